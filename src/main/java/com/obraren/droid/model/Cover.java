/*
 * Gson-mapped cover shown above the news list: an image address plus the Article that opening it
 * leads to.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯首页列表上方的封面，点开是它的文章
 */
public class Cover {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("article")
    private Article article;

    public String getImageUrl() {
        return imageUrl;
    }

    public Article getArticle() {
        return article;
    }
}
