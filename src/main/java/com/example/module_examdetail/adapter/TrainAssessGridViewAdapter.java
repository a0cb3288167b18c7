/*
 * Supplies the question-number grid for the exam detail activity: each string in the list becomes
 * one button labelled with that string. getView reads the activity's current pager index and its
 * saved question infos to pick each button's background and text colour. Those styles therefore
 * show the activity's state as of the last time the grid was drawn.
 */
package com.example.module_examdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.TrainAssessDetailActivity;

import java.util.List;

public class TrainAssessGridViewAdapter extends BaseAdapter {
    /**
     * Kept as the concrete activity type because getView calls its getViewPagerIndex,
     * getQuestionInfos and getResources.
     */
    private TrainAssessDetailActivity mContext;
    private List<String> list;
    private LayoutInflater layoutInflater;
    private Button button;

    private int mCurrentindex;

    public TrainAssessGridViewAdapter(TrainAssessDetailActivity context, List<String> list) {
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the button field then points at the last button
        // built.
        convertView = layoutInflater.inflate(R.layout.item_exam_gridview, null);
        button = (Button) convertView.findViewById(R.id.btn_exam_selectitem);
        button.setText(list.get(position));


        // The current page takes priority: its button gets the index style even when that question
        // is already answered.
        if (mContext.getViewPagerIndex() == position) {
            button.setBackgroundResource(R.drawable.btn_exam_index);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        } else {
            // Answered means content or select is non-empty, and both being empty strings gives
            // the unanswered style. questionInfos is read at the same position as the grid, so it
            // must hold at least getCount() entries.
            if (mContext.getQuestionInfos().get(position).getQuestionContent().equals("") && mContext.getQuestionInfos().get(position).getQuestionSelect().equals("")) {
                button.setBackgroundResource(R.drawable.btn_exam_select);
                button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
            } else {
                button.setBackgroundResource(R.drawable.btn_exam_selected);
                button.setTextColor(mContext.getResources().getColor(R.color.exam_selectedout));

            }
        }

        return convertView;
    }


    public int getmCurrentindex() {
        return mCurrentindex;
    }

    public void setmCurrentindex(int mCurrentindex) {
        this.mCurrentindex = mCurrentindex;
    }

}
