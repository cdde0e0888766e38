/*
 * Names by id the community item whose detail the community detail path returns, and its setters
 * chain.
 */
package app.net.community;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommunityDetailRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/community/detail";
  }
}
