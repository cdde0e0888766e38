/*
 * Holds one advertisement's title, thumbnail and click-through address, all as strings.
 */
package com.dalnorio.car.http.response.news;

import java.io.Serializable;

public class Advertisement  implements Serializable {
    public String title;
    public String thumb; // 缩略图
    public String url; //  点击跳转地址link
}
