/*
 * Runs after a delay from start() and starts the third wave's animator unless stop() has run in
 * the meantime.
 */
package com.media.editor.drawing;

class ThirdWaveStarter implements Runnable {
    final WaveDrawable owner;

    ThirdWaveStarter(WaveDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.stopped) {
            owner.waves.get(2).animator.start();
        }
    }
}
