/*
 * Requests one page of system messages, and pageIndex has a chained Lombok setter.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class SystemMsgRequest implements ApiRequest {
  public int pageIndex;

  @Override
  public String getPath() {
    return "/api/user/msg/system";
  }
}
