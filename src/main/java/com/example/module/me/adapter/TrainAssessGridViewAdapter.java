/*
 * Renders one button per question number as a grid of navigation cells for the survey detail
 * screen, reading the pager index and saved answers from the activity on every getView call. The
 * button for the page the pager shows gets the index style, other pages get the selected style
 * once their saved answer has any content or selection, and the rest get the plain style.
 */
package com.example.module.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.module.me.R;
import com.example.module.me.activity.LearningSurveyDetailActivity;

import java.util.List;

/**
 * 考试列表Adapter
 */
public class TrainAssessGridViewAdapter extends BaseAdapter {
    private LearningSurveyDetailActivity mContext;
    private LayoutInflater layoutInflater;
    private List<String> list;
    private Button button;
    /**
     * Stored and returned by its accessor pair only; getView styles buttons from the activity's
     * pager index, not from this value.
     */
    private int mCurrentindex;

    public TrainAssessGridViewAdapter(LearningSurveyDetailActivity context, List<String> list){
        this.mContext= context;
        this.list=list;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }
    public Object getItem(int position) {
        return list.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
	public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so each returned view is built and styled from
        // scratch.
        convertView = layoutInflater.inflate(R.layout.item_exam_gridview,null);
        button = (Button) convertView.findViewById(R.id.btn_exam_selectitem);
        button.setText(list.get(position));
        if (mContext.getViewPagerIndex() == position) {
            button.setBackgroundResource(R.drawable.btn_exam_index);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        } else {
            // A slot counts as unanswered only when both its content and its selection are empty
            // strings; the activity's list must hold a slot at this position or get throws.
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
