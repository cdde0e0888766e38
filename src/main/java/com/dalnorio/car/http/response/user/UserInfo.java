package com.dalnorio.car.http.response.user;

import java.io.Serializable;

/**
 * des: 用户bean
 */
public class UserInfo implements Serializable {
    /**
     * account	nvarchar	否	账号
     * accessToken	nvarchar	否	后台接口访问令牌(传参数)
     * avatar	nvarchar	否	头像链接
     * createTime	decimal	否
     * communityNum	int	否	未读帖子数量
     * follows	int	否	关注人数
     * fans	int	否	粉丝人数
     * id	nvarchar	否	id
     * level	int	否	等级
     * mobile	nvarchar	否	绑定手机
     * introduce	nvarchar	否	简述/签名
     * nickname	nvarchar	否	昵称
     * state	nvarchar	否	状态'-1':禁用;'1':启用
     * systemMsgNum	int	否	未读消息数量
     * updateTime	decimal	否	修改时间
     */

    public String id;
    public String nickname;
    public String avatar;
    public String introduce;
    public int level;
    /**
     * Not in the field list above; defaults to false when omitted.
     */
    public boolean isAnchor;
    public String state;
    public String mobile;
    public int follows;
    public int fans;
    public int systemMsgNum;
    public String accessToken;
    public String account;
    /**
     * Both times are long, though listed as decimal above.
     */
    public long createTime;
    public long updateTime;
    public int communityNum;

}
