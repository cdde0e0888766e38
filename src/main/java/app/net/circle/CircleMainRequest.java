/*
 * Has no fields and only supplies the community main path.
 */
package app.net.circle;

import core.http.config.api.ApiRequest;

public class CircleMainRequest implements ApiRequest {

  @Override public String getPath() {
    return "/api/community/main";
  }
}
