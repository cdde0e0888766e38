/*
 * Key and value pair whose value starts empty rather than null.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

public class ParamItem implements Serializable {

    public String key;
    public String value = "";
}
