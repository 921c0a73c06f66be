package com.media.editor.homepage;

import com.media.editor.login.LoginManager;
import com.media.editor.util.EditDialog;

/**
 * Stores the nickname entered on the profile-completion page, shows it and lets the user save.
 */
public class NicknameConfirmListener implements EditDialog.OnConfirmListener {
    final FragmentChangeAvatar owner;

    public NicknameConfirmListener(FragmentChangeAvatar owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String content) {
        LoginManager.getInstance().setNickname(owner.getContext(), content);
        owner.nickText.setText(content);
        owner.updateSaveButton();
    }
}
