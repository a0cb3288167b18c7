/*
 * Holds the image viewer's settings, filled through the Builder that build() returns. The chain
 * ends with bindListView, which returns the config itself, so there is no separate build step.
 * Fields are package-private and Transferee reads them directly. setNowThumbnailIndex is the one
 * public setter, for choosing the start page after the config exists.
 */
package com.example.module.common.transferee.transfer;

import android.widget.AbsListView;

import com.example.module.common.transferee.style.IIndexIndicator;
import com.example.module.common.transferee.style.IProgressIndicator;

import java.util.List;

/**
 * The image viewer's settings. The image list is kept by reference, so it may be filled after
 * the config is built.
 */
public class TransferConfig {

    List<String> sourceImageList;
    IProgressIndicator progressIndicator;
    IIndexIndicator indexIndicator;
    boolean justLoadHitImage;
    AbsListView listView;
    int imageId;
    /**
     * The page the pager opens on; it is passed to ViewPager.setCurrentItem, which clamps it to
     * the adapter's range.
     */
    int nowThumbnailIndex;

    public static Builder build() {
        return new Builder();
    }

    public void setNowThumbnailIndex(int index) {
        this.nowThumbnailIndex = index;
    }

    public static class Builder {
        /**
         * A Builder holds one config, and every setter writes into it, so a setter called after
         * bindListView still changes the config already returned.
         */
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> urls) {
            config.sourceImageList = urls;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        /** Load only the image of the page being viewed, not its neighbours. */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        /** The list whose cells hold the thumbnails, in view imageId. */
        public TransferConfig bindListView(AbsListView listView, int imageId) {
            // The list and the view id are used together to find a cell's thumbnail ImageView,
            // which becomes the placeholder while an image loads.
            config.listView = listView;
            config.imageId = imageId;
            return config;
        }
    }
}
