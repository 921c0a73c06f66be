package com.media.editor.pop;

import android.view.ViewGroup;

/**
 * A saved pair of view groups: the container a pop lives in and the group its sub pops are
 * added to.
 */
public class PopLayer {
    private ViewGroup firstGroup;
    private ViewGroup secondGroup;

    public void setFirstGroup(ViewGroup group) {
        firstGroup = group;
    }

    public void setSecondGroup(ViewGroup group) {
        secondGroup = group;
    }

    public ViewGroup getContainer() {
        return firstGroup;
    }

    public ViewGroup getPopGroup() {
        return secondGroup;
    }
}
