/*
 * Glide target that, once the icon loads, stores it on the ActionDialog and shows it above the
 * text of the dialog's iconTextView.
 */
package com.media.editor.base;

import android.graphics.drawable.Drawable;

class DrawableTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
    final ActionDialog dialog;
    final int size;

    DrawableTarget(ActionDialog actionDialog, int i) {
        this.dialog = actionDialog;
        this.size = i;
    }

    @Override
    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> fVar) {
        this.dialog.iconDrawable = drawable;
        // setCompoundDrawables uses the drawable's existing bounds, so they are set first: a size
        // of 48 gives a 48 by 48 box.
        this.dialog.iconDrawable.setBounds(0, 0, this.size, this.size);
        this.dialog.iconTextView.setCompoundDrawables(null, drawable, null, null);
    }
}
