/*
 * Describes one banner: an id, a thumbnail address and the address it links to.
 */
package com.dalnorio.car.http.response.moment;

import java.io.Serializable;

/**
 * des:banner
 */
public class BannerItem implements Serializable {

    public String id;

    /**
     * 缩略图
     */
    public String thumb;

    /**
     * 跳转地址
     */
    public String url;
}
