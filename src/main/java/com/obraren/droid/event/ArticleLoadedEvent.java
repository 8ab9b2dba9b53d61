/*
 * Carries one loaded Article in a final public field set at construction.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.Article;

public class ArticleLoadedEvent {
    public final Article article;

    public ArticleLoadedEvent(Article article) {
        this.article = article;
    }
}
