/*
 * Runnable that show() hands over as a dismiss callback at depth three; running it calls
 * PopManager.clearAllButFirst().
 */
package com.media.editor.pop;

class PopStackResetRunnable implements Runnable {
    final LayoutPop layoutPop;

    PopStackResetRunnable(LayoutPop layoutPop) {
        this.layoutPop = layoutPop;
    }

    @Override
    public void run() {
        PopManager.getInstance().clearAllButFirst();
    }
}
