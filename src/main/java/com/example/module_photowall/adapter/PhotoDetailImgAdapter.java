/*
 * Shows the images attached to a photo post, one image view per AttachListBean. Each attachment
 * URL is loaded from a fixed host, with an empty-photo drawable as both placeholder and error
 * image. Cells are inflated once, and their image view is kept in a ViewHolder stored as the
 * view's tag for reuse.
 */
package com.example.module_photowall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module_photowall.R;
import com.example.module_photowall.bean.AttachListBean;

import java.util.List;

public class PhotoDetailImgAdapter extends BaseAdapter {

    private Context context;

    private List<AttachListBean> attachListBeanList;

    public PhotoDetailImgAdapter(Context context, List<AttachListBean> attachListBeans) {
        this.context = context;
        attachListBeanList = attachListBeans;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_detail_img, null);
            viewHolder.photoDetailIv = (ImageView) convertView.findViewById(R.id.photoDetailIv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A load is started on every bind, and Glide cancels the earlier request on the same
        // target, so a recycled view never shows the previous row's image.
        AttachListBean picture = attachListBeanList.get(position);

        Glide.with(context)
                .load("http://www.photowall.example/" + picture.getUrl())
                .error(R.drawable.ic_empty_photo)
                .placeholder(R.drawable.ic_empty_photo)
                .into(viewHolder.photoDetailIv);

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are not reached with it.
        if (attachListBeanList != null) {
            return attachListBeanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return attachListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions.
        return i;
    }

    class ViewHolder {
        public ImageView photoDetailIv;
    }

}
