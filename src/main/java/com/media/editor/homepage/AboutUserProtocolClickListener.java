package com.media.editor.homepage;

import android.content.Intent;
import android.view.View;

import com.media.editor.widget.WebViewActivity;

/** The about page's user agreement link: opens the page, as the settings page does. */
class AboutUserProtocolClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutUserProtocolClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getContext(), WebViewActivity.class)
                .putExtra("url", "https://www.app.example/edit/h5/user_agreement.html"));
    }
}
