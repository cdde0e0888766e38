/*
 * Searches the community by key and type, paged by pageIndex, and each field has a chained Lombok
 * setter.
 */
package app.net.search;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommunitySearchRequest implements ApiRequest {
  public String key;
  public String type;
  public int pageIndex;

  @Override public String getPath() {
    return "/api/community/search";
  }
}
