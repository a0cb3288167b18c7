/*
 * Supplies the attachment cells for a photo being created. Each Enclosure is either an uploaded
 * file loaded from the server or an add-picture cell flagged by getIsAddBtn() == 1. getView
 * inflates a cell once, keeps its two image views in a ViewHolder stored as the view's tag, and
 * reuses them when the view is recycled. The caller swaps the whole list through notifyList, which
 * redraws the view.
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
import com.example.module_photowall.bean.Enclosure;

import java.util.ArrayList;
import java.util.List;

public class PhotoCreateImgAdapter extends BaseAdapter {

    /**
     * Caches the looked-up views so recycled cells skip findViewById.
     */
    class ViewHolder {
        public ImageView image;//上传的图片
        public ImageView image_del;//删除的图标
    }

    private Context context;
    private List<Enclosure> mHomeEntranceList;
    public OnSelectClickListener onSelectClickListener;

    public PhotoCreateImgAdapter(Context paramContext, List<Enclosure> entranceList) {
        this.context = paramContext;
        this.mHomeEntranceList = entranceList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (mHomeEntranceList != null) {
            return mHomeEntranceList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mHomeEntranceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout parameters of the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_create_img, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img_item_photo_create);
            viewHolder.image_del = (ImageView) convertView.findViewById(R.id.img_item_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Enclosure picture = mHomeEntranceList.get(position);
        // Only the value 1 marks the add cell; any other value is treated as an uploaded file.
        if (picture.getIsAddBtn() == 1) {
            // The add icon is set as background only, so any image loaded earlier into a recycled
            // ImageView is cleared first.
            viewHolder.image.setImageDrawable(null);
            viewHolder.image.setBackgroundResource(R.mipmap.hq_upload_pic);
            viewHolder.image_del.setVisibility(View.GONE);
        } else {
            // The delete icon is shown again here because a recycled view may come from the add
            // cell, which hides it.
            viewHolder.image_del.setVisibility(View.VISIBLE);
            String imageUrl = picture.getFileUrl();
            try {
                // The stored file path is appended to a fixed host; if starting the load throws,
                // the exception is printed and the cell keeps what it showed before.
                Glide.with(context).
                        load("http://www.photowall.example/" + imageUrl).into(viewHolder.image);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return convertView;
    }

    public void setOnSelectClickListener(OnSelectClickListener paramOnSelectClickListener) {
        this.onSelectClickListener = paramOnSelectClickListener;
    }

    public interface OnSelectClickListener {
        void onSelectClick();
    }

    /**
     * Stores the given list reference itself, without copying it, then asks the view to redraw
     * every cell.
     */
    public void notifyList(ArrayList<Enclosure> list) {
        this.mHomeEntranceList = list;
        notifyDataSetChanged();
    }
}
