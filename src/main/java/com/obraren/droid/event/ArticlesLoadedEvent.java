/*
 * Pairs a category string with the Articles loaded for it, in two final public fields.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.Articles;

public class ArticlesLoadedEvent {
    public final String category;
    public final Articles artcles;

    public ArticlesLoadedEvent(String category, Articles articles) {
        this.category = category;
        this.artcles = articles;
    }
}
