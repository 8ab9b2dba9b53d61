package com.obraren.droid.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 没有内容的占位页
 */
public class EmptyFragment extends Fragment {
}
