/*
 * Supplies the live module's screen through IViewDelegate. Any fragment name yields a new
 * LiveFragment, and no view is ever provided.
 */
package com.example.module.live;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;

@Keep
public class LiveViewDelegate implements IViewDelegate {

    @Override
    public BaseFragment getFragment(String fragmentName) {
        return LiveFragment.newInstance();
    }

    @Override
    public View getView(String viewName) {
        return null;
    }
}
