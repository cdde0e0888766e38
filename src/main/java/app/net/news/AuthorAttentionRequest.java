/*
 * Names by id the author for the author attention path, and Lombok setters return this for
 * chaining.
 */
package app.net.news;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class AuthorAttentionRequest implements ApiRequest {
  public String id;

  @Override
  public String getPath() {
    return "/api/author/attention";
  }
}
