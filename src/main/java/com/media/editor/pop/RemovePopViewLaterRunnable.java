/*
 * Runnable handed to runOnShow that removes the owning pop's root view from PopManager2's bottom
 * container.
 */
package com.media.editor.pop;

class RemovePopViewLaterRunnable implements Runnable {
    final LayoutPop layoutPop;

    RemovePopViewLaterRunnable(LayoutPop layoutPop) {
        this.layoutPop = layoutPop;
    }

    @Override
    public void run() {
        PopManager2.getContainer().getBottomContainer().removeView(layoutPop.view);
    }
}
