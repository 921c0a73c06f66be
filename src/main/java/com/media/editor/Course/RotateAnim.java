package com.media.editor.Course;

import android.view.View;

/**
 * Turns a subtitle view from one angle (degrees) to another. The resting angle is the end of an
 * entry and the start of an exit.
 */
public class RotateAnim implements SubtitleAnimaSet.Anima {

    final boolean entry;
    private float from;
    private float to;

    public RotateAnim(boolean entry) {
        this.entry = entry;
    }

    public void setValues(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(View view, float per) {
        view.setRotation(SubtitleAnimaSet.lerp(from, to, per));
    }

    @Override
    public void follow(View view) {
        float delta = view.getRotation() - (entry ? to : from);
        from += delta;
        to += delta;
    }
}
