/*
 * Searches news by key, paged by pageIndex, and both fields have chained Lombok setters.
 */
package app.net.search;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class NewsSearchRequest implements ApiRequest {
  public String key;
  public int pageIndex;

  @Override public String getPath() {
    return "/api/news/search";
  }
}
