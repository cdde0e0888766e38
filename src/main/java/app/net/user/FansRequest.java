/*
 * Pages through the fans of the user named by id, with an access token, and all three setters
 * chain.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class FansRequest implements ApiRequest {
  public String accessToken;
  public String id;
  public int pageIndex;

  @Override
  public String getPath() {
    return "/api/user/fans";
  }
}
