/*
 * Hides the fragment's network error layout, if it exists, and reloads the template list through
 * refreshTemplates.
 */
package com.media.editor.maincutsame;

import android.view.View;

/**
 * The network error's retry: the template home is loaded again.
 */
class NetRetryClickListener implements View.OnClickListener {
    final Fragment_MainTemplate fragment;

    NetRetryClickListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.netErrorLayout != null) {
            fragment.netErrorLayout.setVisibility(View.GONE);
        }
        fragment.refreshTemplates();
    }
}
