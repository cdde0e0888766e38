/*
 * Minimal serializable car reference: id, thumbnail and name as text.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

public class RecommendCarBean implements Serializable {

    public String id;
    public String thumb;
    public String name;
}
