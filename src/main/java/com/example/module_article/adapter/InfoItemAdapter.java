/*
 * Plain RecyclerView adapter that keeps its own ArticleInfo list and draws each item from
 * layout_info_item. Callers replace the contents with AddHeaderItem, append with AddFooterItem, or
 * empty the list with clearItems, and each of these redraws the whole list through
 * notifyDataSetChanged. Binding sets the title and a Glide image. It also rewrites the creation
 * time from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd" by way of getDateWithDateString. Tapping a row
 * opens WebActivity with the article content as the URL extra.
 */
package com.example.module_article.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module_article.R;
import com.example.module_article.bean.ArticleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName InfoItemAdapter
 * @Description 资讯
 */
public class InfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Backing list, read by getItemCount and onBindViewHolder; change it only through the methods
     * below so the view is notified.
     */
    List<ArticleInfo> mDatas;
    LayoutInflater mInflater;

    public InfoItemAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    /**
     * Creates a formatter on every call. It uses the default locale and time zone. It throws
     * ParseException when the start of the text does not match the pattern.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself.
        View itemView = mInflater.inflate(R.layout.layout_info_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemViewHolder, so this check guards the cast.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ArticleInfo articleInfo = mDatas.get(position);

            itemViewHolder.infoNameTv.setText(articleInfo.getArticleTitle());

            // The image is loaded even when its URL is empty; in that case the placeholder/error
            // picture is shown.
            Glide.with(mContext).load(articleInfo.getArticleImg()).error(R.mipmap.info_default_pic).placeholder(R.mipmap.info_default_pic).into(itemViewHolder.infoImgIv);

            // The parsed date is printed with dots and without the time, so the HH:mm:ss part is
            // dropped. If parsing fails, the stack trace is printed and the time text is not set.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = null;
            try {
                date = getDateWithDateString(articleInfo.getArticleCreateDate());
                itemViewHolder.infoTimeTv.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Captures this position's articleInfo, so the click opens the article bound last.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    intentInfo.putExtra("URL", articleInfo.getArticleContent());
                    intentInfo.putExtra("ClickCount",articleInfo.getClickCount()+"");
                    intentInfo.putExtra("Title","详情");
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);

                }
            });

        }
    }

    /**
     * Replaces the whole list. After clear the list is empty, so inserting at 0 is the same as
     * appending. For example, 5 items followed by a call with 3 leaves 3.
     */
    public void AddHeaderItem(List<ArticleInfo> items) {
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list, so getItemCount returns 0 after the redraw.
     */
    public void clearItems() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, so 3 items plus 10 new ones gives 13, in order.
     */
    public void AddFooterItem(List<ArticleInfo> items) {
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the three child views once per created row, so binding does no lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView infoNameTv, infoTimeTv;
        ImageView infoImgIv;
        /**
         * Holds the same view as the base class's itemView field, which it hides by name.
         */
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            infoImgIv = (ImageView) itemView.findViewById(R.id.infoImgIv);
            infoNameTv = (TextView) itemView.findViewById(R.id.infoNameTv);
            infoTimeTv = (TextView) itemView.findViewById(R.id.infoTimeTv);

        }
    }
}
