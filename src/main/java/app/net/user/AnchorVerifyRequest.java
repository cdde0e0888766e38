/*
 * Carries an anchor name, a mobile number and front and back ID pictures for anchor verification,
 * each set by a chained Lombok setter.
 */
package app.net.user;

import core.http.config.api.ApiRequest;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class AnchorVerifyRequest implements ApiRequest {
  public String anchorName;
  public String idPictureBack;
  public String idPictureFront;
  public String mobile;

  @Override public String getPath() {
    return "/api/user/verify/anchor";
  }
}
