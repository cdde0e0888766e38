/*
 * Bundles the banner list and the latest circle posts into one response object.
 */
package com.dalnorio.car.http.response.moment;

import java.io.Serializable;
import java.util.List;

/**
 * des: 车友圈中的包装类
 */
public class SquareBannerListWrapper implements Serializable {

    public List<BannerItem> banner;
    public List<CircleSquareHistory> circleList;

}
