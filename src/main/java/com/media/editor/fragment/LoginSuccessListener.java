package com.media.editor.fragment;

import com.media.editor.view.XWebView;

/**
 * The platform's sign-in page reported success: the platform counts as chosen and the page closes.
 */
class LoginSuccessListener implements XWebView.LoginSuccessListener {
    final Fragment_Login fragment;

    LoginSuccessListener(Fragment_Login fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        fragment.platformSelected = true;
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {
                FragmentNavigator.unbind(fragment);
            }
        });
    }
}
