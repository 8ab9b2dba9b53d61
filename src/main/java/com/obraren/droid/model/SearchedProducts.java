/*
 * Gson-mapped search result: ProductDetail items under the "products" key, the same shape as
 * FavProducts.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索或按 q 查询到的商品
 */
public class SearchedProducts {

    @SerializedName("products")
    private List<ProductDetail> products;

    public List<ProductDetail> getProducts() {
        return products;
    }
}
