/*
 * Gson-mapped list of the user's favourite products, read from the "products" key as ProductDetail
 * items.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户自选的商品
 */
public class FavProducts {

    @SerializedName("products")
    private List<ProductDetail> products;

    public List<ProductDetail> getProducts() {
        return products;
    }
}
