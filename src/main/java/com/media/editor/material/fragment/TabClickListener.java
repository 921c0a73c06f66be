package com.media.editor.material.fragment;

import android.view.View;

/**
 * The fixed "none" tab takes off the effect being previewed and clears the selection.
 */
class TabClickListener implements View.OnClickListener {
    final FragmentVisualEffectMain fragment;

    TabClickListener(FragmentVisualEffectMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyPendingEffect();
        fragment.setPendingEffect(-1, null);
        fragment.setCurrentPosition(-1, -1);
    }
}
