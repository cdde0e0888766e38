/*
 * Names by id the news item for the news detail path, with setters chained through Lombok.
 */
package app.net.news;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class NewsDetailRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/news/detail";
  }
}
