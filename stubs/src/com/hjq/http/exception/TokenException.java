// Replacement for EasyHttp's TokenException (library not served): handed to the callback's
// onFail when the server answers retCode "401" (token missing or expired).
package com.hjq.http.exception;

public class TokenException extends Exception {

    public TokenException(String message) {
        super(message);
    }
}
