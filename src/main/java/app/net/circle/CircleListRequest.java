/*
 * Pages through a circle list whose kind is set only by the select methods, because Lombok
 * generates no setter for type, while pageIndex keeps a chained setter.
 */
package app.net.circle;

import core.http.config.api.ApiRequest;
import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CircleListRequest implements ApiRequest {
  /**
   * 圈子列表的类型，有recommend，hot，history，interest
   */
  @Setter(AccessLevel.NONE)
  public String type;
  /**
   * 页面的数据位置
   */
  public int pageIndex;

  /**
   * Each select method overwrites type and returns this for chaining with setPageIndex, so the
   * last one called wins, and type stays null if none is called.
   */
  public CircleListRequest selectRecommend() {
    type = "recommend";
    return this;
  }

  public CircleListRequest selectHot() {
    type = "hot";
    return this;
  }

  public CircleListRequest selectHistory() {
    type = "history";
    return this;
  }

  public CircleListRequest selectInterest() {
    type = "interest";
    return this;
  }

  @Override public String getPath() {
    return "/api/community/circle/list";
  }
}
