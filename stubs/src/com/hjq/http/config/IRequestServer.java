// Replacement for EasyHttp's IRequestServer (library not served): the host a request goes to.
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}
