/*
 * RecyclerView adapter over a list of GroupInfo rows owned by the caller. Binding sets the name
 * and shows the arrow only when getChildCount is above zero. Clicks go to an optional listener
 * with the holder's current position, so the listener decides what a click does, such as drilling
 * into sub-groups.
 */
package com.example.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.bean.GroupInfo;

import java.util.List;

/**
 * 部门列表: one row per group; a group with sub-groups shows an arrow.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {

    public interface OnItemClickListener {
        /**
         * The position is read at click time; it can be -1 (RecyclerView.NO_POSITION) while the
         * adapter's data is changing.
         */
        void OnItemClick(int position);
    }

    private final Context context;
    private final List<GroupInfo> list;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener listener;

    public GroupAdapter(Context context, List<GroupInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor, not with the parent's context.
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, int position) {
        GroupInfo groupInfo = list.get(position);
        holder.tvName.setText(groupInfo.getUserGroupName());
        holder.tvArrow.setVisibility(groupInfo.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read when the click happens, not when the row is
                    // bound, so the index stays correct after rows above it are inserted or
                    // removed.
                    listener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvArrow;

        GroupHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_group_name);
            tvArrow = (TextView) itemView.findViewById(R.id.tv_group_arrow);
        }
    }
}
