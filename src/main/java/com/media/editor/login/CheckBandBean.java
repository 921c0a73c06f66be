package com.media.editor.login;

/**
 * The account bound to a phone: its account and display names.
 */
public class CheckBandBean {
    public String userName;
    public String nickName;
}
