/*
 * Callback the view uses to report a quality-change click, passing along the chosen OnlineUrlBean.
 */
package com.example.module_video.listener;

import com.example.module_video.bean.OnlineUrlBean;

public interface ChangeQuqlityBtnClickListener {
    public void onChangeQualityClick(OnlineUrlBean onlineUrlBean);
}
