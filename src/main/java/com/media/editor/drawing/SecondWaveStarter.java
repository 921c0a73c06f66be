/*
 * Runs after a delay from start() and starts the second wave's animator unless stop() has run in
 * the meantime.
 */
package com.media.editor.drawing;

class SecondWaveStarter implements Runnable {
    final WaveDrawable owner;

    SecondWaveStarter(WaveDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.stopped) {
            owner.waves.get(1).animator.start();
        }
    }
}
