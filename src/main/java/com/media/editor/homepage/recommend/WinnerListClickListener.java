/*
 * Opens the race's prize page in the in-app web view when the race bean, its prize address and a
 * context are all present.
 */
package com.media.editor.homepage.recommend;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.widget.WebViewFragment;

/** Opens the race's winners and prizes page (prizeurl) in the app's web page. */
class WinnerListClickListener implements View.OnClickListener {
    final FragmentPlayCourseRace fragment;

    WinnerListClickListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getContext() is null once the fragment is detached, so a click after that does nothing.
        if (fragment.courseBean == null || TextUtils.isEmpty(fragment.courseBean.prizeurl) || fragment.getContext() == null) {
            return;
        }
        WebViewFragment.createForUrl(fragment.getContext(), fragment.courseBean.prizeurl);
    }
}
