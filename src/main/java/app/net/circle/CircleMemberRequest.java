/*
 * Pages through the members of the circle named by id, with Lombok generating chained setters for
 * both fields.
 */
package app.net.circle;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CircleMemberRequest implements ApiRequest {
  public String id;
  public int pageIndex;

  @Override public String getPath() {
    return "/api/community/circle/member";
  }
}
