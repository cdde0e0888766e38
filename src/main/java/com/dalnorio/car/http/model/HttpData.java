/*
 * Generic response wrapper pairing a payload with a return code and error message.
 */
package com.dalnorio.car.http.model;

import java.io.Serializable;

/**
 *    desc   : 基类数据
 */
public class HttpData<T> implements Serializable {

    public T data;
    public String retCode;
    public String errorMsg;

    /** 是否请求成功 */
    public boolean isSuccess() {
        // Exact match only: a null code or "00" counts as failure.
        return "0".equals(retCode);
    }

    public String getCode() {
        return retCode;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return errorMsg;
    }
}
