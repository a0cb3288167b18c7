/*
 * Feeds a list of mode names to a popup list, reusing the URL-type row layout with one text view
 * per row.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;

import java.util.List;

/**
 * Lists the play modes (画中画, PPT, 视频) in the player's mode popup.
 */
public class VideoModeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> modeList;

    public VideoModeAdapter(Context context, List<String> modeList) {
        this.inflater = LayoutInflater.from(context);
        this.modeList = modeList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return modeList == null ? 0 : modeList.size();
    }

    @Override
    public String getItem(int position) {
        return modeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a recycled one keeps its views
        // and just gets its text reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_onlineurl_item, parent, false);
        }
        TextView modeTv = (TextView) convertView.findViewById(R.id.urlTypeTv);
        // Set on every bind, so the text is white whatever the shared layout declares.
        modeTv.setTextColor(0xffffffff);
        modeTv.setText(modeList.get(position));
        return convertView;
    }
}
