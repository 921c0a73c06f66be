/*
 * Debug tap that logs the multi joint fragment's play state, current index, clip count and total
 * duration under the tag "trace02".
 */
package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.Course.CourseLogger;

/**
 * Debug builds only: logs the play state and the clip list.
 */
class DebugHintClickListener implements View.OnClickListener {
    final Fragment_MultiJoint fragment;

    DebugHintClickListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // mediaList is static, so the count is the list shared by all instances.
        CourseLogger.i("trace02", "Fragment_MultiJoint-debug-playState->" + this.fragment.playState
                + "-currentIndex->" + this.fragment.currentIndex + "-clips->" + Fragment_MultiJoint.mediaList.size()
                + "-totalDuration->" + this.fragment.totalDuration);
    }
}
