package com.media.editor.Course;

import android.view.View;

/**
 * Scales a subtitle view from one factor to another. The resting factor is the end of an entry
 * and the start of an exit.
 */
public class ScaleAnim implements SubtitleAnimaSet.Anima {

    final boolean entry;
    private float from = 1f;
    private float to = 1f;

    public ScaleAnim(boolean entry) {
        this.entry = entry;
    }

    public void setValues(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(View view, float per) {
        float scale = SubtitleAnimaSet.lerp(from, to, per);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public void follow(View view) {
        float rest = entry ? to : from;
        if (rest != 0 && view.getScaleX() != 0) {
            float factor = view.getScaleX() / rest;
            from *= factor;
            to *= factor;
        }
    }
}
