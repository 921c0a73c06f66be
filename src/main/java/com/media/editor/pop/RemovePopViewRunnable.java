/*
 * Runnable that removes the owning pop's view from PopManager2's bottom container; dismiss() uses
 * it when the stack empties.
 */
package com.media.editor.pop;

class RemovePopViewRunnable implements Runnable {
    final LayoutPop layoutPop;

    RemovePopViewRunnable(LayoutPop layoutPop) {
        this.layoutPop = layoutPop;
    }

    @Override
    public void run() {
        PopManager2.getContainer().getBottomContainer().removeView(layoutPop.view);
    }
}
