package com.dalnorio.car.http.response.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicContent implements Serializable {

    public String circleId;  // 圈子id
    public String circleName;   // 圈子名称
    public String topicId;    // 所属话题id
    public String topicName;   // 所属话题名称
    public String id; //  话题内容id
    public String type; //  话题类型
    public String carSeriesId; // 车系id
    /**
     * Declared as ArrayList, not List, so any value assigned here must be an ArrayList.
     */
    public ArrayList<String> pictures; //  图片数组
    public String thumb; // 缩略图
    public String content; // 内容文本
    public String video;  // 视频链接  字段名称 video
    public String videoThumb; // 视频缩略图
    public String carSeriesThumb; // 车系缩略图
    public List<Comment> commentList; // 仅仅适用了 帖子评论
    public String userId;
    public String nickname; //            昵称
    public String userCar; //      参与车辆id
    public String userCarName; //  参与车辆名称
    public String avatar; // 头像
    public int viewNum; //  浏览量
    public int likeNum; // 点赞数
    public boolean isAttention;  //是否关注
    public boolean isLike;  //是否点赞
    public long createTime;  // 发帖时间
    public String carSeriesName;  // 车系名称
    public String carSeriesPrice;  // 车系价格
    /**
     * Sent by the server, not counted from the size of commentList.
     */
    public int commentNum;
}
