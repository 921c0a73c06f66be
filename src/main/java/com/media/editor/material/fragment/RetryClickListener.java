package com.media.editor.material.fragment;

import android.view.View;

/**
 * A tap on the net error view hides it and loads the effect list again.
 */
class RetryClickListener implements View.OnClickListener {
    final FragmentVisualEffectMain fragment;

    RetryClickListener(FragmentVisualEffectMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.updateEmptyState();
    }
}
