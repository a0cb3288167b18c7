/*
 * Shows the images of a TransferConfig in a full-screen Dialog holding a ViewPager on a black
 * FrameLayout. Each page is an ImageView inside a FrameLayout tagged with its position, and load()
 * starts a Glide request whose stream comes from ProgressLoader. ProgressLoader counts bytes on
 * the loading thread and posts percentages through the main-thread Handler to the progress
 * indicator. A set of started positions, made fresh on each show, keeps one request per live page;
 * destroying a page clears its entry, so the page reloads when it is built again. The grid cell's
 * thumbnail is the placeholder until the full image arrives.
 */
package com.example.module.common.transferee.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.module.common.transferee.style.IProgressIndicator;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Full-screen image viewer over the activity: pages through the config's images from the
 * now-thumbnail index; a tap on the image or the back key closes it.
 */
public class Transferee {

    /**
     * One OkHttp client shared by every viewer and request, so its connection pool is reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    /**
     * Bound to the main looper, so progress posted from Glide's fetch thread reaches views on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        // A second show() while the dialog is up is ignored; once it is dismissed, a new call
        // builds a fresh dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Captured in a final local, so the adapter and listeners keep this config even if apply()
        // is later called with another one.
        final TransferConfig config = this.config;
        // Positions whose load has started in this showing, shared by instantiateItem,
        // onPageSelected and destroyItem.
        final Set<Integer> loaded = new HashSet<>();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read from the list on every call, so a list filled after the config was built is
                // seen.
                return config.sourceImageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own key objects, because instantiateItem returns the FrameLayout
                // it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                // The tag lets onPageSelected find the page by position with findViewWithTag; the
                // boxed Integer is matched with equals.
                page.setTag(position);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is assigned later in show(), before the dialog is shown, so it is
                        // set by the time a tap can reach this line.
                        dialog.dismiss();
                    }
                });
                page.addView(imageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(page);
                if (!config.justLoadHitImage || position == pager.getCurrentItem()) {
                    load(page, position, loaded);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Forgets the position, so a page built again after scrolling back starts a new
                // request instead of staying empty.
                loaded.remove(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Null when the selected page has not been built yet; its load then happens in
                // instantiateItem.
                FrameLayout page = (FrameLayout) pager.findViewWithTag(position);
                if (page != null) {
                    // load skips positions already in the set, so a page that loaded eagerly is
                    // not requested twice.
                    load(page, position, loaded);
                }
            }
        });
        pager.setCurrentItem(config.nowThumbnailIndex);
        if (config.indexIndicator != null) {
            // The index indicator gets the root to add its view to, then the pager, which already
            // has its adapter and current item.
            config.indexIndicator.attach(root);
            config.indexIndicator.onShow(pager);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // Runs on every dismissal, whether from a tap on the image or the back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onRemove();
                }
            }
        });
        dialog.show();
    }

    /** The drawable of the grid cell's thumbnail, shown until the full image is there. */
    private Drawable thumbnail(int position) {
        // Without a bound list there is no placeholder.
        if (config.listView == null) {
            return null;
        }
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible one: position 12 with 9 first visible is child 3. A cell that is
        // off screen gives null.
        View cell = config.listView.getChildAt(position - config.listView.getFirstVisiblePosition());
        ImageView thumb = cell == null ? null : (ImageView) cell.findViewById(config.imageId);
        Drawable drawable = thumb == null ? null : thumb.getDrawable();
        // A new drawable from the constant state keeps the pager's ImageView from sharing the
        // cell's drawable instance. Drawables with no constant state give no placeholder.
        return drawable == null || drawable.getConstantState() == null
                ? null : drawable.getConstantState().newDrawable();
    }

    private void load(FrameLayout page, final int position, Set<Integer> loaded) {
        // Set.add returns false for a position already present, which makes this the one guard
        // against duplicate requests.
        if (!loaded.add(position)) {
            return;
        }
        final IProgressIndicator progress = config.progressIndicator;
        if (progress != null) {
            // The progress view is added after the ImageView, so it is drawn above the image.
            progress.attach(position, page);
        }
        // using(...) sends this request through ProgressLoader instead of Glide's default loader.
        // A new loader per call lets the fetcher know which position to report.
        Glide.with(context)
                .using(new ProgressLoader(position))
                .load(config.sourceImageList.get(position))
                .placeholder(thumbnail(position))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (progress != null) {
                            progress.onFinish(position);
                        }
                        // Returning false lets Glide carry on with its own handling of the
                        // failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (progress != null) {
                            progress.onFinish(position);
                        }
                        // Returning false lets Glide set the image on the ImageView itself.
                        return false;
                    }
                })
                .into((ImageView) page.getChildAt(0));
    }

    /** Fetches an image over HTTP and reports the bytes read as a percentage to the progress indicator. */
    private class ProgressLoader implements StreamModelLoader<String> {
        private final int position;

        ProgressLoader(int position) {
            this.position = position;
        }

        @Override
        public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
            return new DataFetcher<InputStream>() {
                private Response response;

                @Override
                public InputStream loadData(Priority priority) throws Exception {
                    // A synchronous call, made on the thread Glide runs the fetcher on.
                    response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an exception, which reaches onException and
                        // removes the progress view.
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    // This is -1 when the server sends no length; the check below then skips
                    // reporting, and the pie stays empty until the load ends.
                    final long total = response.body().contentLength();
                    return new FilterInputStream(response.body().byteStream()) {
                        private long read;

                        @Override
                        public int read(byte[] b, int off, int len) throws IOException {
                            int n = super.read(b, off, len);
                            if (n > 0 && total > 0) {
                                read += n;
                                // Example: 30000 of 120000 bytes gives 30000 * 100 / 120000 = 25.
                                // Multiplying in long before dividing keeps fractions from falling
                                // to 0.
                                report((int) (read * 100 / total));
                            }
                            return n;
                        }
                    };
                }

                @Override
                public void cleanup() {
                    if (response != null) {
                        response.close();
                    }
                }

                @Override
                public String getId() {
                    // The URL is the cache key, so the same URL on two pages shares a cached
                    // result.
                    return url;
                }

                @Override
                public void cancel() {
                }
            };
        }

        private void report(final int percent) {
            if (config.progressIndicator == null) {
                return;
            }
            // read() runs on the loading thread and the indicator changes views, so the update is
            // posted to the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    config.progressIndicator.onProgress(position, percent);
                }
            });
        }
    }
}
