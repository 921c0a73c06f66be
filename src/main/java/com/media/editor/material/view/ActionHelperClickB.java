/*
 * Click listener that keeps a MaterialControlActionViewHelper reference; its onClick takes no
 * action on the clicked view.
 */
package com.media.editor.material.view;

import android.view.View;

class ActionHelperClickB
        implements View.OnClickListener {

    ActionHelperClickB( MaterialControlActionViewHelper helper ) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
    }

    final MaterialControlActionViewHelper helper;

}
