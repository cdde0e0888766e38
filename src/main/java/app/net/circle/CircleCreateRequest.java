/*
 * Carries the fields for creating a circle, set through Lombok's chained setters, and getPath
 * reports the circle create endpoint.
 */
package app.net.circle;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CircleCreateRequest implements ApiRequest {
  public String applyMobile;
  public String applyName;
  public String city;
  public String introduce;
  public String logo;
  public String name;
  public String type;

  @Override public String getPath() {
    return "/api/community/circle/create";
  }
}
