/*
 * Wraps a single BannerItem list as one response object.
 */
package com.dalnorio.car.http.response.moment;

import java.io.Serializable;
import java.util.List;

public class TopicBannerListWrapper implements Serializable {

    public List<BannerItem> banner;

}
