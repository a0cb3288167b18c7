/*
 * Feeds a ListView with the replies nested under one comment, turning each MessageInfoBean into
 * one line of text in which the user name plus " : " gets one color and the content gets another.
 * The adapter keeps the list reference it is given rather than a copy, so entries the caller adds
 * to that list appear once the list is rebound. getView recycles rows by storing a holder in each
 * view's tag.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.MessageInfoBean;

import java.util.List;

public class CommectContentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<MessageInfoBean> messageInfos;

    public CommectContentAdapter(Context context,List<MessageInfoBean> messageInfos) {
        this.context = context;
        this.messageInfos = messageInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return messageInfos == null ? 0 : messageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoloer holoer;
        // A row is inflated only when no recycled view is passed in. The holder stored in the tag
        // lets later calls skip findViewById.
        if (convertView == null) {
            holoer = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_commectchile_item,null);
            holoer.commectChildContentTv = convertView.findViewById(R.id.commectChildContentTv);
            convertView.setTag(holoer);
        }else{
            holoer = (ViewHoloer) convertView.getTag();
        }

        MessageInfoBean infoBean = messageInfos.get(position);
        String str1 = infoBean.getUserName()+" : ";
        int str1Length = str1.length();
        // Concatenating with an empty string turns a null content into the text "null" instead of
        // throwing. The same happens to a null user name on the line above.
        String str2 = ""+infoBean.getContent();
        int str2Length = str2.length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(str1+str2);
        ForegroundColorSpan str1Color = new ForegroundColorSpan(Color.parseColor("#039BE5"));//第一个str1颜色
        ForegroundColorSpan str2Color = new ForegroundColorSpan(Color.parseColor("#666666"));//第二个str2颜色
        // Span bounds come from the two lengths. For user name "ab" and content "hi", str1 is "ab
        // : " with length 5, so the first color covers 0 to 5 and the second covers 5 to 7, which
        // is the whole text. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
        // span.
        spannable.setSpan(str1Color, 0, str1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(str2Color, str1Length, str1Length+str2Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holoer.commectChildContentTv.setText(spannable);

        return convertView;
    }

    class ViewHoloer{
        TextView commectChildNameTv,commectChildContentTv ;
    }
}
