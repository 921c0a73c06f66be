/*
 * Click listener that hands every click on its view to the owning edit fragment's onBackClick.
 */
package com.media.editor.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    private final Fragment_Edit fragment;

    ActionClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick();
    }

}
