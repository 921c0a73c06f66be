package com.qihoo360.accounts.ui.base;

import com.qihoo360.accounts.api.auth.model.LoginResult;

import java.io.Serializable;

/**
 * The app's listener of the account pages; each answer returns true when the app handled the
 * event itself. It travels in the pages' intents, so it is Serializable.
 */
public interface IAccountListener extends Serializable {

    boolean handleLoginSuccess(AppViewActivity activity, LoginResult result);

    boolean handleLoginError(int errorType, int errorCode, String message);

    boolean handleRegisterSuccess(AppViewActivity activity, LoginResult result);

    boolean handleRegisterError(int errorType, int errorCode, String message);
}
