/*
 * Click handler that forwards a click to the fragment's listener as onCommentClick, and does
 * nothing while that listener is null.
 */
package com.media.editor.detailpage;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final DetailCommentFragment fragment;

    FragmentClickListener(DetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onCommentClick();
        }
    }
}
