/*
 * Pages through followed car series using an access token, and both fields get chained Lombok
 * setters.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class FollowCarSeriesRequest implements ApiRequest {
  public String accessToken;
  public int pageIndex;

  @Override
  public String getPath() {
    return "/api/user/followCarSeries";
  }
}
