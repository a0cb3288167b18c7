/*
 * Binds daily sign-in records to rows that show the day and four sign slots: morning in and out,
 * afternoon in and out. The holder parses each record's sign-in date with getDateWithDateString
 * and shows only the day part, then colours each slot from its sign flag.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;
import com.example.trainclass.bean.SignData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewSignInfoAdapter extends RecyclerArrayAdapter<SignData> {
    Context mContext;

    public NewSignInfoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }


    /**
     * Expects the full date-and-time pattern and throws ParseException for any other input; a new
     * formatter is built on each call.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base class; row content is filled in InterviewListHolder.setData.
        super.onBindViewHolder(holder, position, payloads);

    }

    private class InterviewListHolder extends BaseViewHolder<SignData> {
        TextView signDetailTimeTv;
        TextView amInTv;
        TextView amOutTv;

        TextView pmInTv;
        TextView pmOutTv;

        View itemView;

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_signdetail_item);
            signDetailTimeTv = $(R.id.signDetailTimeTv);
            amInTv = $(R.id.amInDetailTv);
            amOutTv = $(R.id.amOutDetailTv);


            pmInTv = $(R.id.pmInDetailTv);
            pmOutTv = $(R.id.pmOutDetailTv);

        }

        @Override
        public void setData(SignData data) {

            super.setData(data);
            // Reformats the parsed date with dots and no time, so a value in the pattern
            // yyyy-MM-dd HH:mm:ss is shown as yyyy.MM.dd. If parsing fails, the exception is only
            // printed and the date view keeps its current text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            try {
                Date dateTime = getDateWithDateString(data.getSignInDate());
                signDetailTimeTv.setText(sdf.format(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Only a flag equal to "false" counts as not signed and gets the gray background; any
            // other value, including "true", shows as signed in green. The same rule repeats for
            // the other three slots.
            if (data.getAmSignIn().getSignFlag().equals("false")) {
                amInTv.setText("未签");
                amInTv.setBackgroundResource(R.drawable.gray_style);
            } else {
                amInTv.setText("已签");
                amInTv.setBackgroundResource(R.drawable.green_style);
            }

            if (data.getAmSignOut().getSignFlag().equals("false")) {
                amOutTv.setText("未签");
                amOutTv.setBackgroundResource(R.drawable.gray_style);
            } else {
                amOutTv.setText("已签");
                amOutTv.setBackgroundResource(R.drawable.green_style);

            }

            if (data.getPmSignIn().getSignFlag().equals("false")) {
                pmInTv.setText("未签");
                pmInTv.setBackgroundResource(R.drawable.gray_style);
            } else {
                pmInTv.setText("已签");
                pmInTv.setBackgroundResource(R.drawable.green_style);
            }

            if (data.getPmSignOut().getSignFlag().equals("false")) {
                pmOutTv.setText("未签");
                pmOutTv.setBackgroundResource(R.drawable.gray_style);
            } else {
                pmOutTv.setText("已签");
                pmOutTv.setBackgroundResource(R.drawable.green_style);
            }
        }
    }

}
