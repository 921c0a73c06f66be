package com.media.editor.material.fragment;

import android.view.View;

/**
 * The title bar's back button closes the typeface page.
 */
class BackClickListener implements View.OnClickListener {
    final FragmentFontTypefaceMain fragment;

    BackClickListener(FragmentFontTypefaceMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
