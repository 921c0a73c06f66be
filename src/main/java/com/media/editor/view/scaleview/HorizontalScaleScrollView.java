package com.media.editor.view.scaleview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal ruler of the speed and filter-strength panels; with a speed bar it has one long
 * tick per speed label and countPer ticks between two labels.
 */
public class HorizontalScaleScrollView extends BaseScaleView {

    private final List<String> labels = new ArrayList<>();

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Labels the long ticks; the ruler then runs from the first label to the last. */
    public void setSpeedBar(List<String> speedLabels) {
        labels.clear();
        labels.addAll(speedLabels);
        max = Math.max(0, labels.size() - 1) * countPer;
        value = Math.min(value, max);
        invalidate();
    }

    @Override
    protected String labelAt(int i) {
        return i < labels.size() ? labels.get(i) : null;
    }
}
