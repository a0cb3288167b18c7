/*
 * Renders the photo wall feed in a recycler list. Each row shows a PhotoListBean's cover image,
 * title, author, like state and like count, and its publish date. Tapping a row opens
 * PhotoDetailActivity and passes the whole bean as the extra PhotoListBean, which putExtra accepts
 * only for a serializable or parcelable type.
 */
package com.example.module_photowall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_photowall.R;
import com.example.module_photowall.activity.PhotoDetailActivity;
import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public class PhotoListAdapter extends RecyclerArrayAdapter<PhotoListBean> {

    Context mContext;

    public PhotoListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same holder and row layout.
        return new PhotoListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PhotoListHolder extends BaseViewHolder<PhotoListBean> {

        private ImageView photoIv = $(R.id.photoIv);
        private TextView photoTitle_Tv = $(R.id.photoTitle_Tv);
        private TextView photoAuthor_Tv = $(R.id.photoAuthor_Tv);
        private TextView photoLike_Tv = $(R.id.photoLike_Tv);
        private TextView photoDateTv = $(R.id.photoDateTv);


        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_list);

        }

        @Override
        public void setData(PhotoListBean data) {
            super.setData(data);

            // The cover path is appended to a fixed host, with the default image shown while
            // loading and on failure.
            Glide.with(mContext)
                    .load("http://www.photowall.example/" + data.getPhotoWallUrl())
                    .error(R.mipmap.queshengtu)
                    .placeholder(R.mipmap.queshengtu)
                    .into(photoIv);
            photoTitle_Tv.setText(data.getName());
            photoAuthor_Tv.setText(data.getUserName());

            // Both branches set the icon so a recycled row never keeps another row's liked state;
            // the third argument places the icon to the right of the count.
            if (data.isThumbsUp()) {
                photoLike_Tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.photowall_dianzan_actived), null);
            } else {
                photoLike_Tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.photowall_dianzan), null);
            }

            // Appending an empty string turns the count into text; an int passed directly to
            // setText would be read as a string resource id.
            photoLike_Tv.setText(data.getThumbsUpCount() + "");
            // Keeps the first ten characters of the date, such as 2020-01-02, and adds a suffix
            // meaning published.
            photoDateTv.setText(data.getCreatedDate().substring(0, 10) + "发布");


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                    intent.putExtra("PhotoListBean", data);
                    mContext.startActivity(intent);


                }
            });

        }
    }
}
