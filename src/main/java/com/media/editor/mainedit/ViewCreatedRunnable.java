package com.media.editor.mainedit;

import android.view.View;

/**
 * Runs shortly after the creation home's view is made: the tool cards are built and the draft
 * list is read, once the first frame is up.
 */
class ViewCreatedRunnable implements Runnable {
    final Fragment_MainEdit fragment;
    final View view;

    ViewCreatedRunnable(Fragment_MainEdit fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (fragment.getView() != view) {
            return;
        }
        fragment.initCreationCards();
        MainEditManager.getInstance().update();
    }
}
