/*
 * Runnable that removes the view given at construction, such as a lower level's root view, from
 * PopManager2's bottom container.
 */
package com.media.editor.pop;

import android.view.View;

class RemoveGivenViewRunnable implements Runnable {
    final LayoutPop layoutPop;
    final View givenView;

    RemoveGivenViewRunnable(LayoutPop layoutPop, View givenView) {
        this.layoutPop = layoutPop;
        this.givenView = givenView;
    }

    @Override
    public void run() {
        PopManager2.getContainer().getBottomContainer().removeView(givenView);
    }
}
