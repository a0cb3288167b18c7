/*
 * Shows homework entries in a RecyclerView list, each row with name, status and end date in an
 * asset font. addItems swaps in the backing list and rebinds everything; onCreateViewHolder
 * inflates rows whose views ItemViewHolder looks up once, and onBindViewHolder fills them by
 * position. Tapping a row either opens a one-button notice when the user's status is "UnFinish",
 * or starts WebActivity with a page address built from the homework id and the current user's sign
 * token.
 */
package com.example.trainclass.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.trainclass.R;
import com.example.trainclass.bean.HomeWork;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts with an empty list so getItemCount returns zero before addItems is first called.
     */
    public HomeWorkListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<HomeWork>();
    }

    Context mContext;
    LayoutInflater mInflater;
    /**
     * Read by getItemCount and onBindViewHolder; replaced wholesale by addItems.
     */
    List<HomeWork> mDatas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_home_work, parent, false); // 实例化展示的view
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(itemView); // 实例化viewholder
        return viewHolder;
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later edits appear only after
     * another notify call; getItemCount dereferences it, so it must not be null.
     */
    public void addItems(List<HomeWork> datas) {
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定view，一般在这个方法中给view填充数据[文本、图片等]
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Final so the click listener can capture this row's entry; each bind sets a new listener,
        // so a recycled row opens its current item.
        final HomeWork data = mDatas.get(position);
        Typeface tf = Typeface.createFromAsset(mContext
                .getAssets(), "FZSSJW_0.TTF");
        itemViewHolder.workNameTv.setTypeface(tf);
        itemViewHolder.workNameTv.setText(data.getName());
        itemViewHolder.workStatusTv.setText("作业状态: " +data.getStatusName());
        itemViewHolder.workDateTv.setText("截止时间: " + data.getEndDate());
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "UnFinish" blocks opening; any other status goes on to the
                // web page.
                if (data.getUserStatus().equals("UnFinish")) {
                    showMessageDialog("提示", "请先完成规定课程学习", mContext);
                    return;
                } else {
                    Intent it = new Intent(mContext,
                            WebActivity.class);
                    // The query carries the homework id, the sign from the User singleton as
                    // token, and a source marker; id 42 ends in
                    // ?Id=42&token=<sign>&source=android.
                    it.putExtra(
                            "URL",
                            "https://www.train-portal.example//wechat/#/classWork" + "?Id="
                                    + data.getId() + "&token="
                                    + User.getInstance().getSign()
                                    +"&source=android");
                    // Stored as a String extra, so it is read back with getStringExtra rather than
                    // getBooleanExtra.
                    it.putExtra("IS_SHOW_TITLE", "FALSE");
                    mContext.startActivity(it);
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // 要展示的信息条数
        return mDatas.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView workNameTv;
        TextView workDateTv;
        TextView workStatusTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            workNameTv = (TextView) itemView.findViewById(R.id.workNameTv);
            workDateTv = (TextView) itemView.findViewById(R.id.workDateTv);
            workStatusTv = (TextView) itemView.findViewById(R.id.workStatusTv);
        }
    }

    /**
     * Reuses a two-button layout as a single-button notice: cancel is hidden and confirm only
     * dismisses.
     */
    public void showMessageDialog(String title, String message, Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // AlertDialog installs its own content when first shown, so the custom layout is set after
        // show() to replace it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_title_cancel_confirm);
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
        dialog_content.setText(message);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_cancel.setVisibility(View.GONE);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
