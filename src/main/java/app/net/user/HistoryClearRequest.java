/*
 * Has no fields and only supplies the history clear path.
 */
package app.net.user;

import core.http.config.api.ApiRequest;

public class HistoryClearRequest implements ApiRequest {

  @Override
  public String getPath() {
    return "/api/user/history/clear";
  }
}
