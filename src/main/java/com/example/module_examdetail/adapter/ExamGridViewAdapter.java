/*
 * Supplies the numbered buttons of the question picker grid during an exam. Each button's style
 * depends on the activity: the page currently shown in its ViewPager is marked as the index. A
 * question with a non-empty saved content or selection is marked as answered, and all others use
 * the plain style.
 */
package com.example.module_examdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

public class ExamGridViewAdapter extends BaseAdapter {

    private List<String> list;
    private ExamDetailActivity mContext;
    private LayoutInflater layoutInflater;
    /**
     * Kept through its getter and setter, but getView reads the current index from the activity
     * instead.
     */
    private int mCurrentindex;
    private Button button;

    public ExamGridViewAdapter(ExamDetailActivity mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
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
        // A fresh view is inflated on every call; convertView is not reused.
        View view = layoutInflater.inflate(R.layout.item_exam_gridview, null);
        button = view.findViewById(R.id.btn_exam_selectitem);
        button.setText(list.get(position));
        // The current page is checked first, so it shows the index style even when already
        // answered.
        if (mContext.getViewPagerIndex() == position) {
            button.setBackgroundResource(R.drawable.btn_exam_index);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        } else if (!((SaveQuestionInfo) mContext.getQuestionInfos().get(position)).getQuestionContent().equals("") || !((SaveQuestionInfo) mContext.getQuestionInfos().get(position)).getQuestionSelect().equals("")) {
            button.setBackgroundResource(R.drawable.btn_exam_selected);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_selectedout));
        } else {
            button.setBackgroundResource(R.drawable.btn_exam_select);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        }
        return view;
    }

    public int getmCurrentindex() {
        return mCurrentindex;
    }

    public void setmCurrentindex(int mCurrentindex) {
        this.mCurrentindex = mCurrentindex;
    }
}
