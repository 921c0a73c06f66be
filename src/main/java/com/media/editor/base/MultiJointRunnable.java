package com.media.editor.base;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.simpleEdit.Fragment_MultiJoint;

/**
 * Applies zero offsets on all four sides to the joint fragment through FragmentNavigator.
 */
class MultiJointRunnable implements Runnable {
    final AddNewDialog outer;
    final Fragment_MultiJoint joint;

    MultiJointRunnable(AddNewDialog addNewDialog, Fragment_MultiJoint fragment_MultiJoint) {
        this.outer = addNewDialog;
        this.joint = fragment_MultiJoint;
    }
    @Override
    public void run() {
        FragmentNavigator.applyOffsets(joint,0,0,0,0);
    }
}
