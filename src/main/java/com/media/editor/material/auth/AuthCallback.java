package com.media.editor.material.auth;

/** Told when the pay/authorise page the H5 page opened came back successful. */
public interface AuthCallback {
    void login();
}
