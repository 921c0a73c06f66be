package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the album list over the picker, or closes it when open.
 */
class AlbumLayoutClick implements View.OnClickListener {
    final Fragment_SelectItems owner;

    AlbumLayoutClick(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean open = owner.isAlbumOpenState;
        owner.toggleAlbumList("");
        if (open) {
            owner.hideSelectResFragment();
        } else {
            owner.showSelectResFragment();
        }
    }
}
