/*
 * Lays items out in a vertical grid of four columns per row, with GridLayoutManager defaults
 * otherwise.
 */
package com.obraren.droid.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class PhotoLayoutManage extends GridLayoutManager {

    public PhotoLayoutManage(Context context, SpaceItemDecoration decoration) {
        super(context, 4);
    }
}
