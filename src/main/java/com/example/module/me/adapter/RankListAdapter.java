/*
 * Recycler adapter for a ranking list in which each row's place is its position in the data, not a
 * field of RankListBean. The first three positions show medal images. Later rows show a text place
 * padded by getLeftNumber. Every row then shows the bean's name and value.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.bean.RankListBean;

import java.util.List;

public class RankListAdapter extends RecyclerArrayAdapter<RankListBean> {
    Context mContext;

    public RankListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    /**
     * Pads a number below 10 with one leading zero: 4 gives "04" and 12 gives "12". A negative
     * number also counts as below 10, so -1 would become "0-1"; setData only passes positions plus
     * one, which are 4 or more in the branch that calls this.
     */
    String getLeftNumber(int number) {
        String leftString = "";
        if (number < 10) {
            leftString = "0" + number;
        } else {
            leftString = "" + number;
        }
        return leftString;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<RankListBean> {
        ImageView rankItemPlaceIv = $(R.id.rankItemPlaceIv);
        TextView rankItemPlaceTv = $(R.id.rankItemPlaceTv);
        TextView rankItemNameTv = $(R.id.rankItemNameTv);
        TextView rankItemScoreTv = $(R.id.rankItemScoreTv);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_rank_list);
        }

        @Override
        public void setData(RankListBean data) {
            super.setData(data);



            // Each branch sets the visibility of both views because holders are recycled. A holder
            // that last showed a medal may now be bound to a lower place, and the other way round.
            switch (getDataPosition()) {
                case 0:
                    rankItemPlaceIv.setImageResource(R.mipmap.one);
                    rankItemPlaceIv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setVisibility(View.GONE);
                    break;
                case 1:
                    rankItemPlaceIv.setImageResource(R.mipmap.two);
                    rankItemPlaceIv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setVisibility(View.GONE);
                    break;
                case 2:
                    rankItemPlaceIv.setImageResource(R.mipmap.three);
                    rankItemPlaceIv.setVisibility(View.VISIBLE);
                    rankItemPlaceTv.setVisibility(View.GONE);
                    break;
                default:
                    rankItemPlaceIv.setVisibility(View.GONE);
                    rankItemPlaceTv.setVisibility(View.VISIBLE);
                    // Positions start at zero, so the fourth row, at position 3, shows "04".
                    rankItemPlaceTv.setText(getLeftNumber(getDataPosition() + 1));
                    break;
            }

            rankItemNameTv.setText(data.getName());
            // Appending an empty string turns the value into a String whatever its type, so the
            // CharSequence overload of setText is used.
            rankItemScoreTv.setText(data.getValue()+"");



        }
    }
}
