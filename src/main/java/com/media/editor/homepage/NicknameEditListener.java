package com.media.editor.homepage;

import com.media.editor.login.LoginManager;
import com.media.editor.util.EditDialog;

/**
 * Stores the nickname entered in the settings page's dialog and shows it.
 */
public class NicknameEditListener implements EditDialog.OnConfirmListener {
    final FragmentMySetting owner;

    public NicknameEditListener(FragmentMySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String content) {
        LoginManager.getInstance().setNickname(owner.getContext(), content);
        owner.nicknameView.setText(content);
    }
}
