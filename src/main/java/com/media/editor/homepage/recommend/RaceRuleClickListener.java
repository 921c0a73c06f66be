/*
 * Hands the race's rules address to the web page helper, together with the fragment's context.
 */
package com.media.editor.homepage.recommend;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.widget.WebViewFragment;

/** Opens the race's rules page (ruleurl) in the app's web page. */
class RaceRuleClickListener implements View.OnClickListener {
    final FragmentPlayCourseRace fragment;

    RaceRuleClickListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Missing course data, an empty or null ruleurl, or a fragment without a context makes the
        // tap do nothing.
        if (fragment.courseBean == null || TextUtils.isEmpty(fragment.courseBean.ruleurl) || fragment.getContext() == null) {
            return;
        }
        WebViewFragment.createForUrl(fragment.getContext(), fragment.courseBean.ruleurl);
    }
}
