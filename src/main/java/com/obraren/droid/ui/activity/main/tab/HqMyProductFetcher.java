/*
 * An empty public class; it declares no fields or methods.
 */
package com.obraren.droid.ui.activity.main.tab;

public class HqMyProductFetcher {

}
