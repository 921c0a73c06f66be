package com.media.editor.fragment;

import com.media.editor.util.DefaultJsCallback;

/**
 * The sign-in page's calls into the app: going back to the app closes the login page.
 */
class LoginJsCallback extends DefaultJsCallback {
    final Fragment_Login fragment;

    LoginJsCallback(Fragment_Login fragment) {
        this.fragment = fragment;
    }

    @Override
    public void backToNative(String data) {
        super.backToNative(data);
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {
                FragmentNavigator.unbind(fragment);
            }
        });
    }
}
