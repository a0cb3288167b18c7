/*
 * Holds the three envelope fields with getters only; Data is an Object, so callers must cast it or
 * parse it again.
 */
package com.example.module_video.bean;

/**
 * The reply envelope {Type, Message, Data}. Data stays untyped (a map for an object reply), its
 * toString is parsed again by the caller.
 */
public class SimpleResult {
    private int Type;
    private String Message;
    private Object Data;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }

    public Object getData() {
        return Data;
    }
}
