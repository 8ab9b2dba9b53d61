/*
 * Gson-mapped body of a failed API call; errors holds the messages meant for the user.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 接口出错时的返回，errors 是给用户看的信息
 */
public class ErrorResponse {

    @SerializedName("errors")
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }
}
