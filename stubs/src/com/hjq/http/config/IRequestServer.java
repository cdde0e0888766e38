package com.hjq.http.config;

/**
 * Replacement for EasyHttp's IRequestServer (library not served): the host a request goes to.
 */
public interface IRequestServer {

    String getHost();
}
