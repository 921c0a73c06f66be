package com.media.editor.login;

/**
 * The user-info answer of the app's server; UserInfoHttpCallback parses it and hands it on.
 */
public class GetUserInfoBean {
}
