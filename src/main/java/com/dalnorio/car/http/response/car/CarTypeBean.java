/*
 * Name and value pair with a selection flag defaulting to false.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

public class CarTypeBean implements Serializable {
    public String name;
    public String value;
    public boolean isSelected;
}
