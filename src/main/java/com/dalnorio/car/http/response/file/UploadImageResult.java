/*
 * Holds four public strings returned for an image upload; it has no methods.
 */
package com.dalnorio.car.http.response.file;

import java.io.Serializable;

/**
 * 上传图片的返回结果
 */
public class UploadImageResult implements Serializable {
    public String uploadToken;

    public String domain;

    public String fileKey;

    public String url;

}
