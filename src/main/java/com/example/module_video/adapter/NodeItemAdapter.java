/*
 * Backs a list of video nodes, showing each node's name and a watched or unwatched badge, and
 * drawing one selected row in red. The selected index is a plain field that selected() updates
 * before redrawing. setData replaces the whole list, and setNode swaps a single entry in place.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.NodeBean;

import java.util.ArrayList;
import java.util.List;

public class NodeItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<NodeBean> nodeList = new ArrayList<>();

    /**
     * Index of the highlighted row; it is 0 until selected() is called, so the first row starts
     * highlighted.
     */
    private int position = 0;

    public NodeItemAdapter(Context context) {
        this.mContext = context;
    }

    public List<NodeBean> getNodeList() {
        return nodeList;
    }

    /*
     * 改变node节点
     */
    public void setNode(NodeBean node, int Position) {
        // Replaces the entry without calling notifyDataSetChanged, so the row shows the new node
        // only on its next redraw.
        nodeList.set(Position, node);
    }

    public void setData(List<NodeBean> nodeList) {
        // A null list is ignored and the current one kept; otherwise the caller's list itself is
        // stored, not copied.
        if (nodeList != null) {
            this.nodeList = nodeList;
            this.notifyDataSetChanged();
        }
    }

    public void selected(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public NodeBean getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        NodeBean nodeBean = nodeList.get(position);
        // New rows inflate the layout and cache their two views in a holder stored as the view's
        // tag; recycled rows reuse that holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_node_adapter, parent, false);
            holder = new ViewHolder();
            holder.nodeStatus = (TextView) view.findViewById(R.id.tv_node_status);
            holder.nodeName = (TextView) view.findViewById(R.id.simple_player_stream_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The color is set in both branches because a recycled view may still carry the previous
        // row's highlight.
        if (position == this.position) {
            holder.nodeName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryRed));
        } else {
            holder.nodeName.setTextColor(mContext.getResources().getColor(R.color.course_title));
        }
        holder.nodeName.setText(nodeBean.getNodeName());
        // Status "C" shows the watched label on the orange badge; any other status shows unwatched
        // on the ash badge.
        if (nodeBean.getStatus().equals("C")) {
            holder.nodeStatus.setText("已看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_orange);
        } else {
            holder.nodeStatus.setText("未看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_ash);
        }
        return view;
    }

    private class ViewHolder {
        public TextView nodeName;
        public TextView nodeStatus;
    }
}
