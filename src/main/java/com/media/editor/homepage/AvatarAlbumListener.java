package com.media.editor.homepage;

import android.view.View;

/**
 * Avatar source "album": starts it for FragmentMySetting's crop, which reads the picture from cropFilePath.
 */
public class AvatarAlbumListener implements View.OnClickListener {
    final FragmentMySetting owner;

    public AvatarAlbumListener(FragmentMySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cropFilePath = AvatarPicker.pickFromAlbum(owner, 272);
    }
}
