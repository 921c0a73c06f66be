/*
 * A RelativeLayout that, whenever its measured size changes, fits a cover view and a second view
 * to the largest centred rectangle with a given width/height ratio. setImagePer supplies both
 * views and the ratio, and must come before measurement for the sizing to apply. onMeasure reruns
 * countChildSize only when the measured width or height differs from the last one seen.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;

public class ChangeFaceOutRelative extends RelativeLayout {
    /**
     * -3 cannot be a measured size, so the first onMeasure always counts as a change.
     */
    int w_last = -3;
    int h_last = -3;
    private float per_wh_show;
    private View coverView;
    View textEditStartImage;

    public ChangeFaceOutRelative(Context context) {
        super(context);
        init();
    }

    public ChangeFaceOutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    protected void countChildSize(int w, int h) {
        // w_last and h_last are already updated, so views set after a null pass are sized only
        // when the measured size next changes.
        if (coverView == null)
            return;
        // Example: for w=1080 and h=1920, per_wh is 0.5625. A ratio of 1.0 is wider, giving
        // 1080x1080. A ratio of 0.5 gives 960x1920.
        float per_wh = w / (h * 1.0f);
        LayoutParams layoutParams = (LayoutParams) coverView.getLayoutParams();
        if (per_wh_show > per_wh) {
            layoutParams.width = w;
            layoutParams.height = (int) (w / per_wh_show);
        } else {
            layoutParams.height = h;
            layoutParams.width = (int) (h * per_wh_show);
        }
        CourseLogger.i("xyz02", "ChangeFaceOutRelative-onSizeChanged-w->" + w + "-h->" + h);
        CourseLogger.i("xyz02", "ChangeFaceOutRelative-onSizeChanged-width_show->" + layoutParams.width + "-height_show->" + layoutParams.height);
        layoutParams.addRule(CENTER_IN_PARENT);
        // textEditStartImage must be set along with coverView. setImagePer sets both together.
        RelativeLayout.LayoutParams child = (LayoutParams) textEditStartImage.getLayoutParams();
        //width
        child.width = layoutParams.width;
        //height
        child.height = layoutParams.height;
        child.addRule(CENTER_IN_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        CourseLogger.i("xyz02", "VideoParentFrame--˙onMeasure--w->" + sw + "-h->" + sh);
        if (w_last != sw || h_last != sh) {
            w_last = sw;
            h_last = sh;
            countChildSize(w_last, h_last);
        }
        // The layout params change before super.onMeasure, so the new child sizes take effect in
        // this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setImagePer(View v, View v1, float per_wh_show) {
        this.coverView = v;
        this.textEditStartImage = v1;
        this.per_wh_show = per_wh_show;
    }
}
