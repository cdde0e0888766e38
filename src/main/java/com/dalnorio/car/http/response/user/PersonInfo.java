package com.dalnorio.car.http.response.user;

import java.io.Serializable;

/**
 * des:个人主页信息
 */
public class PersonInfo implements Serializable {
    /**
     * avatar	nvarchar	否	头像链接
     * dayAddFans	int	否	今日新增粉丝
     * dayViewer	int	否	今日访问数
     * fans	int	否	粉丝人数
     * follows	int	否	关注人数
     * introduce	nvarchar	否	个人简述
     * isAttention	bool	否	是否关注此人
     * isAuthor	bool	否	是否是作者
     * likeNum	int	否	累计被点赞数
     * monthAddFans	int	否	本月新增粉丝
     * monthViewer	int	否	本月访问数
     * nickname	nvarchar	否	昵称
     * userId	decimal	否	用户id
     * userCar	nvarchar	否	用户参与车型+车 型ID
     * userCarName	nvarchar	否	用户参与车型
     * weekAddFans	int	否	本周新增粉丝
     * weekViewer	int	否	本周访问数
     */
    public int level;//     等级
    /**
     * A String, though listed as decimal above, so ids compare with equals.
     */
    public String userId;
    public String avatar;
    public String nickname;
    public String userCar;
    public String userCarName;
    public int follows;
    public int fans;
    public String introduce;
    /**
     * Day, week and month counters are separate server values; none is summed from another here.
     */
    public int weekAddFans;
    public int monthAddFans;
    public int dayAddFans;
    public int weekViewer;
    public int monthViewer;
    public int dayViewer;
    public int likeNum;
    public boolean isAttention;
    public boolean isAuthor;

}
