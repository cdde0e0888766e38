/*
 * Represents one home feed entry whose type string tells which content field applies: an article,
 * a video list, a car series list or an advertisement.
 */
package com.dalnorio.car.http.response.news;

import com.dalnorio.car.http.response.car.CarModelBean;

import java.io.Serializable;
import java.util.List;

/**
 * des:主页多种类型的
 */
public class MultiNews implements Serializable {

    public final static String TYPE_ARTICLE = "article";

    public final static String TYPE_VIDEO = "video";

    public final static String TYPE_CARSERIES = "carSeries";

    public final static String TYPE_ADVERTISEMENT = "advertisement";

    /**
     * Nothing in this class ties this value to which content fields are filled.
     */
    public String type;

    public List<CarModelBean> carSeriesList;
    public List<VideoItem> videoList;
    public Article article;
    public Advertisement advertisement;
}
