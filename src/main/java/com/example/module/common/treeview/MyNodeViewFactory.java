/*
 * Maps a node's level to a row layout and a binder. TreeViewAdapter uses the level as the view
 * type, inflates getLayoutId(level), then passes the view to getNodeViewBinder with the same
 * level. Levels 0 and 1 have their own rows; every other level uses the third-level layout and
 * binder, the only binder that gets the callback.
 */
package com.example.module.common.treeview;

import android.view.View;

import com.example.module.common.R;

/**
 * Makes the row of each tree level. The layout is known before a row exists, because the
 * binders read their views in the constructor.
 */
public class MyNodeViewFactory {

    public int getLayoutId(int level) {
        switch (level) {
            case 0:
                return R.layout.item_first_level;
            case 1:
                return R.layout.item_second_level;
            default:
                return R.layout.item_third_level;
        }
    }

    public BaseNodeViewBinder getNodeViewBinder(View view, int level, TreeViewCallBack callBack) {
        switch (level) {
            case 0:
                return new FirstLevelNodeViewBinder(view);
            case 1:
                return new SecondLevelNodeViewBinder(view);
            default:
                return new ThirdLevelNodeViewBinder(view, callBack);
        }
    }
}
