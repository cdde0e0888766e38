/*
 * Serializable car series record; recommendList holds more CarModelBean instances, so serializing
 * one also writes every recommended model and their lists.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;
import java.util.ArrayList;

public class CarModelBean implements Serializable {

    public String id;
    public String name;
    public String brandId;
    public String type;
    public String thumb;
    public String state;
    public String maxPrice;
    public String minPrice;
    public boolean isfavorite;
    public ArrayList<String> pictures;
    public ArrayList<CarModelBean> recommendList;
}
