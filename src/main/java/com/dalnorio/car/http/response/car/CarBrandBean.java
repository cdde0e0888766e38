/*
 * Serializable brand record; only number is numeric, defaulting to 0 when unset.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

public class CarBrandBean implements Serializable {

    public String id;
    public String logoUrl;
    public String name;
    public String nameGroup;
    public int number;

}
