/*
 * Wraps one LaunchScreen in a public, mutable field assigned by the constructor.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.LaunchScreen;

public class LaunchScreenLoadedEvent {
    public LaunchScreen launchScreen;

    public LaunchScreenLoadedEvent(LaunchScreen launchScreen) {
        this.launchScreen = launchScreen;
    }
}
