/*
 * Feeds FilterEntity rows to an AdapterView. It inflates item_px_screen only when no recycled row
 * is given and sets icon, title and colour every time. The selection is an entity matched to rows
 * by value, and setting it redraws all rows.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trainclass.R;
import com.example.trainclass.bean.FilterEntity;

import java.util.List;

/**
 * Rows of the class filter panel (icon and label); the chosen one is shown in the theme colour.
 */
public class ScreenAdapter extends BaseAdapter {

    private Context mContext;
    private List<FilterEntity> mDatas;
    /**
     * Null means no row is highlighted.
     */
    private FilterEntity selectedEntity;

    public ScreenAdapter(Context context, List<FilterEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** Marks the row with the same value (a restored entity is another instance). */
    public void setSelectedEntity(FilterEntity entity) {
        selectedEntity = entity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is used as given, so changes to it appear only after notifyDataSetChanged.
        return mDatas.size();
    }

    @Override
    public FilterEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it stands, so every field below is set again to replace what
        // it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_px_screen, parent, false);
        }
        FilterEntity entity = getItem(position);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.pxScreenIv);
        TextView titleTv = (TextView) convertView.findViewById(R.id.pxScreenTv);
        iconIv.setImageResource(entity.getIcon());
        titleTv.setText(entity.getTitle());
        // Once a selection exists, every row's value must be non-null, since equals is called on
        // it.
        boolean selected = selectedEntity != null && entity.getValue().equals(selectedEntity.getValue());
        // A colour is chosen for every row, so a recycled row that was highlighted turns black
        // again.
        titleTv.setTextColor(mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.black));
        return convertView;
    }
}
