/*
 * Runnable that makes the owning pop's root view fully transparent by setting its alpha to zero.
 */
package com.media.editor.pop;

class ExitAlphaRunnable implements Runnable {
    final LayoutPop layoutPop;

    ExitAlphaRunnable(LayoutPop layoutPop) {
        this.layoutPop = layoutPop;
    }

    @Override
    public void run() {
        layoutPop.view.setAlpha(0f);
    }
}
