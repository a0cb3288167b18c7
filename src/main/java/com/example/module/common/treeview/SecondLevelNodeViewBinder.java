/*
 * Level-1 row, with the same views and arrow behaviour as the level-0 row, found by the same ids
 * in the second-level layout.
 */
package com.example.module.common.treeview;

import android.view.View;

import com.example.module.common.R;

public class SecondLevelNodeViewBinder extends FirstLevelNodeViewBinder {

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_level;
    }
}
