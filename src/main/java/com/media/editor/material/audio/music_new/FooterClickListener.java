package com.media.editor.material.audio.music_new;

import android.view.View;

/**
 * Tapping the "load more" footer loads the next page, unless a load is running.
 */
class FooterClickListener implements View.OnClickListener {
    final SwipeRefreshView view;

    FooterClickListener(SwipeRefreshView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.loadDataEnable) {
            view.loadData();
        }
    }
}
