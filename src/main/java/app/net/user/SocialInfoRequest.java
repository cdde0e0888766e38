/*
 * Sends an access token to the social info path, which sits under /oauth rather than /api.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class SocialInfoRequest implements ApiRequest {
  public String accessToken;

  @Override
  public String getPath() {
    return "/oauth/social_info.htm";
  }
}
