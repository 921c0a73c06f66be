package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on a media cell selects or unselects it.
 */
class ItemClickListener implements View.OnClickListener {
    final Fragment_SelectItems owner;

    ItemClickListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClick(v);
    }
}
