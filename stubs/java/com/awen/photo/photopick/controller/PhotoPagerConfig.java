// Stand-in for com.awen.photo.photopick.controller.PhotoPagerConfig (the awen "Photo_Pick" library).
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.content.Intent;

import com.awen.photo.photopick.ui.PhotoPagerActivity;

import java.util.ArrayList;

/** Opens {@link PhotoPagerActivity} on a list of big image urls. */
public class PhotoPagerConfig {

    private PhotoPagerConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private ArrayList<String> urls = new ArrayList<>();
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> urls) {
            this.urls = urls == null ? new ArrayList<String>() : urls;
            return this;
        }

        /** Saving from the pager is not offered here; the only caller passes false. */
        public Builder setSavaImage(boolean saveImage) {
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** Starts the pager screen. */
        public PhotoPagerConfig build() {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_URLS, urls);
            intent.putExtra(PhotoPagerActivity.EXTRA_POSITION, position);
            activity.startActivity(intent);
            return new PhotoPagerConfig();
        }
    }
}
