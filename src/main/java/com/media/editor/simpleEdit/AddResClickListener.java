/*
 * Handles a tap on an add control in the multi-joint list. It records where the new resource goes,
 * marks the pending action as an add, and calls the fragment's dealAddRes with two nulls.
 */
package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class AddResClickListener implements View.OnClickListener {
    final Fragment_MultiJoint.MultiJointAdapter adapter;

    AddResClickListener(final Fragment_MultiJoint.MultiJointAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        try {
            if (!MediaApplication.agV()) {
                EventTracker.onEvent(this.adapter.fragment.getContext(), "qhme_splicing_add");
            }
            // The holder is the tag on the tapped view's grandparent, and its position runs one
            // ahead of the list index; holder position 3 gives insertIndex 2.
            this.adapter.fragment.insertIndex = ((Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder) ((View) view.getParent().getParent()).getTag()).position - 1;
            this.adapter.fragment.resAddType = Fragment_MultiJoint.ResAddType.add;
            this.adapter.fragment.dealAddRes(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
