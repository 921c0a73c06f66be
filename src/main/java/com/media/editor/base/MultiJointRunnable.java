/*
 * Holds an AddNewDialog and a Fragment_MultiJoint. run() passes the fragment, with four zero
 * arguments, and does not use the dialog.
 */
package com.media.editor.base;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.simpleEdit.Fragment_MultiJoint;

/**
 * Shows the joint fragment as a page through FragmentNavigator.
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
        FragmentNavigator.showFragment(joint, 0, 0, 0, 0);
    }
}
