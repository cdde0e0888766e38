package com.dalnorio.car.http.response.moment;

import java.io.Serializable;

public class City implements Serializable {

    /**
     *  id	城市id	decimal
     *  name	城市名称	nvarchar
     */

    public String id;
    public String name;
    /**
     * Not in the field list above; stays null when omitted.
     */
    public String group;
}
