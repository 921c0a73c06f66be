/*
 * Makes a stretch of text a link to the user agreement, opened in the app's web view with the page
 * address passed as the "url" extra.
 */
package com.media.editor.vip;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.widget.WebViewActivity;

/**
 * The "terms of use" link of a purchase page: opens the user agreement.
 */
class TermsClickSpan extends ClickableSpan {
    static final String URL = "https://www.app.example/edit/h5/user_agreement.html";
    final Fragment fragment;

    TermsClickSpan(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // Guards against taps after the fragment is detached, when there is no context and
        // startActivity on the fragment would throw.
        if (fragment.getContext() != null) {
            fragment.startActivity(new Intent(fragment.getContext(), WebViewActivity.class).putExtra("url", URL));
        }
    }
}
