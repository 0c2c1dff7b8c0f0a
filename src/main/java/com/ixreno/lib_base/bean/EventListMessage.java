/*
 * Pairs an int code with a raw List for EventBus; the list is untyped, so a subscriber must cast
 * its items according to the code.
 */
package com.ixreno.lib_base.bean;

import java.util.List;

/**
 * An EventBus event that carries a list, e.g. the devices found by a finished scan.
 */
public class EventListMessage {

    private int code;
    private List data;

    public EventListMessage(int code, List data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List getData() {
        return data;
    }
}
