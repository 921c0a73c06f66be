/*
 * Opens the course category page for the fragment's current category through the shortcut
 * dispatcher, using the tapped view's context; a tap while categoryBean is null does nothing.
 */
package com.media.editor.maincutsame;

import android.view.View;

import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;

/**
 * The course collection entry: opens the collection category page.
 */
class FrameSlideDataController implements View.OnClickListener {
    final Fragment_MainCourseCategory fragment;

    FrameSlideDataController(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.categoryBean != null) {
            CreationShortcutDispatcher.getInstance().openCourseCategory(v.getContext(), fragment.categoryBean);
        }
    }
}
