/*
 * Gson-mapped home-page headline: a title and an image address for display, plus the Article it
 * opens. A field stays null when the JSON lacks its key.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 首页头条：图片和标题，点开是它的文章
 */
public class Headline {

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("article")
    private Article article;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Article getArticle() {
        return article;
    }
}
