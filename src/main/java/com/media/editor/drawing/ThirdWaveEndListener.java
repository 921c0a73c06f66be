/*
 * Restores the third wave to alpha 150 and scale 1.0 once its animation set ends.
 */
package com.media.editor.drawing;

class ThirdWaveEndListener implements WaveDrawable.AnimationEndListener {
    final WaveDrawable owner;
    ThirdWaveEndListener(WaveDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.waves.get(2).alpha=150;
        owner.waves.get(2).scale=1.0f;
    }
}
