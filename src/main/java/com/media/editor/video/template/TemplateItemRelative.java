/*
 * A RelativeLayout that only stores what its callers hand it: a RatioImageView with a float, a
 * FloatVpRelativeLayout, an index and a last-loading flag. Both constructors run an empty init,
 * and onLayout and onSizeChanged defer to RelativeLayout, so none of the stored values affects
 * layout here.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dratalia.videoplayer.tracker.FloatVpRelativeLayout;
import com.dratalia.videoplayer.videomanage.player.RatioImageView;

public class TemplateItemRelative extends RelativeLayout {
    private FloatVpRelativeLayout mFloatVpRelativeLayout;

    float per_wh_show;

    private RatioImageView ratioImageView;
    private int index;
    private boolean last_loading = false;
    public TemplateItemRelative(Context context) {
        super(context);
        init();
    }

    public TemplateItemRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public int getIndex () {
        return index;
    }

    /**
     * Stores the view and the float as a pair; neither is read anywhere in this class.
     */
    public void setRatioImageView(RatioImageView RatioImageView, float per_wh_show) {
        this.ratioImageView = RatioImageView;
        this.per_wh_show = per_wh_show;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setFloatVpRelativeLayout(FloatVpRelativeLayout floatVpRelativeLayout) {
        mFloatVpRelativeLayout = floatVpRelativeLayout;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastLoading(boolean isLast) {
        last_loading = isLast;
    }
}
