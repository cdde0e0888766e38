/*
 * Holds the circle id for the circle add endpoint, and Lombok generates chained setters that
 * return this.
 */
package app.net.circle;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CircleAddRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/community/circle/add";
  }
}
