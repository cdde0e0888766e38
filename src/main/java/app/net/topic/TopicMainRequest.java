/*
 * Has no fields and only supplies the topic main path.
 */
package app.net.topic;

import core.http.config.api.ApiRequest;

public class TopicMainRequest implements ApiRequest {

  @Override public String getPath() {
    return "/api/community/topic/main";
  }
}
