/*
 * Runnable that makes the owning pop's root view fully transparent when it runs.
 */
package com.media.editor.pop;

class ExitEndAlphaRunnable implements Runnable {
    final LayoutPop layoutPop;

    ExitEndAlphaRunnable(LayoutPop layoutPop) {
        this.layoutPop = layoutPop;
    }

    @Override
    public void run() {
        layoutPop.view.setAlpha(0f);
    }
}
