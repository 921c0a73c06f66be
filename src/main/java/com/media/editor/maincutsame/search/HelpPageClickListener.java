/*
 * Opens the upload-feedback page on click. It uses the context of the view stored at construction
 * rather than the view that was clicked.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

import com.media.editor.widget.WebViewFragment;

class HelpPageClickListener implements View.OnClickListener {
    final MainTemplateSearchFragment host;
    final View view;

    HelpPageClickListener(MainTemplateSearchFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        WebViewFragment.createFeedbackForUpload(this.view.getContext(), "9");
    }
}
