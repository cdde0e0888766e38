/*
 * Requests one page of the news list, and pageIndex has a chained Lombok setter.
 */
package app.net.news;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class NewsListRequest implements ApiRequest {
  public int pageIndex;

  @Override public String getPath() {
    return "/api/news/list";
  }
}
