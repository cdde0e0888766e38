package com.dalnorio.car.http.response.moment;

import java.io.Serializable;

/**
 * des:话题(主题)
 */
public class Topic implements Serializable {
    public String id;
    public String name;
    public String thumb; // 缩略图
    public String introduce; // 话题介绍
    /**
     * Both counts stay 0 when the response omits them.
     */
    public int join; // 参加人数
    public int view; // 浏览人数
    public boolean isHot= false ; // 是否是热门 热度控制小标签
}
