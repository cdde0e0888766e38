/*
 * Pairs a display name with a type string and nothing else.
 */
package com.dalnorio.car.http.response.moment;

import java.io.Serializable;

public class CircleType implements Serializable {
    public String name;
    public String type;
}
