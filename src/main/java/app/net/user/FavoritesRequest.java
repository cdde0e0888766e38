/*
 * Pages through favorites, where type has no Lombok setter and is chosen by selectNews or
 * selectVideo, so it stays null until one is called.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class FavoritesRequest implements ApiRequest {
  public String accessToken;
  @Setter(AccessLevel.NONE)
  public String type;
  public int pageIndex;

  /**
   * Each select method returns this, and a later call replaces the type an earlier one set.
   */
  public FavoritesRequest selectNews() {
    type = "news";
    return this;
  }

  public FavoritesRequest selectVideo() {
    type = "video";
    return this;
  }

  @Override public String getPath() {
    return "/api/user/favorites";
  }
}
