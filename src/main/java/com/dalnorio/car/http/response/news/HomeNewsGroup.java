/*
 * Groups the car series, video and article lists and the one advertisement that make up a single
 * home list item.
 */
package com.dalnorio.car.http.response.news;

import com.dalnorio.car.http.response.car.CarModelBean;

import java.io.Serializable;
import java.util.List;

/**
 * des:主页列表单个item实体
 */
public class HomeNewsGroup implements Serializable {

    public List<CarModelBean> carSeriesList;
    public List<VideoItem> videoList;
    public List<Article> article;
    public Advertisement advertisement;
}
