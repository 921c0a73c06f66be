/*
 * Click handler for RatioFragment's scale items: the view's tag is read as a ScaleBean and, if
 * present, becomes the current scale.
 */
package com.media.editor.helper;

import android.view.View;

import com.media.editor.Course.CourseLogger;

class RatioTagClickListener implements View.OnClickListener {
    final RatioFragment owner;

    RatioTagClickListener(RatioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CourseLogger.i("trace02", ("SelectResScaleFragment-initScaleView-onClick-v->" + view));
        RatioFragment.ScaleBean item = null;
        // A tag of another type is caught and printed, leaving item null so the click is ignored.
        try {
            item = (RatioFragment.ScaleBean) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            owner.setCurrentScale(item);
            CourseLogger.i("trace02", ("SelectResScaleFragment-initScaleView-onClick-last->"));
        }
    }
}
