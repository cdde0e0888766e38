package com.dalnorio.car.event;

/**
 * EventBus event carrying the keyword of a new search.
 */
public class SearchEvent {

    public String mKey;

    public SearchEvent(String key) {
        this.mKey = key;
    }
}
