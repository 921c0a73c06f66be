package com.media.editor.homepage;

import android.view.View;

/**
 * Avatar source "camera": starts it for FragmentMySetting's crop, which reads the picture from cropFilePath.
 */
public class AvatarCameraListener implements View.OnClickListener {
    final FragmentMySetting owner;

    public AvatarCameraListener(FragmentMySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cropFilePath = AvatarPicker.takePhoto(owner, 272);
    }
}
