/*
 * Updates the avatar, introduction and nickname through the update info path under /auth, with
 * chained Lombok setters.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class UpdateInfoRequest implements ApiRequest {
  public String avatar;
  public String introduce;
  public String nickname;

  @Override
  public String getPath() {
    return "/auth/update_info.htm";
  }
}
