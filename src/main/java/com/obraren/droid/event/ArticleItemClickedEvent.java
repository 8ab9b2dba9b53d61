/*
 * Immutable holder that carries one Article, set once in the constructor.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.Article;

public class ArticleItemClickedEvent {
    public final Article article;

    public ArticleItemClickedEvent(Article article) {
        this.article = article;
    }
}
