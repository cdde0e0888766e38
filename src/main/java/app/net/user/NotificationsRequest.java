/*
 * Pages through notifications, where type has no Lombok setter and is chosen by selectAttention or
 * selectCommunity, so it stays null until one is called.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class NotificationsRequest implements ApiRequest {
  @Setter(AccessLevel.NONE)
  public String type;
  public int pageIndex;

  /**
   * Each select method returns this so setPageIndex can follow, and the last one called decides
   * type.
   */
  public NotificationsRequest selectAttention() {
    type = "attention";
    return this;
  }

  public NotificationsRequest selectCommunity() {
    type = "community";
    return this;
  }

  @Override
  public String getPath() {
    return "/api/user/msg/notifications";
  }
}
