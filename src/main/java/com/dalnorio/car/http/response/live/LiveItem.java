package com.dalnorio.car.http.response.live;

import java.io.Serializable;

/**
 * des:直播item
 */
public class LiveItem implements Serializable {

    /**
     * 未开始
     */
    public final static String STATE_PREPARE = "prepare";

    /**
     * 直播中
     */
    public final static String STATE_LIVING = "living";

    /**
     * 结束
     */
    public final static String STATE_END = "end";

    public String id;
    public String userId;
    public String nickname;
    public String avatar;
    public String name;
    public String picture;

    /**
     * 当前用户是否预约了直播
     */
    public boolean isSubscribe;
    public String title;
    public String city;

    /**
     * Holds one of the STATE_ constants above, as LivingDetail.state does (see its isAble).
     */
    public String state;
    public int viewer; // 观看人数
    public long noticeTime; // 通知时间:预约通知
    public long overTime;
}
