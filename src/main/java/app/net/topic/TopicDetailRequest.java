/*
 * Names by id the topic for the topic detail path, and Lombok setters return this for chaining.
 */
package app.net.topic;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class TopicDetailRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/community/topic/detail";
  }
}
