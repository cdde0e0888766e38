package com.dalnorio.car.http.response.user;

import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.car.http.response.moment.TopicContent;

import java.io.Serializable;

/**
 * des: 消息列表
 */
public class UserMessage implements Serializable {

    public String type;
    public String typeDes;

    /**
     * Maps type to a display phrase; any other value gives an empty string, and typeDes is not
     * read.
     */
    public String getTypeString() {
        switch (type) {
            case "likeCommunity":
                return "点赞了你的内容";
            case "commentContent":
                return "评论了你的内容";
            case "attention":
                return "关注了你";
            case "likeComment":
                return "点赞了你的评论";
            case "replyComment":
                return "回复了你的评论";
        }
        return "";
    }


    /**
     *createTime	int64	否	创建时间（没用上）
     * id	decimal	否	id
     * state	nvarchar	否	状态'-1':禁用;'1':启用（没用上）
     * typeDes	nvarchar	否	类型描述
     * commentId	decimal	否	专门用于点赞评论 传递使用
     * userId	decimal	否	接受用户id，关注用户id
     * nickname	nvarchar	否	消息用户昵称，关注用户昵称
     * avatar	nvarchar	否	消息用户昵称头像，关注用户头像
     */


    public String id;
    /**
     * Not in the field list above.
     */
    public String sourceUserId;
    public String commentId;
    public String nickname;
    public String avatar;
    public long createTime;
    public String state;

    /**
     * community	paging-info<TopicContent>	否	点赞，评论帖子信息
     * comment	Comment	否	点赞评论信息
     */

    public TopicContent community;
    public Comment comment;

}
