/*
 * Carries a new comment's content plus the ids of its community item, parent comment and reply
 * target, with a chained Lombok setter for every field, and getPath names the comment endpoint.
 */
package app.net.comment;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommentPublishRequest implements ApiRequest {
  /**
   * 动态的评论id
   */
  public String commentId;
  /**
   * 评论内容
   */
  public String content;
  /**
   * 所属的动态id
   */
  public String communityId;
  /**
   * 回复的id
   */
  public String replyId;
  /**
   * 被回复的用户id
   */
  public String replyUserId;

  @Override public String getPath() {
    return "/api/community/comment";
  }
}
