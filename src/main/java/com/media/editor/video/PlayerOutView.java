package com.media.editor.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The player's frame: re-fits the preview surface inside it to the output resolution on demand.
 */
public class PlayerOutView extends RelativeLayout {

    public PlayerOutView(Context context) {
        super(context);
    }

    public PlayerOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives each preview surface the largest size of the output resolution's aspect ratio that
     * fits this frame, centred in it, before the children are measured: the surface measures
     * itself from those layout params only.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PreSurfaceView) {
                fit((PreSurfaceView) getChildAt(i), width, height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void fit(PreSurfaceView view, int width, int height) {
        VideoSettingController settings = VideoSettingController.getInstance();
        float ratio = settings.getResolutionHeight() > 0
                ? (float) settings.getResolutionWidth() / settings.getResolutionHeight() : 1f;
        int fitWidth = Math.max(width, 2);
        int fitHeight = Math.max(height, 2);
        if (ratio > 0 && (float) fitWidth / fitHeight > ratio) {
            fitWidth = Math.max(2, Math.round(fitHeight * ratio));
        } else if (ratio > 0) {
            fitHeight = Math.max(2, Math.round(fitWidth / ratio));
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.width = fitWidth;
        lp.height = fitHeight;
        lp.addRule(CENTER_IN_PARENT);
    }

    /** Re-fits the preview surfaces to this frame's size, e.g. after the resolution changed. */
    public void manualCountSize() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PreSurfaceView) {
                ((PreSurfaceView) getChildAt(i)).countSize(getWidth(), getHeight());
            }
        }
        requestLayout();
    }
}
