/*
 * Holds up to three IndexProduct slots, filled by position in newInstance. A slot that was not
 * supplied stays null, so callers of the getters must allow for null.
 */
package com.obraren.droid.ui.activity.main.tab.products.data;

import com.obraren.droid.model.IndexProduct;

public class IndexGroupData {

    public IndexProduct getIndexProduct0() {
        return indexProduct0;
    }

    public void setIndexProduct0(IndexProduct indexProduct0) {
        this.indexProduct0 = indexProduct0;
    }

    private IndexProduct indexProduct0;


    public IndexProduct getIndexProduct1() {
        return indexProduct1;
    }

    public void setIndexProduct1(IndexProduct indexProduct1) {
        this.indexProduct1 = indexProduct1;
    }

    private IndexProduct indexProduct1;


    public IndexProduct getIndexProduct2() {
        return indexProduct2;
    }

    public void setIndexProduct2(IndexProduct indexProduct2) {
        this.indexProduct2 = indexProduct2;
    }

    private IndexProduct indexProduct2;

    /**
     * Private so that every instance goes through newInstance.
     */
    private IndexGroupData() {

    }

    /**
     * Example: newInstance(a, b) sets slots 0 and 1 and leaves slot 2 null; a fourth argument is
     * ignored, and an explicit null array gives three null slots.
     */
    public static IndexGroupData newInstance(IndexProduct... indexProducts) {
        IndexGroupData indexGroupData = new IndexGroupData();
        if (indexProducts != null) {
            if (indexProducts.length >= 1) indexGroupData.setIndexProduct0(indexProducts[0]);
            if (indexProducts.length >= 2) indexGroupData.setIndexProduct1(indexProducts[1]);
            if (indexProducts.length >= 3) indexGroupData.setIndexProduct2(indexProducts[2]);
        }
        return indexGroupData;
    }


}
