/*
 * Describes one circle: its admin and members as CircleUser records, plus the user's car name,
 * join time and member count.
 */
package com.dalnorio.car.http.response.moment;

import java.io.Serializable;
import java.util.List;

/**
 * des:车友圈
 */
public class Circle implements Serializable {
    public String id;
    public String name;
    public String logo;
    public String introduce;
    public CircleUser circleAdmin;
    public List<CircleUser> memberList;

    /**
     * 用户参与车型
     */
    public String userCarName;
    /**
     * 加入圈子时间
     */
    public long joinTime;

    /**
     * 圈子人数
     */
    public int number;

}
