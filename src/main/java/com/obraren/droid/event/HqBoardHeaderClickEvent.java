/*
 * Carries one HqBoard, stored in a package-private field named productList and returned by
 * getProductList.
 */
package com.obraren.droid.event;

import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;

public class HqBoardHeaderClickEvent {

    HqBoard productList;


    public HqBoardHeaderClickEvent(HqBoard productList) {
        this.productList = productList;
    }

    public HqBoard getProductList() {
        return productList;
    }
}
