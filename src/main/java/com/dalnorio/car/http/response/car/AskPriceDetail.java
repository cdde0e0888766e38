/*
 * Serializable record of two counts and one nested car entry.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

public class AskPriceDetail implements Serializable {

    public int askNum;
    public int saleStoreNum;
    public CarListItemBean carSeriesType;
}
