/*
 * Holds a single public list of Article and nothing else.
 */
package com.obraren.droid.model;

import java.util.List;

public class Articles {
    public List<Article> articles;
}
