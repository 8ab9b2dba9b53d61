/*
 * Named list of products shown as one board. The constructor is private, so instances come only
 * from newInstance.
 */
package com.obraren.droid.ui.activity.main.tab.products.data;

import com.obraren.droid.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class HqBoard {

    private String name;
    private List<ProductDetail> products = new ArrayList<>();

    private HqBoard() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductDetail> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDetail> products) {
        this.products = products;
    }

    public static HqBoard newInstance(String name, int resId, List<ProductDetail> products) {
        HqBoard board = new HqBoard();
        board.setName(name);
        // The given list is stored as is; a null argument replaces the empty default and
        // getProducts then returns null.
        board.setProducts(products);
        return board;

    }

}
