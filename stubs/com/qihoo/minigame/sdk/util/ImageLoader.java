// Stand-in for the mini-game SDK's ImageLoader (com.qihoo.minigame.sdk.util): loads through Glide.
package com.qihoo.minigame.sdk.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the image at the given size with rounded corners of the given radius (px). */
    public void loadRounded(ImageView view, String url, int width, int height, int radius) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(width, height))
                .into(view);
    }
}
