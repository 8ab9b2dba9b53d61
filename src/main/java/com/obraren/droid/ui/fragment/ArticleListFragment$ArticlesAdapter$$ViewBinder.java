/*
 * Looks up three text views of one article list item inside the given source and stores them in
 * the adapter's fields; unbind clears those fields again. Each lookup must find the view and match
 * the field's type, or bind throws.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ArticleListFragment$ArticlesAdapter$$ViewBinder<T extends ArticleListFragment.ArticlesAdapter>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message raised when the view is missing or
    // of the wrong type.
    view = finder.findRequiredView(source, R.id.article_item_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.article_item_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.article_item_source, "field 'sourceTextView'");
    target.sourceTextView = finder.castView(view, R.id.article_item_source, "field 'sourceTextView'");
    view = finder.findRequiredView(source, R.id.article_item_timestamp, "field 'timestampTextView'");
    target.timestampTextView = finder.castView(view, R.id.article_item_timestamp, "field 'timestampTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.sourceTextView = null;
    target.timestampTextView = null;
  }
}
