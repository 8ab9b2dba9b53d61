/*
 * Gson-mapped reply to an image upload; url is the address of the stored image.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 图片上传完成后的返回，url 是图片地址
 */
public class UpYunUploadResponse {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
