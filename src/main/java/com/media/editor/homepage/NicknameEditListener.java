package com.media.editor.homepage;

import com.media.editor.login.LoginManager;
import com.media.editor.util.EditDialog;
import com.media.editor.util.ToastUtil;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.settings.ModifyNicknameSetting;
import com.solradex.wukongtv.account.UserManager;

import java.util.List;

/**
 * Sends the nickname entered in the settings page's dialog to the account server (the accounts
 * SDK's nickname call); once the server takes it, it is stored, shown and the dialog closes, else
 * the server's reason is shown.
 */
public class NicknameEditListener implements EditDialog.OnConfirmListener, ModifyNicknameSetting.Callback2 {
    final FragmentMySetting owner;
    private String nickname;

    public NicknameEditListener(FragmentMySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String content) {
        nickname = content;
        UserManager user = UserManager.getInstance(owner.getContext());
        new ModifyNicknameSetting().modifyNickname(owner.getContext(), user.getCookieQ(), user.getCookieT(), content, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int error, int subError, String errorMessage, ApiResponse resData) {
        ToastUtil.showShortToast(errorMessage);
    }

    @Override
    public void onResult(String qid, String token) {
        if (owner.getContext() == null) {
            return;
        }
        LoginManager.getInstance().setNickname(owner.getContext(), nickname);
        owner.nicknameView.setText(nickname);
        owner.nicknameDialog.dismiss();
    }

    /** The server refused the name and suggests others: its message says why. */
    @Override
    public void onNicknamesLoaded(String message, List<String> nicknames) {
        ToastUtil.showShortToast(message);
    }
}
