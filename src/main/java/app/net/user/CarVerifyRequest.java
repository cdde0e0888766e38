/*
 * Submits car series, series type, picture and plate number for car verification, while isDefault
 * starts true and gets no Lombok setter, so chaining cannot change it.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class CarVerifyRequest implements ApiRequest {
  public String carSeriesId;
  public String carSeriesTypeId;
  @Setter(AccessLevel.NONE)
  public boolean isDefault = true;
  public String picture;
  public String plateNo;

  @Override public String getPath() {
    return "/api/user/verify/car";
  }
}
