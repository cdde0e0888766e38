/*
 * Names by id the community item to like, and Lombok setters return this for chaining.
 */
package app.net.community;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommunityLikeRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/community/like";
  }
}
