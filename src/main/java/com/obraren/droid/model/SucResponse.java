/*
 * Gson-mapped reply carrying only a success flag and an error message. success stays false when
 * the key is absent.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 只有成功标志和错误信息的返回
 */
public class SucResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error")
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
