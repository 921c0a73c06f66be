/*
 * Swaps the tapped text for the course's full profile string, which drops the cut text and its
 * "more" span.
 */
package com.media.editor.homepage.recommend;

import android.text.style.ClickableSpan;
import android.view.View;

/** The "more" after a cut profile shows the whole profile. */
class ProfileMoreClickSpan extends ClickableSpan {
    final FragmentPlayCourseRace fragment;

    ProfileMoreClickSpan(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // A tap before the course data is set, or on a widget that is not a TextView, does
        // nothing.
        if (fragment.courseBean != null && widget instanceof android.widget.TextView) {
            ((android.widget.TextView) widget).setText(fragment.courseBean.profile);
        }
    }
}
