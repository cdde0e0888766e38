/*
 * Pages through footprints of a given type, and accessToken has no Lombok setter, so it can only
 * be assigned directly, while type and pageIndex chain.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class FootprintRequest implements ApiRequest {
  @Setter(AccessLevel.NONE)
  public String accessToken;
  public String type;
  public int pageIndex;

  @Override
  public String getPath() {
    return "/api/user/footprint";
  }
}
