package com.media.editor.homepage;

import android.view.View;

/**
 * Avatar source "camera": starts it for FragmentChangeAvatar's crop, which reads the picture from tempImagePath.
 */
public class PhotoSecondItemListener implements View.OnClickListener {
    final FragmentChangeAvatar owner;

    public PhotoSecondItemListener(FragmentChangeAvatar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tempImagePath = AvatarPicker.takePhoto(owner, 273);
    }
}
