/*
 * Carries a new community post with its text, pictures, video, type, topic, circle and car series
 * ids and access token, each filled through a chained Lombok setter.
 */
package app.net.community;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommunityPublishRequest implements ApiRequest {
  public String accessToken;
  public String carSeriesId;
  public String circleId;
  public String content;
  public String pictures;
  public String topicId;
  public String type;
  public String video;

  @Override public String getPath() {
    return "/api/community/pub";
  }
}
