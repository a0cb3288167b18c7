/*
 * initViews and loadDatas run on every onViewCreated, so they run again whenever the fragment's
 * view is recreated, for example when it comes back from the back stack.
 */
package com.example.module.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Subclasses only inflate in onCreateView; once the view exists initViews runs, then loadDatas.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initViews();

    public abstract void loadDatas();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadDatas();
    }

    protected Activity getHoldingActivity() {
        return getActivity();
    }
}
