package com.dalnorio.car.http.response.news;

import java.io.Serializable;

/**
 * des: 视频信息
 */
public class VideoItem implements Serializable {
    public String id;
    public String title; // 视频的标题

    public String avatar; // 这里指代发布者的头像
    public String nickname; // 这里指代发布者的昵称
    /**
     * Stays 0 when the response omits it.
     */
    public int preview;
    public String video; // 视频播放地址
    public String videoThumb; // 视频缩略图
}
