/*
 * Generic over the presenter type, so each contract's View binds its own Presenter.
 */
package com.example.module.common.base;

/**
 * The view side of a contract; presenters hand themselves over with setPresenter(this).
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
