/*
 * When run, sets the showing field of the given KeyFrameThirdLevelPop to false.
 */
package com.media.editor.pop.subpop;

class ResetFlagRunnable implements Runnable {
    final KeyFrameThirdLevelPop keyFramePop;

    ResetFlagRunnable(KeyFrameThirdLevelPop keyFramePop) {
        this.keyFramePop = keyFramePop;
    }

    @Override
    public void run() {
        keyFramePop.showing = false;
    }
}
