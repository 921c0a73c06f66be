/*
 * Click listener holding the split frame fragment; its onClick receives clicks and takes no action
 * on them.
 */
package com.media.editor.simpleEdit.split;

import android.view.View;

class SplitFrameClickListener implements View.OnClickListener {
    final Fragment_SplitFrame frame;

    SplitFrameClickListener(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void onClick(View view) {
    }
}
