/*
 * Restores the first wave to alpha 150 and scale 1.0 once its animation set ends, for example
 * after stop().
 */
package com.media.editor.drawing;

class FirstWaveEndListener implements WaveDrawable.AnimationEndListener {
    final WaveDrawable owner;
    FirstWaveEndListener(WaveDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.waves.get(0).alpha=150;
        owner.waves.get(0).scale=1.0f;
    }
}
