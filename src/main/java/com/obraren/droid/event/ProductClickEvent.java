/*
 * Carries the ProductDetail passed to its constructor and returns that same reference through
 * getProductDetail.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.ProductDetail;

public class ProductClickEvent {

    ProductDetail productDetail;

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductClickEvent(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }
}
