/*
 * Names by id the user for the user attention path, with setters chained through Lombok.
 */
package app.net.circle;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class UserAttentionRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/user/attention";
  }
}
