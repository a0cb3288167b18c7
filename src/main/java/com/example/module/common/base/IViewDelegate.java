/*
 * Both lookups take a plain string name, and the meaning of each name is set by the implementing
 * module.
 */
package com.example.module.common.base;

import android.view.View;

/**
 * Lets a host get a module's main fragment (or view) by name.
 */
public interface IViewDelegate {
    BaseFragment getFragment(String name);

    View getView(String name);
}
