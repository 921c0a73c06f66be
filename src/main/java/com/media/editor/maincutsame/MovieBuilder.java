package com.media.editor.maincutsame;

import android.view.View;

import com.media.editor.widget.WebViewFragment;

/**
 * The "not enough courses" footer's feedback link: opens the feedback page.
 */
class MovieBuilder implements View.OnClickListener {
    final Fragment_MainCourseCategory fragment;

    MovieBuilder(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebViewFragment.createFeedbackForUpload(v.getContext(), "9");
    }
}
