/*
 * Carries a ProductDetail together with a liked flag, both private and set once in the
 * constructor, then read through getProductDetail and isLiked.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.ProductDetail;

public class ProductLikedEvent {
    private ProductDetail productDetail;
    private boolean liked;

    public ProductLikedEvent(ProductDetail productDetail, boolean liked) {
        this.productDetail = productDetail;
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }
}
