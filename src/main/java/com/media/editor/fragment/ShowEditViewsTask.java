/*
 * Clears the frame callback, shows the frame view and edit menu bar, and asks the editor to show
 * the current clip data rather than the current audio. The data is read when the task runs.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.frameslide.FrameSlideCallback;

class ShowEditViewsTask implements Runnable {
    final EditPopCallback holder;
    ShowEditViewsTask(EditPopCallback h) {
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
