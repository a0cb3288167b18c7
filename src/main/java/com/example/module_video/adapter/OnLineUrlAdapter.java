/*
 * Fills a list with one label per playback URL, naming its quality. The list is held by reference
 * and swapped by changeDataAdapter, which redraws the rows.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.OnlineUrlBean;

import java.util.List;

public class OnLineUrlAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<OnlineUrlBean> onlineUrlBeanList;

    public OnLineUrlAdapter(Context mContext, List<OnlineUrlBean> onlineUrlBeanList) {
        this.mContext = mContext;
        this.onlineUrlBeanList = onlineUrlBeanList;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void changeDataAdapter(List<OnlineUrlBean> onlineUrlBeanList) {
        this.onlineUrlBeanList = onlineUrlBeanList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before any data is passed in.
        return onlineUrlBeanList == null ? 0 : onlineUrlBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through the adapter: this returns null and getItemId returns 0 for
        // every row.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holder;
        // Only the first use of a row inflates the layout; its text view is cached in the tag for
        // later reuse.
        if (convertView == null) {
            holder = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_onlineurl_item, null);
            holder.urltypeTv = (TextView) convertView.findViewById(R.id.urlTypeTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoloer) convertView.getTag();
        }

        OnlineUrlBean onlineUrlBean = onlineUrlBeanList.get(position);
        Log.e("onlineUrlBean", onlineUrlBean.getUrl());
        holder.urltypeTv.setTextColor(0xffffffff);

        // Qualities 0 to 3 map to the four labels. Any other value sets no text, so a recycled row
        // keeps the label it showed before.
        if (onlineUrlBean.getQuality() == 0) {
            holder.urltypeTv.setText("普清");
        } else if (onlineUrlBean.getQuality() == 1) {
            holder.urltypeTv.setText("高清");
        } else if (onlineUrlBean.getQuality() == 2) {
            holder.urltypeTv.setText("超清");
        } else if (onlineUrlBean.getQuality() == 3) {
            holder.urltypeTv.setText("1080");
        }
        return convertView;
    }

    class ViewHoloer {
        TextView urltypeTv;
    }
}
