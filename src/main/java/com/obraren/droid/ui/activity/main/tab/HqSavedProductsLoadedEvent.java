/*
 * Event carrying the favourite products read in the background and posted on EventBus.
 */
package com.obraren.droid.ui.activity.main.tab;

import android.support.annotation.Nullable;

import com.obraren.droid.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class HqSavedProductsLoadedEvent {

    List<ProductDetail> savedProducts = new ArrayList<>();

    public HqSavedProductsLoadedEvent(@Nullable List<ProductDetail> products) {
        // Replaces the empty default, so a null argument makes getSavedProducts return null.
        this.savedProducts = products;
    }

    public List<ProductDetail> getSavedProducts() {
        return savedProducts;
    }

}
