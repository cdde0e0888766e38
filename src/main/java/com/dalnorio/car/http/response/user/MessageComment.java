package com.dalnorio.car.http.response.user;

import java.io.Serializable;

/**
 * des: 用户自己发布的 话题中的 评论
 */
public class MessageComment implements Serializable {

    /**
     *replyContent	nvarchar	是	回复的评论内容
     * replyUserId	decimal	是	回复的评论用户id
     * replyUserName	nvarchar	是	回复的评论用户名
     */

    public String id;
    public String replyContent;
    public String content;
    /**
     * Kept as a String, though listed as decimal above.
     */
    public String replyUserId;
    public String replyUserName;


}
