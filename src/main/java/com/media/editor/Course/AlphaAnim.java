package com.media.editor.Course;

import android.view.View;

/**
 * Fades a subtitle view from one alpha to another.
 */
public class AlphaAnim implements SubtitleAnimaSet.Anima {

    /** Whether this is part of an entry (else an exit) animation. */
    final boolean entry;
    private float from;
    private float to;

    public AlphaAnim(boolean entry) {
        this.entry = entry;
    }

    public void setValues(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(View view, float per) {
        view.setAlpha(SubtitleAnimaSet.lerp(from, to, per));
    }

    @Override
    public void follow(View view) {
    }
}
