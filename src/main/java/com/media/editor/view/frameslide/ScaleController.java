package com.media.editor.view.frameslide;

/**
 * Zoom steps of a timeline strip, from level 0 (the fitted scale) to MAX_LEVEL, where one scale
 * unit covers one frame (40 ms). Levels in between widen the units evenly.
 */
public class ScaleController {
    /** Time of one frame at 25 fps; the scale at the finest level. */
    private static final float MIN_SCALE = 40;
    private static final int MAX_LEVEL = 19;
    private final TimelineView timeline;
    private int level;

    ScaleController(TimelineView timeline) {
        this.timeline = timeline;
    }

    /** Milliseconds drawn in one scale unit at the current zoom. */
    public float getScale() {
        if (level >= MAX_LEVEL) {
            return MIN_SCALE;
        }
        float fitted = timeline.timebase.getMajorScaleAt(1);
        float scale = timeline.timebase.getTimePerUnit() * fitted / timeline.timebase.getMajorScale();
        return Math.max(MIN_SCALE, scale);
    }

    public int getLevel() {
        return level;
    }

    /** Levels are kept within 0..MAX_LEVEL; the strip's step width follows the level. */
    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(MAX_LEVEL, level));
        float maxZoom = Math.max(1f, timeline.timebase.getTimePerUnit() / MIN_SCALE);
        float zoom = 1f + (maxZoom - 1f) * this.level / MAX_LEVEL;
        timeline.timebase.setMajorScale(timeline.timebase.getMajorScaleAt(1) * zoom);
        timeline.timebase.commitScale();
    }
}
