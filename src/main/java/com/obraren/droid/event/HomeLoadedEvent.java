/*
 * Wraps a Home model in a public, non-final field set by the constructor.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.Home;

public class HomeLoadedEvent {
    public Home home;

    public HomeLoadedEvent(Home home) {
        this.home = home;
    }
}
