/*
 * On confirm, posts a task to the edit fragment's view that refreshes the editor and closes the
 * dialog.
 */
package com.media.editor.material.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class TrackBgConfirmClick implements View.OnClickListener {
    final TrackBgColorNewFragment fragment;
    final Context context;
    final Dialog dialog;

    TrackBgConfirmClick(TrackBgColorNewFragment fragment, Context context, Dialog dialog) {
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Posting defers the work to the view's message queue; a missing fragment or view
            // throws here, and the exception is only printed.
            fragment.editFragment.getView().post(new TrackBgMainActivityRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
