package com.dalnorio.car.http.response.user;

import java.io.Serializable;

/**
 * des: "我的"车系关注实体
 */
public class AttentionCar implements Serializable {

    /**
     * Array [
     * 	thumb	string	缩略图
     * 	maxPrice	string	最高报价
     * 	minPrice	string	最低报价
     * 	name	string	车型名称
     * 	id	string	车系ID
     * 	brandId	string	品牌ID
     * ]
     */

    public String id;
    public String brandId;
    public String name;
    /**
     * Prices are strings as listed above, so they must be parsed before sorting or comparing.
     */
    public String minPrice;
    public String maxPrice;
    public String thumb;
}
