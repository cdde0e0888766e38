/*
 * Describes one article: its text, its comment, read and like counters, its timestamps and author,
 * the current user's attention, like and favorite flags, picture and tag lists, and two
 * CarModelBean lists for recommended and related car models.
 */
package com.dalnorio.car.http.response.news;

import com.dalnorio.car.http.response.car.CarModelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * des:文章对象
 */
public class Article implements Serializable {
    public String id;
    public String title; // 文章标题
    public String content;
    public int commentNum;
    public int readCount;
    public int likeNum;

    public long createTime; // 发布时间
    public long updateTime; // 更新时间

    public String authorId; // 作者id
    public String authorName;
    public String authorAvatar;

    public boolean isAttention;
    public boolean isLike;
    public boolean isFavorite;

    public ArrayList<String> pictures;
    public ArrayList<String> tag;

    public List<CarModelBean> recommendList;   // 相关推荐的车辆
    public List<CarModelBean> relationList; // 相关车型


}
