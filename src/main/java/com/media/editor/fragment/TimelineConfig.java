package com.media.editor.fragment;

/**
 * Time scale of a timeline strip. One unit of {@link #getTimePerUnit()} ms is drawn as
 * {@link #getZoomLevel()} steps of {@link #getMajorScale()} pixels each, so a unit spans
 * zoomLevel * majorScale pixels. {@link #configure} fits a duration into a width; pinch zoom scales
 * the step width within limits; {@link #Reset} goes back to the fitted scale. Until configure has
 * run, a unit is drawn one frame thumbnail wide ({@link #setFrameHeight}).
 */
public class TimelineConfig {

    /** Zoom limit either way, as a factor of the fitted step width. */
    private static final float MAX_ZOOM = 8f;
    /** Step widths of the reference scales, as multiples of the fitted step width. */
    private static final float[] MAJOR_SCALES = {0.5f, 1f, 2f, 4f};

    private long unitTime = 1000;
    private int zoomLevel = 4;
    private float majorScale = 1f;
    /** Step width that fits the configured duration into the configured width. */
    private float fittedScale = 1f;
    /** Step width the current pinch factor applies to. */
    private float pinchBase = 1f;
    private int major = 1;
    private int changeCount;
    private int frameHeight;
    /** False until configure or the first frame height gives the scale. */
    private boolean scaleSet;

    public void setUnitTime(int time) {
        if (time > 0) {
            unitTime = time;
        }
    }

    public long getTimePerUnit() {
        return unitTime;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int level) {
        zoomLevel = level;
    }

    public float getMajorScale() {
        return majorScale;
    }

    public void setMajorScale(float scale) {
        majorScale = scale;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int index) {
        major = index;
    }

    public int getMajorCount() {
        return MAJOR_SCALES.length;
    }

    /** Step width of the reference scale at index. */
    public float getMajorScaleAt(int index) {
        return fittedScale * MAJOR_SCALES[Math.max(0, Math.min(index, MAJOR_SCALES.length - 1))];
    }

    /**
     * Height (and width) of one frame thumbnail. Until configure has fitted a duration, one unit of
     * time is drawn one thumbnail wide.
     */
    public void setFrameHeight(int height) {
        frameHeight = height;
        if (!scaleSet && height > 0 && zoomLevel > 0) {
            fittedScale = (float) height / zoomLevel;
            majorScale = fittedScale;
            pinchBase = fittedScale;
            scaleSet = true;
        }
    }

    /**
     * Fits duration ms (at most maxDuration ms when maxDuration is positive) into width pixels and
     * makes that the scale Reset returns to.
     */
    public void configure(long duration, int width, long maxDuration) {
        if (maxDuration > 0 && duration > maxDuration) {
            duration = maxDuration;
        }
        if (duration <= 0 || width <= 0 || zoomLevel <= 0) {
            return;
        }
        fittedScale = (float) width * unitTime / ((float) duration * zoomLevel);
        scaleSet = true;
        majorScale = fittedScale;
        pinchBase = fittedScale;
        major = 1;
    }

    /** Goes back to the fitted scale; getChangeCount then tells whether the scale had changed. */
    public void Reset() {
        changeCount = majorScale != fittedScale ? 1 : 0;
        majorScale = fittedScale;
        pinchBase = fittedScale;
        major = 1;
    }

    /** Makes the current step width the base of the next pinch; called when a zoom is laid out. */
    public void commitScale() {
        pinchBase = majorScale;
    }

    public int getChangeCount() {
        return changeCount;
    }

    /**
     * Applies a pinch factor to the step width, kept within MAX_ZOOM times the fitted width either
     * way. Returns the factor actually applied; when it was clamped, later factors apply to the
     * clamped width.
     */
    public float clampScale(float factor) {
        float target = pinchBase * factor;
        float min = fittedScale / MAX_ZOOM;
        float max = fittedScale * MAX_ZOOM;
        if (target < min || target > max) {
            majorScale = Math.max(min, Math.min(max, target));
            float applied = majorScale / pinchBase;
            pinchBase = majorScale;
            return applied;
        }
        majorScale = target;
        return factor;
    }
}
