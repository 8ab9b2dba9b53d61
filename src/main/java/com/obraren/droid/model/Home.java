/*
 * Bundles headline, article and IndexProduct lists into one model with public fields.
 */
package com.obraren.droid.model;

import java.util.List;

public class Home {
    public List<Headline> headlines;
    public List<Article> articles;
    public List<IndexProduct> products;
}
