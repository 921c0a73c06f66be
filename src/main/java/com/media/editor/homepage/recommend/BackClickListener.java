/*
 * The constructor chooses the mode, and exactly one of the two fields is non-null. In page mode
 * the click removes that fragment; in controller mode it asks the comment fragment to handle back
 * as a button press.
 */
package com.media.editor.homepage.recommend;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.fragment.FragmentNavigator;

/** The back button of the vertical video page, or of a page it closes (the course categories). */
class BackClickListener implements View.OnClickListener {
    final VideoFloatController controller;
    final Fragment page;

    BackClickListener(VideoFloatController controller) {
        this.controller = controller;
        this.page = null;
    }

    BackClickListener(FragmentPlayCourseCategory page) {
        this.controller = null;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The page is checked first, because in page mode the controller is null and must not be
        // read.
        if (page != null) {
            FragmentNavigator.remove(page);
            return;
        }
        // In controller mode, a click with no comment fragment does nothing.
        if (controller.commentFragment != null) {
            controller.commentFragment.dealBackWithType(VerticalVpCommentFragment.TYPE_BUTTON);
        }
    }
}
