/*
 * Carries a single int height, set at construction and read through getHeight.
 */
package com.obraren.droid.event;

public class DragSortValidateEvent {

    int height;

    public DragSortValidateEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
