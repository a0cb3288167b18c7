/*
 * Backs an AdapterView list of program nodes, where each row shows the node name, a watched or
 * unwatched tag, and a red name for the node now playing. Each row is inflated once and then
 * reused through a ViewHolder kept in the view's tag. refresh swaps the backing list and asks the
 * list to redraw.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.NodeBean;

import java.util.ArrayList;

/**
 * 节目单列表适配器
 */
public class CourseCatalogAdapter extends BaseAdapter {
    private Context context;//上下文
    /**
     * This is a raw ArrayList, so getView casts each element back to NodeBean, and only NodeBean
     * items may be stored in it.
     */
    private ArrayList nodeList;//节目单集合

    /**
     * 构造方法，初始化上下文及节目单集合对象
     *
     * @param context
     * @param list
     */
    public CourseCatalogAdapter(Context context, ArrayList<NodeBean> list) {
        this.context = context;
        this.nodeList = list;
    }

    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so the holder is built here once and
        // saved as the tag to skip later findViewById calls.
        if (convertView == null) {
            convertView = ViewGroup.inflate(context, R.layout.simple_player_list_item, null);
            holder = new ViewHolder();
            holder.nodeStatus = (TextView) convertView.findViewById(R.id.tv_node_status);
            holder.nodeName = (TextView) convertView.findViewById(R.id.simple_player_stream_name);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        NodeBean nodeBean = (NodeBean) nodeList.get(position);
        holder.nodeName.setText(nodeBean.getNodeName());

        // Status "C" in any letter case means watched, and any other value shows unwatched; the
        // status must be non-null because equalsIgnoreCase is called on it. Both branches set text
        // and background because rows are recycled.
        if (nodeBean.getStatus().equalsIgnoreCase("C")) {
            holder.nodeStatus.setText("已看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_orange);
        } else {
            holder.nodeStatus.setText("未看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_ash);
        }

        // Both branches set a color, because a recycled row would otherwise keep the color from
        // the node it showed before.
        if (nodeBean.isPlayingNode()) {
            holder.nodeName.setTextColor(Color.RED);
        } else {
            holder.nodeName.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refresh(ArrayList<NodeBean> list) {
        // The caller's list reference is kept as is, so later changes to that list appear on the
        // next redraw.
        this.nodeList = list;
        notifyDataSetChanged();
    }

    /**
     * 自定义控件集合
     */
    class ViewHolder {
        public TextView nodeStatus;//节目单观看状态
        public TextView nodeName;//节目单名称
    }


}
