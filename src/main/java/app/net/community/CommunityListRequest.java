/*
 * Filters and pages the community list, where the string filters start empty rather than null and
 * viewType has no Lombok setter.
 */
package app.net.community;

import core.http.config.api.ApiRequest;
import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CommunityListRequest implements ApiRequest {
  public String id = "";
  public String type = "";
  @Setter(AccessLevel.NONE)
  public String viewType = "";
  public String userId = "";
  public String topicId = "";
  /**
   * 第几页
   */
  public int pageIndex;

  /**
   * Unless this is called, viewType stays an empty string, and it sets attention and returns this
   * so the chain can continue.
   */
  public CommunityListRequest selectAttention() {
    viewType = "attention";
    return this;
  }

  @Override public String getPath() {
    return "/api/community/list";
  }
}
