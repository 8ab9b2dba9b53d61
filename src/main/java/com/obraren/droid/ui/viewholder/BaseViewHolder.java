/*
 * Binds ButterKnife fields on itemView during construction, so a subclass can use them once super
 * returns; each subclass defines clear.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * 构造时就绑定好 ButterKnife，子类在 super 之后可以直接用绑定的字段
 */
public abstract class BaseViewHolder {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public abstract void clear();
}
