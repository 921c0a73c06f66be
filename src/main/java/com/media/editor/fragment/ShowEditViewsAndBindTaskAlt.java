/*
 * Clears the frame callback, makes the frame view and edit menu bar visible, then has the editor
 * show the current audio. The audio is read at run time, not at construction.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.frameslide.FrameSlideCallback;

class ShowEditViewsAndBindTaskAlt implements Runnable {
    final EditPopCallback holder;
    ShowEditViewsAndBindTaskAlt(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.editFragment.onFrameChanged((FrameSlideCallback) null);
        holder.editFragment.frameView.setVisibility(View.VISIBLE);
        holder.editFragment.editMenuBar.setVisibility(View.VISIBLE);
        editor_context.getInstance().showClip(holder.editFragment.currentAudio);
    }
}
