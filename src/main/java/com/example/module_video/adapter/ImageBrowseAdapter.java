/*
 * Backs a ViewPager of zoomable images. Each page's address is the shared url prefix followed by
 * that page's entry in imagePath, so a prefix of "img/" and an entry of "a.png" give "img/a.png".
 * Pages are built in instantiateItem and added to the container, and destroyItem removes them
 * again.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module_video.R;

import java.util.ArrayList;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

public class ImageBrowseAdapter extends PagerAdapter {

    ArrayList<String> imagePath;
    private String url;
    private Context context;
    private AppCompatActivity appCompatActivity;

    public ImageBrowseAdapter(Context context, AppCompatActivity appCompatActivity, ArrayList<String> imagePath, String url) {
        this.context = context;
        this.appCompatActivity = appCompatActivity;
        this.imagePath = imagePath;
        this.url = url;
    }

    @Override
    public int getCount() {
        return imagePath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand below; the same placeholder
        // image is used while loading and on error.
        View view = LayoutInflater.from(context).inflate(R.layout.zoom_image_layout,null);
        SketchImageView sketchImageView = (SketchImageView) view.findViewById(R.id.SketchImageView);
        final String imgUrl = url+imagePath.get(position);
        DisplayOptions options = new DisplayOptions();
        options.setLoadingImage(R.mipmap.homefragment_nine);
        options.setErrorImage(R.mipmap.homefragment_nine);
        sketchImageView.setOptions(options);
        sketchImageView.setZoomEnabled(true);
        sketchImageView.getZoomer().zoom(2f, 100f, 200f, true);
        sketchImageView.displayImage(imgUrl);
        container.addView(view);
        return view;
    }
}
