/*
 * Sends a search key to the main search result path, set through a chained Lombok setter.
 */
package app.net.search;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class SearchResultMainRequest implements ApiRequest {
  public String key;

  @Override public String getPath() {
    return "/api/search/result_main";
  }
}
