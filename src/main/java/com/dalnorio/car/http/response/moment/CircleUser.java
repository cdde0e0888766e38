/*
 * Holds one circle member's id, nickname and avatar, plus a header-display flag and an owner flag.
 */
package com.dalnorio.car.http.response.moment;

import java.io.Serializable;

/**
 * des:圈子中的用户信息
 */
public class CircleUser implements Serializable {
    public String id;
    public String nickname;
    public String avatar;
    public boolean isShowHeader;
    public boolean isOwner;
}
