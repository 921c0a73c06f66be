package com.media.editor.login;

/**
 * Answer of the phone check: status tells whether the phone can be bound.
 */
public class CheckPhoneBean {
    public int status;
}
