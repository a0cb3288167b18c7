/*
 * Shows a list of channels, each with a Glide-loaded image and a name drawn in one font, and opens
 * PlaySeriesVideoActivity for the tapped channel. The adapter loads the context and typeface once,
 * and every holder it creates reads them, so each row reuses the same font instead of loading it
 * per row.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;
import com.example.module_video.activity.PlaySeriesVideoActivity;
import com.example.module_video.bean.ChannelBean;

import java.util.List;

public class CCtvReleaseListAdapter extends RecyclerArrayAdapter<ChannelBean> {
    Context mContext;
    AssetManager mgr;//配置管理器
    Typeface tf;//字体库

    public CCtvReleaseListAdapter(Context context) {
        super(context);
        this.mContext = context;
        mgr = mContext.getAssets();//得到AssetManager
        // The font is read from the app's assets once here, and every bound row shares this single
        // Typeface.
        tf = Typeface.createFromAsset(mgr, "fonts/FZSSJW_0.TTF");

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder type is returned for every viewType, so all rows share one layout.
        return new CourseListHolderTable(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    private class CourseListHolderTable extends BaseViewHolder<ChannelBean> {
        ImageView courseIv;
        TextView courseName;

        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.layout_cctv_item);
            courseIv = (ImageView) itemView.findViewById(R.id.iv_course_img);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);

        }

        @Override
        public void setData(final ChannelBean data) {
            super.setData(data);
            // The default video image is shown while the image loads and again if the load fails,
            // so the slot is never left empty.
            Glide.with(mContext).load(data.getImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(courseIv);
            courseName.setTypeface(tf);
            courseName.setText(data.getName());
            // The listener is replaced on each bind, so a reused row always opens the channel it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlaySeriesVideoActivity.class);
                    // The id is turned into a String by concatenation, so the receiving activity
                    // has to read CHANNEL_ID as a String extra.
                    intent.putExtra("CHANNEL_ID", data.getId() + "");
                    mContext.startActivity(intent);
                }
            });


        }


    }
}
