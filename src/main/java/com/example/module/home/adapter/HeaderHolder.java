/*
 * ViewHolder for a section title row, holding the optional background view and the title text.
 */
package com.example.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.module.home.R;

public class HeaderHolder extends RecyclerView.ViewHolder{
    public View viewBg;
    public TextView titleView;
    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }
    /**
     * Both lookups run once, at construction, so binding only has to set visibility and text.
     */
    private void initView(){
        viewBg = itemView.findViewById(R.id.viewBg);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
