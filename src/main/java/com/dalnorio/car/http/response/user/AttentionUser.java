package com.dalnorio.car.http.response.user;

import java.io.Serializable;

public class AttentionUser implements Serializable {

    /**
     * avatarUrl	nvarchar	否	头像链接
     * fans	int	否	粉丝人数
     * id	nvarchar	否	id
     * introduce	nvarchar	否	简介
     * isAttention	bool	否	当前用户是否关注了此用户
     * isMutual	bool	否	是否是互相关注
     * nickname	nvarchar	否	昵称
     * state	nvarchar	否	状态'-1':禁用;'1':启用
     */
    public String id;
    public String nickname;
    public String avatarUrl;
    public String introduce;
    public int fans;
    /**
     * Defaults to true, so an item whose response lacks isAttention reads as followed.
     */
    public boolean isAttention = true;
    public boolean isMutual;
    public String state;

}
