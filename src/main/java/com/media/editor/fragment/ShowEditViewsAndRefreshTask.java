/*
 * Clears the frame callback, shows the frame view and edit menu bar, and has the editor show the
 * current audio. It then refreshes the frame-slide timeline, which must exist when the task runs.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.frameslide.FrameSlideCallback;

class ShowEditViewsAndRefreshTask implements Runnable {
    final EditPopCallback holder;
    ShowEditViewsAndRefreshTask(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.editFragment.onFrameChanged((FrameSlideCallback) null);
        holder.editFragment.frameView.setVisibility(View.VISIBLE);
        holder.editFragment.editMenuBar.setVisibility(View.VISIBLE);
        editor_context.getInstance().showClip(holder.editFragment.currentAudio);
        holder.editFragment.frameSlideFragment.refreshTimeline();
    }
}
