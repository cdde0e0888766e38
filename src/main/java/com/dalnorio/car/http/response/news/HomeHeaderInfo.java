package com.dalnorio.car.http.response.news;

import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarModelBean;

import java.io.Serializable;
import java.util.List;

/**
 * des:首页头部信息
 */
public class HomeHeaderInfo implements Serializable {

    /**
     * 车系，热销品牌  价格选择
     * carSeriesList: (Array[CarSeriesGroup], optional): 【热卖车型】车系数组集合 ,
     * brandList: (Array[CarBrandGroup], optional): 【各大品牌】品牌数组集合 ,
     * priceArea: (Array[PriceArea], optional)
     */

    public List<CarModelBean> carSeriesList;
    public List<CarBrandBean> brandList;
    /**
     * Each entry holds min and max price as strings; the list may be null.
     */
    public List<PriceArea> priceArea;

}
