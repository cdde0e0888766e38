package com.hjq.http.config;

/**
 * Replacement for EasyHttp's IRequestApi (library not served): a request names its path, its
 * non-static fields are the parameters.
 */
public interface IRequestApi {

    String getApi();
}
