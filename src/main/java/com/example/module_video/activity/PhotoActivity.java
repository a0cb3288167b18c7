/*
 * Shows a swipeable gallery of course images and reports once, through the listener held by
 * ConnectionManager, that the last image has been reached. onCreate reads the title, base URL,
 * score, start index, image list and completion flag from the launching intent and hands the list
 * and URL to ImageBrowseAdapter for the ViewPager. Both the page-change callback and a check right
 * after setup can fire the completion callback. Each sets IsPPtFlag to 1 first, so later visits to
 * the last page do nothing.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module_video.R;
import com.example.module_video.adapter.ImageBrowseAdapter;
import com.example.module_video.listener.ConnectionManager;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {
    /**
     * Start index from the intent; the onPageSelected parameter of the same name shadows it inside
     * the callback.
     */
    private int position;
    private TextView pptHintTv;
    private TextView titile;
    private ViewPager mViewPager;
    private String url;
    ArrayList<String> imagePath;
    TextView pageCount;
    TextView TotalpageCount;
    RelativeLayout courseBackRl;
    String title_;
    int IsHavePPt;
    /**
     * 标识是否完成ppt查看
     */
    private int IsPPtFlag = 0;
    private String pptScore = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        titile = (TextView) findViewById(R.id.courseTitleTv);
        pageCount = (TextView) findViewById(R.id.pageCount);
        TotalpageCount = (TextView) findViewById(R.id.TotalpageCount);
        courseBackRl = (RelativeLayout) findViewById(R.id.courseBackRl);
        pptHintTv = (TextView) findViewById(R.id.pptHintTv);
        title_ = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("URL");
        IsHavePPt = getIntent().getIntExtra("IsHavePPt", 0);
        IsPPtFlag = getIntent().getIntExtra("IsPPtFlag", 0);
        pptScore = getIntent().getStringExtra("pptScore");
        position = getIntent().getIntExtra("position", 0);
        titile.setText(title_ + "");
        // The total shown next to the counter is the IsHavePPt extra, not imagePath.size().
        TotalpageCount.setText(IsHavePPt + "");
        // Index is 0-based, so position 0 shows "1 / ", and the total sits in its own TextView.
        pageCount.setText(position + 1 + " / ");
        pptHintTv.setText("向左滑动阅读完所有图片后,可获得"
                + pptScore + "学分");
        imagePath = (ArrayList<String>) getIntent().getSerializableExtra("imagePath");
        mViewPager = (ViewPager) findViewById(R.id.images_view);
        // Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
        // on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        ImageBrowseAdapter adapter = new ImageBrowseAdapter(this, PhotoActivity.this, imagePath, url);
        mViewPager.setAdapter(adapter);
        // The listener is added after this call, so selecting the start page does not reach
        // onPageSelected; the check below covers that case.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageCount.setText(position + 1 + " / ");
                // With 5 images the last index is 4, so only selecting page 4 can trigger
                // completion.
                if (position == imagePath.size() - 1) {
                    if (IsPPtFlag == 0) {
                        if (ConnectionManager.getInstance().pPtCompleteListener != null) {
                            // The flag is set before the callback runs, so swiping away and back
                            // to the last page never reports a second time.
                            IsPPtFlag = 1;
                            ConnectionManager.getInstance().pPtCompleteListener.onPPtComplete();
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Covers opening the activity directly on the last image, which onPageSelected never sees
        // for the start page.
        if (mViewPager.getCurrentItem() == imagePath.size() - 1 && IsPPtFlag == 0
                && ConnectionManager.getInstance().pPtCompleteListener != null) {
            IsPPtFlag = 1;
            ConnectionManager.getInstance().pPtCompleteListener.onPPtComplete();
        }
        courseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the superclass throws a RuntimeException, its stack trace is printed and the event
        // counts as consumed (true).
        boolean flag = true;
        try {
            flag = super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
