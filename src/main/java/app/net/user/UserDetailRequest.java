/*
 * Names by id the user whose detail is fetched, and Lombok setters return this for chaining.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class UserDetailRequest implements ApiRequest {
  public String id;

  @Override
  public String getPath() {
    return "/api/user/detail";
  }
}
