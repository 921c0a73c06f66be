/*
 * Sends the user to one of three profile-completion pages chosen by noInputNum, passing the bundle
 * it was created with plus the completion arguments.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

public class PassiveAuthLoginPresenter extends AuthLoginByAutoCompleteInfoPresenter {

    private Bundle mBundle;

    @Override
    public void completeUserInfo(String qid, String nickname, boolean random, String avatar, String noInputNum) {
        resetState();
        mBundle.putAll(CompleteUserInfoEnterPresenter.createArguments(qid, nickname, random, avatar));
        // "0" opens the input page and "1" the email input page, case-insensitive; anything else
        // opens the enter-info page. noInputNum must be non-null.
        if (noInputNum.equalsIgnoreCase("0")) {
            navigateTo("qihoo_account_complete_user_input", mBundle);
        } else if (noInputNum.equalsIgnoreCase("1")) {
            navigateTo("qihoo_account_complete_user_email_input", mBundle);
        } else {
            navigateTo("qihoo_account_complete_user_enter_info", mBundle);
        }
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        // This is the same Bundle passed in, so each completeUserInfo call writes its arguments
        // into it.
        mBundle = data;
    }
}
