/*
 * Code-and-payload pair posted on EventBus; both fields are set only by the constructors.
 */
package com.ixreno.lib_base.bean;

/**
 * One EventBus event: a code (see EventBusUtils.CODE, or a request's notify code) and an optional
 * payload, such as a BleBean, a reply as hex text or a decoded bean.
 */
public class EventMessage {

    private int code;
    private Object data;

    /**
     * The one-argument form leaves data null, for events whose code alone carries the meaning.
     */
    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
