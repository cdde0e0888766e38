/*
 * Groups history entries under one time value. Each HistoryContent entry carries a type string
 * matching one of its four constants: news, video, car series or car series type. The entry also
 * holds display fields, prices and an attention flag.
 */
package com.dalnorio.car.http.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * des:历史类型 是所有的 分组
 * 每个分组的 历史 结构组成item
 *
 */
public class HistoryGroup implements Serializable {

    public long time;
    public List<HistoryContent> contentList;


    public static class HistoryContent{

        /**
         * Starts false; nothing in this class changes it.
         */
        public boolean showSeeTime = false;
        public String type;
        public String userId;
        public String id;
        public String thumb; // 缩略图
        public String title; // 文章内容或者是视频内容
        public String nickname; // 作者名字 视频
        public String avatar; //作者头像 视频
        public String content; // 文章内容
        public long seeTime;
        public long createTime;
        public String salePrice;
        public String maxPrice;
        public String minPrice;
        public boolean isAttention;

        public static String TYPE_NEWS = "news";
        public static String TYPE_VIDEO = "video";
        public static String TYPE_CAR_MODEL = "carSeries";
        public static String TYPE_CAR = "carSeriesType";



    }
}
