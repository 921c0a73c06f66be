/*
 * Clears the frame callback, makes the frame view and edit menu bar visible, and shows currentData
 * through the editor; that field is read at run time.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.frameslide.FrameSlideCallback;

class ShowEditViewsTaskAlt implements Runnable {
    final EditPopCallback holder;
    ShowEditViewsTaskAlt(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.editFragment.onFrameChanged((FrameSlideCallback) null);
        holder.editFragment.frameView.setVisibility(View.VISIBLE);
        holder.editFragment.editMenuBar.setVisibility(View.VISIBLE);
        editor_context.getInstance().showClip(holder.editFragment.currentData);
    }
}
