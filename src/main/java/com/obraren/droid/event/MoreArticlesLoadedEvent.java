/*
 * Pairs a category with a further batch of Articles; the Articles field is final, the category is
 * not.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.Articles;

public class MoreArticlesLoadedEvent {
    public final Articles artcles;
    public String category;

    public MoreArticlesLoadedEvent(String category, Articles articles) {
        this.artcles = articles;
        this.category = category;
    }
}
