package com.media.editor.Course;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry or exit animation of a subtitle: parts (alpha, scale, rotation, move) that run
 * together over one duration in milliseconds. applyAnima sets the view's state at a fraction of
 * the run.
 */
public class SubtitleAnimaSet {

    /** One animated property of a subtitle view. */
    interface Anima {
        /** Puts the view at fraction per (0..1) of this part. */
        void apply(View view, float per);

        /** Moves the part's values along when the view's resting state changed. */
        void follow(View view);
    }

    private final List<Anima> animas = new ArrayList<>();
    private float animaTime;

    public void setDuration(float millis) {
        animaTime = millis;
    }

    public float getAnimaTime() {
        return animaTime;
    }

    /** Shortens (or lengthens) the run, for subtitles shorter than two runs. */
    public void setAnimaTime(float millis) {
        animaTime = millis;
    }

    public void addAnima(Anima anima) {
        animas.add(anima);
    }

    public void add(Anima anima) {
        animas.add(anima);
    }

    public void applyAnima(View view, float per) {
        float p = Math.max(0f, Math.min(1f, per));
        for (Anima anima : animas) {
            anima.apply(view, p);
        }
    }

    /** Lets every part follow the view's new resting rotation and scale. */
    public void changeAnimaProperty(View view) {
        for (Anima anima : animas) {
            anima.follow(view);
        }
    }

    static float lerp(float from, float to, float per) {
        return from + (to - from) * per;
    }
}
