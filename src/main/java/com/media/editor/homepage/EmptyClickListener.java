package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MainActivity;

/**
 * The empty productions page: a tap starts editing the first video (media selection).
 */
class EmptyClickListener implements View.OnClickListener {
    final Fragment_MyProduction fragment;

    EmptyClickListener(Fragment_MyProduction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.instance != null) {
            MainActivity.instance.startSelectMedia();
        }
    }
}
