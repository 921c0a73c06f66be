package com.media.editor.Course;

import android.graphics.Point;
import android.view.View;

/**
 * Moves a subtitle view between two translations, along x when horizontal, else along y.
 */
public class TranslateAnim implements SubtitleAnimaSet.Anima {

    final boolean entry;
    final boolean horizontal;
    private Point from = new Point();
    private Point to = new Point();

    public TranslateAnim(boolean entry, boolean horizontal) {
        this.entry = entry;
        this.horizontal = horizontal;
    }

    public void setPoints(Point from, Point to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(View view, float per) {
        if (horizontal) {
            view.setTranslationX(SubtitleAnimaSet.lerp(from.x, to.x, per));
        } else {
            view.setTranslationY(SubtitleAnimaSet.lerp(from.y, to.y, per));
        }
    }

    @Override
    public void follow(View view) {
    }
}
