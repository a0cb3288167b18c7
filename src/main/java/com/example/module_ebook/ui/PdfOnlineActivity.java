/*
 * Downloads a PDF from the URL passed in the Intent and shows it page by page once the file is
 * saved. onCreate reads the Url and title extras, sets the title and back button, then builds a
 * RemotePDFViewPager with this activity as its download listener. On success the progress bar is
 * hidden, a pager adapter is built from the saved file, and the pager replaces whatever the root
 * layout held; on failure only the progress bar is hidden and a toast is shown.
 */
package com.example.module_ebook.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.ToastUtils;
import com.example.module_ebook.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PdfOnlineActivity extends BaseActivity implements DownloadFile.Listener{

    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;
    private RelativeLayout pdf_root;
    private String mUrl;
    private String titlet;
    private TextView title;
    private ProgressBar pb_bar;
    private RelativeLayout iv_back;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_online);

        // getStringExtra returns null when an extra is absent, so a missing Url reaches the pager
        // as null.
        mUrl = getIntent().getStringExtra("Url");
        titlet = getIntent().getStringExtra("title");

        initView();
        setDownloadListener();


    }

    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        pdf_root = (RelativeLayout) findViewById(R.id.remote_pdf_root);
        pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
        iv_back = (RelativeLayout) findViewById(R.id.ralBack);
        title.setText(titlet);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected void setDownloadListener() {

        // The pager stays out of the view tree until the download succeeds; updateLayout adds it
        // then.
        remotePDFViewPager = new RemotePDFViewPager(PdfOnlineActivity.this, mUrl, this);

        // Given a fixed id so it has one once it is added to the layout.
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        pb_bar.setVisibility(View.GONE);
        // destinationPath is where the library saved the downloaded file, and the adapter reads
        // pages from it.
        adapter = new PDFPagerAdapter(this, destinationPath);
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears the root first so the pager ends up as its only child.
        pdf_root.removeAllViewsInLayout();
        pdf_root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onFailure(Exception e) {
        pb_bar.setVisibility(View.GONE);
        ToastUtils.showShortToast("数据加载错误");

    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }
}
