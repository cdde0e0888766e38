/*
 * Serializable news record; readCount is text, and images may be null or empty.
 */
package com.dalnorio.car.http.response;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {

    public String id;
    public String title;
    public String owner;
    public String readCount;
    public List<String> images;
}
