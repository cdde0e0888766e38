/*
 * Collects one search's results by category: car models, articles, and TopicContent lists named
 * community, video and ask.
 */
package com.dalnorio.car.http.response.search;

import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.http.response.news.Article;

import java.io.Serializable;
import java.util.List;

public class SearchMultiResult implements Serializable {
    public List<CarModelBean> car; // carSeries 的车型
    public List<Article> article;
    public List<TopicContent> community;
    public List<TopicContent> video;
    public List<TopicContent> ask;
}
