/*
 * Pages through the inner list under a given comment, inner comment and community id, and every
 * field gets a Lombok setter that returns this.
 */
package app.net.comment;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommentInnerListRequest implements ApiRequest {
  /**
   * 评论id
   */
  public String commentId;
  /**
   * 评论内部id
   */
  public String commentInnerId;
  /**
   * 动态id
   */
  public String communityId;
  /**
   * 分页页码
   */
  public int pageIndex;

  @Override public String getPath() {
    return "/api/community/comment/innerList";
  }
}
