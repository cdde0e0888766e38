/*
 * Pairs a group label with the brands in that group.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;
import java.util.List;

public class CarBrandGroupBean implements Serializable {

    public String group;
    public List<CarBrandBean> brandList;
}
