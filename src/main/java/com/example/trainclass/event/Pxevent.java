/*
 * An immutable carrier pairing a class type id with a join-status string; both are fixed at
 * construction and only read afterwards.
 */
package com.example.trainclass.event;

/**
 * The class type and join status the class lists are to show.
 */
public class Pxevent {

    private int typeId;
    private String status;

    public Pxevent(int typeId, String status) {
        this.typeId = typeId;
        this.status = status;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getStatus() {
        return status;
    }
}
