/*
 * Draws the result grid for one group of questions, one numbered cell per Boolean, with correct
 * and wrong shown by different backgrounds and text colours. A cell gets the selected variant only
 * when it is currentItem and needChange is set. setCurrentItem moves the selection and redraws.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_examdetail.R;

import java.util.List;

public class ExamResultGVAdapter extends BaseAdapter {
    private List<Boolean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private TextView examNumTv;
    private int currentItem = 0;
    /**
     * Off by default, so no cell shows the selected look until setNeedChange(true) is called.
     */
    private boolean needChange = false;
    public ExamResultGVAdapter(Context mContext, List<Boolean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Does not redraw; the new value applies at the next getView, for example after
     * setCurrentItem.
     */
    public void setNeedChange(boolean b){
        this.needChange = b;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_exam_result_gridview, null);
        examNumTv = view.findViewById(R.id.examNumTv);
        // Cells are numbered from one, so position 0 shows "1".
        examNumTv.setText(position + 1 + "");

        if (list.get(position) == true) {
            // Both conditions are needed: with needChange false, currentItem 0 would not highlight
            // the first cell.
            if (currentItem == position && needChange) {
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.true_select));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.true_normal));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.exam_correct));
            }
        } else {
            //这里设置为错误状态
            if (currentItem == position && needChange) {
                //设置点击状态下选中
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.false_select));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                //设置错误状态下背景
                examNumTv.setBackground(mContext.getResources().getDrawable(R.mipmap.false_normal));
                examNumTv.setTextColor(mContext.getResources().getColor(R.color.hn_red));

            }
        }
        return view;
    }

    /**
     * notifyDataSetChanged rebuilds every cell, so the old selection is cleared and the new one
     * drawn in the same pass.
     */
    public void setCurrentItem(int position) {
        this.currentItem = position;
        this.notifyDataSetChanged();
    }
}
