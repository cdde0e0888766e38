/*
 * Holds two separate lists of car entries; either may be null.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;
import java.util.List;

public class PkRecommendWrapper implements Serializable {

    public List<CarListItemBean> viewHistory;
    public List<CarListItemBean> recommend;
}
