/*
 * Plays the tapped item in the multi-joint list. It makes the item current, marks it as playing,
 * plays from it, sets the total play state and redraws the list. Exceptions are caught and
 * printed.
 */
package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.Course.CourseLogger;

class ItemSelectClickListener implements View.OnClickListener {
    final Fragment_MultiJoint.MultiJointAdapter adapter;

    ItemSelectClickListener(final Fragment_MultiJoint.MultiJointAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        try {
            CourseLogger.i("edt02", "Fragment_SplitScreen-OnClickListener-01-");
            this.adapter.fragment.leftPerItem = 0;
            final Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder itemViewHolder = (Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder) ((View) view.getParent().getParent()).getTag();
            // Holder positions run one ahead of clip indices, so holder 1 maps to clip 0.
            this.adapter.fragment.currentIndex = itemViewHolder.position - 1;
            this.adapter.fragment.playing = true;
            if (this.adapter.fragment.plController != null) {
                // needNoStart is called only when a controller exists, and before playFromIndex.
                this.adapter.fragment.plController.needNoStart();
            }
            this.adapter.fragment.playFromIndex(true, this.adapter.fragment.currentIndex);
            this.adapter.fragment.setTotalPlayState(true);
            this.adapter.fragment.adapter.notifyDataSetChanged();
            CourseLogger.i("edt02", "Fragment_SplitScreen-OnClickListener-99-");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
