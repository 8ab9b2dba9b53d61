/*
 * Contract with two methods: one that starts a data load and one that returns the current code as
 * a String.
 */
package com.obraren.droid.ui.activity.main.tab;

public interface HqProductFetcher {

    void getData();

    String getCurrentCode();

}
