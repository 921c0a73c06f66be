/*
 * The first callback that openJointEditor hands to dealAddRes. When run, it adds the
 * already-configured Fragment_MultiJoint through FragmentNavigator with all four int arguments set
 * to 0.
 */
package com.media.editor.mainedit.newmainedit;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.simpleEdit.Fragment_MultiJoint;

class ShowJointFragmentRunnable implements Runnable {
    final CreationShortcutDispatcher dispatcher;
    final Fragment_MultiJoint joint;

    ShowJointFragmentRunnable(CreationShortcutDispatcher dispatcher, Fragment_MultiJoint fragment_MultiJoint) {
        this.dispatcher = dispatcher;
        this.joint = fragment_MultiJoint;
    }

    @Override
    public void run() {
        FragmentNavigator.addFragment(this.joint, 0, 0, 0, 0);
    }
}
