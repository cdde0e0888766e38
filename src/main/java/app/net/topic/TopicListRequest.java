/*
 * Requests one page of the topic list, and pageIndex has a chained Lombok setter.
 */
package app.net.topic;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class TopicListRequest implements ApiRequest {
  public int pageIndex;

  @Override public String getPath() {
    return "/api/community/topic/list";
  }
}
