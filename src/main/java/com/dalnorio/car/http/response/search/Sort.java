/*
 * Pairs a display title with a sort value string; the only constructor sets both.
 */
package com.dalnorio.car.http.response.search;

import java.io.Serializable;

/**
 * des: 排序信息
 */
public class Sort implements Serializable {

    public String title;
    public String sort;
    public Sort(String title,String sort){
        this.title = title ;
        this.sort = sort ;
    }

}
