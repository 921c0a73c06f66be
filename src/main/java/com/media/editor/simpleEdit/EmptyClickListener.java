/*
 * Click listener that holds the split-screen fragment but does nothing when tapped.
 */
package com.media.editor.simpleEdit;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    EmptyClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
    }
}
