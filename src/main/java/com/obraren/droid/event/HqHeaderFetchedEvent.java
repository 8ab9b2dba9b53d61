/*
 * Carries a list of HqExchange; the constructor replaces the default empty ArrayList, so passing
 * null leaves the field null.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.HqExchange;

import java.util.ArrayList;
import java.util.List;

public class HqHeaderFetchedEvent {

    List<HqExchange> exchanges = new ArrayList<>();

    public HqHeaderFetchedEvent(List<HqExchange> exchanges) {
        this.exchanges = exchanges;
    }

    public List<HqExchange> getExchanges() {
        return exchanges;
    }
}
