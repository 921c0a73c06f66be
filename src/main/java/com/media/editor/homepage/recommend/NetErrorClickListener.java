package com.media.editor.homepage.recommend;

import android.view.View;

/**
 * Tapping the network-error layout of the course categories asks for the categories again.
 */
class NetErrorClickListener implements View.OnClickListener {
    final FragmentPlayCourseCategory fragment;

    NetErrorClickListener(FragmentPlayCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.context == null) {
            return;
        }
        fragment.netErrorLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.presenter.requestCategories(fragment.context, fragment.progressBar);
    }
}
