package com.dalnorio.car.http.response.moment;

import java.io.Serializable;

/**
 * des:车友圈最新发言
 */
public class CircleSquareHistory implements Serializable {

    /**
     * id	话题id
     * circleId	所属圈子id
     * circleName	所属圈子名称
     * commentNum	评论数
     * content	话题文本内容
     * likeNum	点赞数
     * nickname	用户昵称
     * userId	用户id
     * thumb	缩略图
     */

    public String id;
    public String circleId;
    public String circleName;
    public int commentNum;
    public String content;
    public int likeNum;
    public String nickname;
    public String userId;
    /**
     * Not in the field list above; it stays null when the response leaves it out.
     */
    public String avatar;
    public String thumb;
}
