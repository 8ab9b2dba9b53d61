/*
 * Builds a horizontal, clickable, white row in code from three text views. The first is a title
 * read from the XML android:text attribute. The other two are a description and a tip that callers
 * fill through setDesc and setTipsText. The title's zero width and weight 1 take up all spare
 * width, so the other two sit at the right end in that order.
 */
package com.obraren.droid.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置和资料页的一行：左边是 android:text 给的标题，右边是内容和提示
 */
public class ProfileItemView extends LinearLayout {

    TextView titleTv;
    TextView descTv;
    TextView tipsTv;

    public ProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // Converts sixteen density-independent pixels to pixels; at density 2.0 this gives 32 on
        // every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleTv = addText(a.getText(0), 0xFF212121, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The attribute array is recycled only after the title text has been read from it.
        a.recycle();
        descTv = addText(null, 0xFF757575, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Child order is title, description, tip; code that reads a row by child index depends on
        // it.
        tipsTv = addText(null, 0xFF757575, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(CharSequence text, int color, LayoutParams params) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        addView(textView, params);
        return textView;
    }

    public void setDesc(String desc) {
        descTv.setText(desc);
    }

    public void setTipsText(String tips) {
        tipsTv.setText(tips);
    }
}
