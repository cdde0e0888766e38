/*
 * Has no fields and only supplies the hot search path.
 */
package app.net.search;

import core.http.config.api.ApiRequest;

public class HotSearchRequest implements ApiRequest {
  @Override public String getPath() {
    return "/api/search/hot";
  }
}
