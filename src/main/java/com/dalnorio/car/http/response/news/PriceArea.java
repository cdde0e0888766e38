/*
 * Holds a price range's lower and upper bounds as strings.
 */
package com.dalnorio.car.http.response.news;

import java.io.Serializable;

public class PriceArea  implements Serializable {
    public String minPrice;
    public String maxPrice;
}
