/*
 * Pages through the comment list using id, commentId and pageIndex, each set by a chained Lombok
 * setter.
 */
package app.net.comment;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommentListRequest implements ApiRequest {
  public String id;
  public String commentId;
  public int pageIndex;

  @Override public String getPath() {
    return "/api/community/comment/list";
  }
}
