/*
 * Binds top-level comments into a RecyclerArrayAdapter list. Each row shows the author, a
 * reformatted creation date and the content, plus a nested ListView of replies backed by a
 * CommectContentAdapter over that comment's child list. Tapping a row's commectRat area reports
 * the row position and bean to a registered CommectBtnListener. setItemCommect later inserts a
 * reply as the current user and triggers a rebind, so the nested list is rebuilt and shows the new
 * reply.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.MessageInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends RecyclerArrayAdapter<MessageInfoBean>{
    Context mContext;
    public CommentListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListHolder(parent);
    }

    private class CommentListHolder extends BaseViewHolder<MessageInfoBean>{
        /**
         * These initializers run after the super constructor returns, so itemView already holds
         * the inflated layout_comment_item when the lookups happen.
         */
        RelativeLayout commectRat = itemView.findViewById(R.id.commectRat);
        ListView commectChildLv = itemView.findViewById(R.id.commectChildLv);

        TextView userNameTv = itemView.findViewById(R.id.comment_userNameTv);
        TextView dateTv = itemView.findViewById(R.id.comment_Datev);
        TextView contentTv = itemView.findViewById(R.id.comment_contentTv);


        public CommentListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_comment_item);

        }

        @Override
        public void setData(final MessageInfoBean data) {
            super.setData(data);

            mContext.getAssets();


            // The stored timestamp is parsed with the server pattern and reformatted as
            // year.month.day. If parsing fails, the exception is printed and the date view keeps
            // whatever text it had before.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            try {
                Date CreateTime = getDateWithDateString(data.getCreateDate());
                dateTv.setText(format.format(CreateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            userNameTv.setText(data.getUserName());


            contentTv.setText(data.getContent());


            // A new nested adapter is built on every bind and wraps the bean's own child list, so
            // the replies shown always match that list at the moment of binding.
            CommectContentAdapter ccAdapter = new CommectContentAdapter(mContext,data.getGetChildMsgList());
            commectChildLv.setAdapter(ccAdapter);

            commectRat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, not when the row is bound, so it
                    // can be registered after rows already exist.
                    if(commectBtnListener != null){
                        commectBtnListener.clickCommect(getDataPosition(),data);
                    }
                }
            });
        }
    }

    /**
     * Expects text in the form yyyy-MM-dd HH:mm:ss. Any other form throws ParseException, which
     * the caller in setData catches.
     */
    Date getDateWithDateString(String dateStr) throws ParseException{
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format1.parse(dateStr);
        return date;
    }

    public void setItemCommect(int position,String content){
        MessageInfoBean infoBean = new MessageInfoBean();
        infoBean.setContent(content);
        infoBean.setUserName(User.getInstance().getUsername());
        // The reply goes to index 0 so it shows first. This requires a valid position and a
        // non-null child list; notifyDataSetChanged then rebinds the rows, which creates the
        // nested adapter again.
        getAllData().get(position).getGetChildMsgList().add(0,infoBean);
        notifyDataSetChanged();
    }


    public CommectBtnListener commectBtnListener;
    public interface CommectBtnListener{
        void clickCommect(int postion,MessageInfoBean infoBean);
    }

    public void setClickCommect(CommectBtnListener listener){
        this.commectBtnListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }
}
