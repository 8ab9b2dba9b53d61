/*
 * Gson-mapped launch screen data, holding only the cover image address.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 开机画面
 */
public class LaunchScreen {

    @SerializedName("cover_url")
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
