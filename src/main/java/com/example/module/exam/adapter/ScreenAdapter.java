/*
 * Shows one row per filter entry, with its icon and name, and tints the name of the entry held in
 * selectedEntity. setSelectedEntity swaps that entry and refreshes every visible row.
 */
package com.example.module.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.exam.R;
import com.example.module.exam.bean.FilterEntity;

import java.util.List;

/**
 * 考试筛选列表，选中项文字高亮。
 */
public class ScreenAdapter extends BaseAdapter {
    private Context mContext;
    private List<FilterEntity> list;
    /**
     * getView compares this by reference, so only the same object from list is highlighted; null
     * highlights nothing.
     */
    private FilterEntity selectedEntity;

    public ScreenAdapter(Context context, List<FilterEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setSelectedEntity(FilterEntity entity) {
        this.selectedEntity = entity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FilterEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come. Icon, text and colour are all set again below, so
        // no value from an earlier row carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_screen, parent, false);
        }
        FilterEntity entity = list.get(position);
        ImageView screenIv = (ImageView) convertView.findViewById(R.id.screenIv);
        TextView screenTv = (TextView) convertView.findViewById(R.id.screenTv);
        screenIv.setImageResource(entity.getIconRes());
        screenTv.setText(entity.getName());
        screenTv.setTextColor(mContext.getResources().getColor(entity == selectedEntity ? R.color.colorPrimary : R.color.black));
        return convertView;
    }
}
