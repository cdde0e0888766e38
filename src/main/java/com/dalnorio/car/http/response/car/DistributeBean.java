/*
 * Seller record with contact text and two float prices defaulting to 0.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

public class DistributeBean implements Serializable {
    public String name;
    public String phone;
    public String address;
    public float price;
    public float salePrice;
}
