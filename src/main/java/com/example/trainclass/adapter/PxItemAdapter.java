/*
 * Binds PxbInfo records into a RecyclerView and adds one footer row after them that shows the
 * pull-up load-more state. getItemCount reports the data size plus one, and getItemViewType marks
 * the last position as the footer, so onCreateViewHolder and onBindViewHolder handle that position
 * with the footer layout and mLoadMoreStatus. AddHeaderItem replaces the rows, AddFooterItem
 * appends a page, and changeMoreStatus sets the footer state, and each of them redraws the whole
 * list. Tapping a row opens PxDetailActivity with the record's id unless isShowScreen is set.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.trainclass.R;
import com.example.trainclass.activity.PxDetailActivity;
import com.example.trainclass.bean.PxbInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PxItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data, created empty in the constructor and changed in place afterwards. Positions 0 to
     * size-1 index this list, and position size is the footer.
     */
    List<PxbInfo> mDatas;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Read inside the click listener at tap time, so a change takes effect without rebinding.
     * While it is true, row taps do nothing.
     */
    private boolean isShowScreen;
    //item类型
    private static final int TYPE_ITEM = 0;
    //底部FootView
    private static final int TYPE_FOOTER = 1;
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE=0;
    //正在加载中
    public static final int LOADING_MORE=1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE=2;

    //上拉加载更多状态-默认为0
    private int mLoadMoreStatus=0;




    public PxItemAdapter(Context context){
        this.mContext=context;
        this.mInflater=LayoutInflater.from(context);
        mDatas=new ArrayList<>();
    }

    public void setIsShowScreen(boolean isShowScreen){
        this.isShowScreen=isShowScreen;
        notifyDataSetChanged();
    }

    /**
     * The footer stays after clearing, so an empty adapter still reports one row.
     */
    public void clearItems(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Input must match yyyy-MM-dd HH:mm:ss, otherwise ParseException is thrown. Each call builds
     * its own formatter, so calls share no parser state.
     */
    Date getDateWithDateString(String dateString) throws ParseException{
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }

    //Item视图加载完成，我们将控件的引用存到ViewHolder的字段中，这样保证查找控件只会进行一次
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps its own reference to the row view for attaching the click listener.
         */
        View itemView;
        TextView pxNameTv;
        TextView signTimeTv;
        TextView pxAddressTv;
        TextView pxTimeTv;
        Button pxStatusTv;
        TextView pxStatuTv;
        TextView pxStatus;
        TextView px_Type;
        TextView px_ClassCredits;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            pxNameTv=itemView.findViewById(R.id.pxNameTv);
            signTimeTv=itemView.findViewById(R.id.signTimeTv);
            pxAddressTv=itemView.findViewById(R.id.pxAddressTv);
            pxTimeTv=itemView.findViewById(R.id.pxTimeTv);
            pxStatusTv=itemView.findViewById(R.id.pxStatusTv);
            pxStatuTv=itemView.findViewById(R.id.pxStatuTv);
            pxStatus=itemView.findViewById(R.id.pxStatus);
            px_Type=itemView.findViewById(R.id.px_Type);
            px_ClassCredits=itemView.findViewById(R.id.px_ClassCredits);
            // With the status button neither focusable nor clickable, taps on it are not consumed
            // and reach the row's click listener.
            pxStatusTv.setFocusable(false);
            pxStatusTv.setClickable(false);
        }
    }

    //FootView视图加载完成
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText= itemView.findViewById(R.id.tvLoadText);
            mPbLoad= itemView.findViewById(R.id.pbLoad);
            mLoadLayout=  itemView.findViewById(R.id.loadLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the last position gets TYPE_FOOTER, so every other position inflates the item
        // layout.
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.layout_px_item_new, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
            // This position is always below mDatas.size() here, because the footer takes the last
            // slot.
            final PxbInfo pxbInfo= mDatas.get(position);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isShowScreen) {
                        Intent intent = new Intent(mContext, PxDetailActivity.class);
                        intent.putExtra("PXB_ID", pxbInfo.getId());
                        mContext.startActivity(intent);
                    }
                }
            });
            itemViewHolder.pxAddressTv.setText("培训地点: "+pxbInfo.getAddress());
            itemViewHolder.pxNameTv.setText(pxbInfo.getName()+"");
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
            Date dateStartTime = null;
            try {

                // All four dates are parsed before any label is set, so one bad value skips both
                // time labels, and a recycled view keeps its old text.
                dateStartTime = getDateWithDateString(pxbInfo.getStartDate());
                Date dateEndTime = getDateWithDateString(pxbInfo.getEndDate());
                Date signStartTime = getDateWithDateString(pxbInfo.getSignStartDate());
                Date signEndTime = getDateWithDateString(pxbInfo.getSignEndDate());
                // Dates are shown reformatted as yyyy.MM.dd. The sign-up label shows only the
                // deadline.
                itemViewHolder.pxTimeTv.setText("培训时间: "+sdf.format(dateStartTime)+" - "+sdf.format(dateEndTime));
                itemViewHolder.signTimeTv.setText("报名时间: "+"截止到"+sdf.format(signEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Hidden on every bind. Its text is set but never shown.
            itemViewHolder.pxStatuTv.setVisibility(View.GONE);
            itemViewHolder.pxStatuTv.setText("培训状态：进行中");


            itemViewHolder.px_ClassCredits.setText(pxbInfo.getClassCredits()+"学分");
            itemViewHolder.px_Type.setText("班级类型："+pxbInfo.getTrainingType());
            // holdStatus "0", "1" and "2" choose the running, upcoming and finished label, each
            // with its own background. Any other value leaves the recycled view's label unchanged.
            if("0".equals(pxbInfo.getHoldStatus())){
                itemViewHolder.pxStatus.setText("正在举办");
                itemViewHolder.pxStatus.setBackgroundResource(R.mipmap.pxstatusred);
            }else if("1".equals(pxbInfo.getHoldStatus())){
                itemViewHolder.pxStatus.setText("即将举办");
                itemViewHolder.pxStatus.setBackgroundResource(R.mipmap.pxstatusblue);
            }else if("2".equals(pxbInfo.getHoldStatus())){
                itemViewHolder.pxStatus.setText("已经举办");
                itemViewHolder.pxStatus.setBackgroundResource(R.mipmap.pxstatushui);
            }


        }else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    // VISIBLE is set again in both loading states so that the layout returns after
                    // a previous NO_LOAD_MORE hid it.
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows the count is 4, so position 3 is the footer and positions 0 to 2 are items.
        // With no rows, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void AddHeaderItem(List<PxbInfo> items) {
        // Clearing and then inserting at 0 makes this a full replacement of the rows, for a first
        // page or a refresh.
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    public void AddFooterItem(List<PxbInfo> items) {
        // The new page goes after the existing rows, and the footer moves to the new last
        // position.
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }


    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row.
        return mDatas.size()+1;
    }
}
