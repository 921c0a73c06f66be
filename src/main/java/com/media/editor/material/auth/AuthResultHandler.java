package com.media.editor.material.auth;

import android.os.Bundle;

import com.media.editor.material.result.MaterialResultHelper;

/**
 * Reads the result of the pay page (request codes 8100/8101) through MaterialResultHelper; only a
 * success reaches the callback.
 */
public class AuthResultHandler {

    public static void handleResult(Bundle extras, final AuthCallback callback) {
        MaterialResultHelper.handle(extras, new MaterialResultHelper.ResultCallback() {
            @Override
            public void onPaySuccess() {
                callback.login();
            }

            @Override
            public void onPayFailure(String result) {
            }
        });
    }
}
