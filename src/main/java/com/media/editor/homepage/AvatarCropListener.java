package com.media.editor.homepage;

import com.media.editor.util.ImageLoader;
import com.solradex.wukongtv.account.UserManager;

/**
 * Shows the new avatar on the settings page once the cropped picture is uploaded.
 */
public class AvatarCropListener implements FragmentCrop.CommitListener {
    final FragmentMySetting owner;

    public AvatarCropListener(FragmentMySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onCommit() {
        ImageLoader.loadUrlCropped(owner.getContext(), UserManager.getInstance(owner.getContext()).getAvatar(), owner.avatarView);
    }
}
