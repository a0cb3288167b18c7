/*
 * Shows PxbInfo search results with the same layout_px_item_new row as PxItemAdapter's items, but
 * through RecyclerArrayAdapter and with no footer row. The holder's setData fills the name,
 * address, training and sign-up dates, credits, type and hold-status badge. Every row tap opens
 * PxDetailActivity with PXB_ID, because there is no flag to block it. Dates are parsed with
 * getDateWithDateString and shown again as yyyy.MM.dd.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;
import com.example.trainclass.activity.PxDetailActivity;
import com.example.trainclass.bean.PxbInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

    public class SearchAdapter extends RecyclerArrayAdapter<PxbInfo> {
        /**
         * Used to build the detail Intent and to start the activity.
         */
        Context mContext;
        public SearchAdapter(Context context){
            super(context);
            this.mContext=context;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same holder.
            return new InterviewListHolder(parent);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            // Only forwards to the base class, payloads included.
            super.onBindViewHolder(holder, position, payloads);
        }

        /**
         * Input must match yyyy-MM-dd HH:mm:ss or ParseException is thrown. A fresh formatter is
         * built for each call.
         */
        Date getDateWithDateString(String dateString) throws ParseException{
            SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(dateString);
            return date;
        }

        private class InterviewListHolder extends BaseViewHolder<PxbInfo> {
            TextView pxNameTv;
            TextView signTimeTv;
            TextView pxAddressTv;
            TextView pxTimeTv;
            Button pxStatusTv;
            TextView pxStatuTv;
            TextView pxStatus;
            TextView px_Type;
            TextView px_ClassCredits;

            public InterviewListHolder(ViewGroup parent){
                super(parent,R.layout.layout_px_item_new);
                pxNameTv=$(R.id.pxNameTv);
                signTimeTv=$(R.id.signTimeTv);
                pxAddressTv= $(R.id.pxAddressTv);
                pxTimeTv=$(R.id.pxTimeTv);
                // These views are looked up directly from the itemView of the same inflated
                // layout.
                pxStatusTv= itemView.findViewById(R.id.pxStatusTv);
                pxStatuTv=$(R.id.pxStatuTv);
                pxStatus=itemView.findViewById(R.id.pxStatus);
                px_Type=itemView.findViewById(R.id.px_Type);
                px_ClassCredits=itemView.findViewById(R.id.px_ClassCredits);
                // The status button is made non-focusable and non-clickable, so taps on it reach
                // the row's click listener.
                pxStatusTv.setFocusable(false);
                pxStatusTv.setClickable(false);
            }

            @Override
            public void setData(final PxbInfo data) {
                super.setData(data);
                // The listener is replaced on each bind, so it always opens the item bound last.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PxDetailActivity.class);
                        intent.putExtra("PXB_ID", data.getId());
                        mContext.startActivity(intent);
                    }
                });
                pxAddressTv.setText("培训地点: "+data.getAddress());
                pxNameTv.setText(data.getName());
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
                try {
                    // All four dates must parse before any label is set. One failure skips both
                    // time labels, and a recycled view keeps its old text.
                    Date dateStartTime = getDateWithDateString(data.getStartDate());
                    Date dateEndTime = getDateWithDateString(data.getEndDate());
                    Date signStartTime = getDateWithDateString(data.getSignStartDate());
                    Date signEndTime = getDateWithDateString(data.getSignEndDate());
                    // Only the sign-up deadline is shown, formatted as yyyy.MM.dd.
                    pxTimeTv.setText("培训时间: "+sdf.format(dateStartTime)+" - "+sdf.format(dateEndTime));
                    signTimeTv.setText("报名时间: "+"截止到"+sdf.format(signEndTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // A credit value of 2 is shown as "2学分".
                px_ClassCredits.setText(data.getClassCredits()+"学分");
                px_Type.setText("班级类型："+data.getTrainingType());
                // "0", "1" and "2" choose the running, upcoming and finished badge. Any other
                // value keeps the badge from a recycled view.
                if("0".equals(data.getHoldStatus())){
                    pxStatus.setText("正在举办");
                    pxStatus.setBackgroundResource(R.mipmap.pxstatusred);
                }else if("1".equals(data.getHoldStatus())){
                    pxStatus.setText("即将举办");
                    pxStatus.setBackgroundResource(R.mipmap.pxstatusblue);
                }else if("2".equals(data.getHoldStatus())){
                    pxStatus.setText("已经举办");
                    pxStatus.setBackgroundResource(R.mipmap.pxstatushui);
                }


            }
        }


    }
