package com.media.editor.maincutsame.soundeffect;

import android.view.View;

/**
 * The network error's retry: the list is loaded again from the server.
 */
class RetryClickListener implements View.OnClickListener {
    final MainSoundEffectFragment fragment;

    RetryClickListener(MainSoundEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.networkErrorView != null) {
            fragment.networkErrorView.setVisibility(View.GONE);
        }
        fragment.showLoading();
        fragment.loadData(true);
    }
}
