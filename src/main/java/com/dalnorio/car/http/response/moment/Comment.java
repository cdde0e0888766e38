package com.dalnorio.car.http.response.moment;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {


    /**
     * commentList (Array[Object], optional): 追加的回复内容集合 ,
     * communityId (string): 评论的转发id ,
     * content (string): 评论内容 ,
     * createTime (string): 创建时间 ,
     * state (string): 状态标识 ,           //  -1 禁用 ,1 启用
     * updateTime (string): 更新时间 ,
     * userId (string): 用户id
     */

    public String id;  // 评论id
    public String commentId;    //     专登评论时传递 此id
    public String replyId;  //           回复的评论id
    public String replyUserId;  //  回复的评论用户id   或 下边的 userId 替代
    public String replyNickname; //  回复的评论用户名   或 下边的 nickname 替代

    public String userId;

    public String content;  //  评论内容
    public String avatar;
    public String nickname;
    public long createTime;  // 评论创建时间
    /**
     * Holds the flag listed above as a string ('-1' disabled, '1' enabled), not a number.
     */
    public String state;
    public long updateTime;
    public int likeNum;  //  点赞数
    public int commentNum;  //  评论数
    public boolean isLike;  // 当前人是否点赞
    /**
     * Comment nests itself, so each appended reply can carry its own commentList in turn.
     */
    public List<Comment> commentList;  // 评论对该评论的追加内容
    public String communityId; // 帖子内容 id

}
