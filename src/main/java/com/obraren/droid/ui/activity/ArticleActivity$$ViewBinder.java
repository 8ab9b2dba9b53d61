package com.obraren.droid.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obraren.droid.R;

/**
 * A class calls methods to bind fields for ArticleActivity
 */
public class ArticleActivity$$ViewBinder<T extends com.obraren.droid.ui.activity.ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_body, "field 'bodyWebView'");
    target.bodyWebView = finder.castView(view, R.id.article_body, "field 'bodyWebView'");
    view = finder.findRequiredView(source, R.id.article_body_placeholder, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.article_body_placeholder, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.article_v, "field 'rootV'");
    target.rootV = finder.castView(view, R.id.article_v, "field 'rootV'");
  }

  /**
   * Clears the view references so the views can be released after unbinding.
   */
  @Override public void unbind(T target) {
    target.bodyWebView = null;
    target.progressBar = null;
    target.rootV = null;
  }
}
