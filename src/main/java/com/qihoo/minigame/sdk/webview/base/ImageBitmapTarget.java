/*
 * Glide target that changes the logo view only when a bitmap arrives; until then the view keeps
 * its current visibility, and a failed load only logs the URL.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qihoo.minigame.sdk.util.DebugLog;

/**
 * Puts the loaded logo into its view and shows it.
 */
class ImageBitmapTarget extends CustomTarget<Bitmap> {
    final WebMenuController controller;
    final ImageView imageView;
    /**
     * url is used only in the failure log message.
     */
    final String url;

    ImageBitmapTarget(WebMenuController controller, ImageView imageView, String url) {
        this.controller = controller;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
        // The view becomes visible only here, so a failed load never reveals it.
        imageView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        DebugLog.d("fw_logo", "logo load failed:" + url);
    }

    /**
     * Clearing the request leaves the view as it is.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
