package com.media.editor.homepage;

import android.view.View;

/**
 * Avatar source "album": starts it for FragmentChangeAvatar's crop, which reads the picture from tempImagePath.
 */
public class PhotoFirstItemListener implements View.OnClickListener {
    final FragmentChangeAvatar owner;

    public PhotoFirstItemListener(FragmentChangeAvatar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tempImagePath = AvatarPicker.pickFromAlbum(owner, 273);
    }
}
