/*
 * Turns a list of ArticleInfo items into rows built from item_article_list, on top of the
 * RecyclerArrayAdapter base. The constructor fixes a category code, and every bind reads it to
 * show a coloured category badge or hide it. Each row shows the title, the part of the creation
 * time before the first space, and an image loaded by Glide when there is one. Tapping a row opens
 * WebActivity with the article content as the URL extra. OnCreateViewHolder makes the holders, and
 * setData fills one holder for one item.
 */
package com.example.module_article.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_article.R;
import com.example.module_article.bean.ArticleInfo;

import java.util.List;

/**
 * 资讯
 * */
public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleInfo> {

    /**
     * Used for colours, Glide and starting WebActivity. Because clicks add FLAG_ACTIVITY_NEW_TASK,
     * a non-Activity context can also start the screen.
     */
    Context mContext;

    /**
     * Compared with equals in every setData, so the constructor argument must not be null. The ""
     * default is always overwritten by the constructor.
     */
    private String CategoryCode = "";

    public ArticleListAdapter(Context context,String CategoryCode) {

        super(context);
        mContext = context;

        // The same code applies to all rows of this adapter; a different category needs a new
        // adapter.
        this.CategoryCode = CategoryCode;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new CourseListHolderTable(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base class, so partial-update payloads are handled there.
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * Row holder; as an inner class it reads mContext and CategoryCode of the enclosing adapter.
     */
    private class CourseListHolderTable extends BaseViewHolder<ArticleInfo> {

        /**
         * Field initializers run after the super constructor has inflated item_article_list, so $
         * can find these views.
         */
        private TextView articleNameTv = $(R.id.articleNameTv);
        private TextView articleCategoryCodeTv = $(R.id.articleCategoryCodeTv);
        private TextView articleTimeTv = $(R.id.articleTimeTv);
        private ImageView articleImgIv = $(R.id.articleImgIv);


        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.item_article_list);
        }

        @Override
        public void setData(final ArticleInfo data) {
            super.setData(data);

            mContext.getAssets();

            articleNameTv.setText(data.getArticleTitle());

            // "newsHot" gets the blue background with colorPrimary text, and "cadreEducationNews"
            // gets the red background with hn_home_red text. Any other code uses GONE, so the
            // badge takes no space. Each branch sets visibility explicitly because recycled
            // holders may keep the state of an earlier row.
            if(CategoryCode.equals("newsHot")){

                articleCategoryCodeTv.setVisibility(View.VISIBLE);
                articleCategoryCodeTv.setText("时政要闻");
                articleCategoryCodeTv.setBackgroundResource(R.drawable.article_code_blue_bg);
                articleCategoryCodeTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            }else if(CategoryCode.equals("cadreEducationNews")){

                articleCategoryCodeTv.setVisibility(View.VISIBLE);
                articleCategoryCodeTv.setText("干教资讯");
                articleCategoryCodeTv.setBackgroundResource(R.drawable.article_code_red_bg);
                articleCategoryCodeTv.setTextColor(mContext.getResources().getColor(R.color.hn_home_red));

            }else{

                articleCategoryCodeTv.setVisibility(View.GONE);

            }

            // Keeps the text before the first space, so a "day time" value shows only its day
            // part. A value with no space is shown whole.
            articleTimeTv.setText(data.getArticleCreateDate().split(" ")[0]);


            // TextUtils.isEmpty treats null and "" alike, and both collapse the image. The else
            // branch sets VISIBLE again because a recycled holder may have hidden it.
            if(TextUtils.isEmpty(data.getArticleImg())){

                articleImgIv.setVisibility(View.GONE);

            }else{

                articleImgIv.setVisibility(View.VISIBLE);

                // info_default_pic is shown while the image loads and also if loading fails.
                Glide.with(mContext).load(data.getArticleImg()).error(R.mipmap.info_default_pic).placeholder(R.mipmap.info_default_pic).into(articleImgIv);

            }


            // The listener is replaced on each bind and captures this row's final data, so a
            // recycled row opens its current article.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    intentInfo.putExtra("URL", data.getArticleContent());
                    // Concatenation turns a null click count into the text "null" rather than
                    // throwing.
                    intentInfo.putExtra("ClickCount",data.getClickCount()+"");
                    intentInfo.putExtra("Title","详情");
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);

                }
            });

        }


    }

}
