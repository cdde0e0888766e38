/*
 * Carries one live broadcast's details: host info, subscription flag, state, push and play
 * addresses, view count and the viewers in userList.
 */
package com.dalnorio.car.http.response.live;

import java.io.Serializable;
import java.util.List;

/**
 * des:直播详情
 */
public class LivingDetail  implements Serializable {

    public String id;
    public String userId;
    public String nickname;
    public String avatar;
    public String name;
    public String picture;
    public boolean isSubscribe;
    public String state;
    public String pushUrl;
    public String playUrl;
    public String url;
    public int roomView;
    public List<LivingUser> userList;

    /**
     * Calling equals on the constant makes a null state return false instead of throwing.
     */
    public boolean isAble() {
        return LiveItem.STATE_LIVING.equals(state);
    }


    public class LivingUser implements Serializable {
        public String id;
        public String avatar;
        public String nickname;
    }
}
