package com.hjq.http.exception;

/**
 * Replacement for EasyHttp's TokenException (library not served): handed to the callback's
 * onFail when the server answers retCode "401" (token missing or expired).
 */
public class TokenException extends Exception {

    public TokenException(String message) {
        super(message);
    }
}
