package com.media.editor.fragment;

import android.view.View;

/**
 * Click listener the picker keeps without attaching it to a view; a tap does nothing.
 */
class SecondaryClickListener implements View.OnClickListener {
    final Fragment_SelectItems owner;

    SecondaryClickListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
