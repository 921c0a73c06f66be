package com.media.editor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once the music pop in add mode is laid out, its list is shown from the first item.
 */
class MusicPopLayoutListener implements View.OnLayoutChangeListener {
    final Fragment_Edit fragment;

    MusicPopLayoutListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        ((RecyclerView) v).scrollToPosition(0);
    }
}
