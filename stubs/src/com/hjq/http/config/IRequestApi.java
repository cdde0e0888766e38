// Replacement for EasyHttp's IRequestApi (library not served): a request names its path, its
// non-static fields are the parameters.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
