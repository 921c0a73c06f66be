/*
 * Click listener that holds an InflexionContentLinear; its onClick body is empty, so a click has
 * no effect.
 */
package com.media.editor.material;

import android.view.View;

class DebugClickListener implements View.OnClickListener{
    final InflexionContentLinear content;

    DebugClickListener(InflexionContentLinear content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
    }

}
