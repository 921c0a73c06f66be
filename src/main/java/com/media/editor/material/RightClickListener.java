/*
 * On click, hides the seek bar of the InflexionContentLinear by calling setSeekBarVisible with
 * false.
 */
package com.media.editor.material;

import android.view.View;

class RightClickListener implements View.OnClickListener{
    final InflexionContentLinear content;

    RightClickListener(InflexionContentLinear content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        content.setSeekBarVisible(false);
    }

}
