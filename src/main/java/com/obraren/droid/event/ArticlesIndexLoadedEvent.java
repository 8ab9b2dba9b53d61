/*
 * Wraps an ArticlesIndex in a public, mutable field named home, set at construction.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.ArticlesIndex;

public class ArticlesIndexLoadedEvent {
    public ArticlesIndex home;

    public ArticlesIndexLoadedEvent(ArticlesIndex home) {
        this.home = home;
    }
}
