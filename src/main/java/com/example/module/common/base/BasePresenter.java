/*
 * Declares only start(); nothing in this interface says who calls it.
 */
package com.example.module.common.base;

/**
 * Marker for the presenters of the contracts; start() kicks off a presenter's first load.
 */
public interface BasePresenter {
    void start();
}
