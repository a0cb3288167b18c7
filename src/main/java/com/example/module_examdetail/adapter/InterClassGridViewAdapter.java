/*
 * Supplies the question-number buttons of an exam grid, one per string in the list, and colors
 * each one by asking the activity for the current pager page and for that question's stored
 * answer.
 */
package com.example.module_examdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.InterClassTestDetailActivity;

import java.util.List;

public class InterClassGridViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> list;
    private InterClassTestDetailActivity mContext;
    private Button button;
    /**
     * Used only by its getter and setter; getView picks the highlighted button from the activity's
     * pager index instead.
     */
    private int mCurrentindex;

    public InterClassGridViewAdapter(InterClassTestDetailActivity context, List<String> list) {
        this.mContext = context;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The passed-in view is not used; each call inflates a new item layout, styles its button
        // and returns it.
        View view1 = layoutInflater.inflate(R.layout.item_exam_gridview, null);
        button = view1.findViewById(R.id.btn_exam_selectitem);
        button.setText(list.get(position));
        //按钮选中颜色记录
        if (mContext.getViewPagerIndex() == position) {
            //设置当前按钮颜色
            button.setBackgroundResource(R.drawable.btn_exam_index);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        } else {
            // Expects the activity's question list to have an entry at every grid position, with a
            // non-null selection string.
            if (mContext.getQuestionInfos().get(position).getQuestionSelect().equals("")) {
                button.setBackgroundResource(R.drawable.btn_exam_select);
                button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
            } else {

                button.setBackgroundResource(R.drawable.btn_exam_selected);
                button.setTextColor(mContext.getResources().getColor(R.color.exam_selectedout));
            }

        }


        return view1;
    }

    public int getmCurrentindex() {
        return mCurrentindex;
    }

    public void setmCurrentindex(int mCurrentindex) {
        this.mCurrentindex = mCurrentindex;
    }
}
