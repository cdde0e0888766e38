/*
 * Names by id the user for the user main path, and Lombok setters return this for chaining.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class UserMainRequest implements ApiRequest {
  public String id;

  @Override
  public String getPath() {
    return "/api/user/main";
  }
}
