/*
 * Read-only: it has only getters, and its field names are capitalised to match the envelope's
 * keys.
 */
package com.example.module.common.bean;

/**
 * The server envelope {"Type": int, "Message": String, ...}; Type 1 is success, 401 a lost session.
 */
public class HttpResult {
    private int Type;
    private String Message;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
