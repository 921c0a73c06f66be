package com.media.editor.homepage;

import com.media.editor.util.ImageLoader;
import com.solradex.wukongtv.account.UserManager;

/**
 * Shows the new avatar on the profile-completion page once it is uploaded, and lets the user save.
 */
public class CropCommitListener implements FragmentCrop.CommitListener {
    final FragmentChangeAvatar owner;

    public CropCommitListener(FragmentChangeAvatar owner) {
        this.owner = owner;
    }

    @Override
    public void onCommit() {
        ImageLoader.loadUrlCropped(owner.getContext(), UserManager.getInstance(owner.getContext()).getAvatar(), owner.avatarView);
        owner.updateSaveButton();
    }
}
