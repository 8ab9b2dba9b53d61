/*
 * Groups a public list of Article with a public list of Cover.
 */
package com.obraren.droid.model;

import java.util.List;

public class ArticlesIndex {
    public List<Article> articles;
    public List<Cover> covers;
}
