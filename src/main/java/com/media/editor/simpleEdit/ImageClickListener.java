/*
 * Switches the simple editor to the tapped thumbnail. It finds the thumbnail's index among the
 * container's children and, if that index names a different media item, makes it current and
 * refreshes.
 */
package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.Course.CourseLogger;

class ImageClickListener implements View.OnClickListener {
    final Fragment_SimpleEdit fragment;
    final Fragment_SimpleEdit.SelectableThumbView imageView;

    ImageClickListener(final Fragment_SimpleEdit fragment, final Fragment_SimpleEdit.SelectableThumbView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    public void onClick(final View view) {
        final int index = this.fragment.thumbContainer.indexOfChild(this.imageView);
        CourseLogger.i("edt02", "SimpleEditActivity--mImageView-OnClickListener-curIndex->" + Fragment_SimpleEdit.curIndex + "-index->" + index);
        // indexOfChild gives -1 for a view that is no longer in the container, and the bounds
        // check rejects it. Tapping the current thumbnail again does nothing.
        if (index >= 0 && index < Fragment_SimpleEdit.mediaBeanList.size() && Fragment_SimpleEdit.curIndex != index) {
            Fragment_SimpleEdit.curIndex = index;
            this.fragment.refreshCurrentMedia();
        }
    }
}
