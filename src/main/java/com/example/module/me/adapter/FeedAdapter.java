/*
 * Grid adapter for feedback types that renders each type's ClassName as a centred TextView and
 * highlights one chosen position. The caller picks a position with changeSelected and can swap the
 * data with chageFeedAdapte, and both redraw the whole grid.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module.me.R;
import com.example.module.me.bean.CommentTypeBean;

import java.util.List;

/**
 * 反馈类型表格，选中的一项高亮
 */
public class FeedAdapter extends BaseAdapter {
    private List<CommentTypeBean> list;
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until changeSelected is called.
     */
    private int selected = -1;

    public FeedAdapter(List<CommentTypeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Leaves selected as it is, so the same index stays highlighted in the new list.
     */
    public void chageFeedAdapte(List<CommentTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CommentTypeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, so a recycled convertView can be cast back directly.
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so its size on screen varies with density.
        tv.setPadding(0, 20, 0, 20);
        tv.setText(list.get(position).getClassName());
        // A recycled view keeps its old colours, so text and background are both set on every
        // bind, not only for the selected row.
        boolean on = position == selected;
        tv.setTextColor(context.getResources().getColor(on ? R.color.white : R.color.black));
        tv.setBackgroundColor(context.getResources().getColor(on ? R.color.colorPrimary : R.color.white));
        return tv;
    }
}
