/*
 * Keeps the context and the banner item list it is given; it has no other members, so it only
 * stores them.
 */
package com.example.module.home.adapter;

import android.content.Context;

import com.example.module.home.data.bean.LinkBean;

import java.util.List;

/**
 * 首页轮播：holds the banner items; the XBanner itself builds the pages.
 */
public class HomeWebBannerAdapter {

    private Context mContext;
    private List<LinkBean> mLinkBeanList;

    public HomeWebBannerAdapter(Context context, List<LinkBean> linkBeanList) {
        this.mContext = context;
        this.mLinkBeanList = linkBeanList;
    }
}
