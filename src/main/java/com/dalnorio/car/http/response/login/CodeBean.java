/*
 * Wraps the single verification code string returned by the server.
 */
package com.dalnorio.car.http.response.login;

import java.io.Serializable;

/**
 * 验证码bean
 */
public class CodeBean implements Serializable {

    public String code  ;
}
