/*
 * Names by id the comment to like on the comment like path, and Lombok setters return this.
 */
package app.net.comment;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommentLikeRequest implements ApiRequest {
  public String id;

  @Override public String getPath() {
    return "/api/community/comment/like";
  }
}
