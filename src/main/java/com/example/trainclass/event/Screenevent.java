/*
 * An immutable notice holding a screen's type text and whether its filter panel is now showing,
 * fixed when it is created.
 */
package com.example.trainclass.event;

/**
 * The filter panel of the screen named by type was shown or hidden.
 */
public class Screenevent {

    private String type;
    private boolean show;

    public Screenevent(String type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
