/*
 * Carries the HqExchange passed to its constructor and returns it through getExchange; no setter
 * exists.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.HqExchange;

public class HqExchangeHeaderClickEvent {

    HqExchange exchange;

    public HqExchange getExchange() {
        return exchange;
    }

    public HqExchangeHeaderClickEvent(HqExchange exchange) {
        this.exchange = exchange;
    }
}
