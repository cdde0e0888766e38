/*
 * Groups pictures and videos for one car; mainVideo is stored apart from the videos list, and
 * nothing links them.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;
import java.util.ArrayList;

public class CarPhotoGroup implements Serializable {

    public String id;
    public String name;
    public String carSeriesId;
    public String price;
    public String brandId;
    public ArrayList<String> pictures;
    public ArrayList<VideoInfo> videos;
    public VideoInfo mainVideo;

    /**
     * Starts false on each new instance and is serialized with it.
     */
    public boolean isExpand = false;

    public static class VideoInfo implements Serializable {

        public String model;
        public String name;
        public String thumb;
        public String url;
    }
}
