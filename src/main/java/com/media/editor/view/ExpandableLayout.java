/*
 * Makes a collapsible section in which a header row shows or hides a content panel by animating
 * the panel's height between 0 and its cached natural height. onFinishInflate finds the header,
 * title and content children by id, wires the clicks and hides the content. onMeasure then
 * measures and caches the heights. Each click reports the clicked view's id to the listener and
 * flips the panel. It only has the AttributeSet constructor and needs those child ids, so it must
 * be inflated from XML.
 */
package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

public class ExpandableLayout extends LinearLayout {

    /**
     * 0 means not measured yet; once set, the value is never re-measured.
     */
    int contentHeight = 0;
    int headerHeight = 0;

    private TextView tvTitle;
    private Animation expandAnim;
    private Animation collapseAnim;

    private RelativeLayout rlHeader;
    private LinearLayout llContent;
    /**
     * True after a click started an expand; it starts false, matching the GONE content.
     */
    private boolean expand;
    private Context context;
    private OnOptionSelectedListener selectedListener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int id);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the content once and caches its natural height. An UNSPECIFIED height spec lets
        // it take its full height even while it is GONE. Content whose size changes later keeps
        // the old cached height.
        if (contentHeight == 0) {
            // This needs llContent, so onFinishInflate must have run first.
            llContent.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            contentHeight = llContent.getMeasuredHeight();
        }

        if (headerHeight == 0) {
            rlHeader.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            headerHeight = rlHeader.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rlHeader = (RelativeLayout) findViewById(R.id.rl_item_setting);
        tvTitle = (TextView) rlHeader.findViewById(R.id.tvVideoFill);
        llContent = (LinearLayout) findViewById(R.id.ll_item_setting_fill);
        TextView tvFull = (TextView) llContent.findViewById(R.id.tvFull);
        TextView tvAuto = (TextView) llContent.findViewById(R.id.tvAuto);

        rlHeader.setOnClickListener(new ToggleClickListener());
        tvFull.setOnClickListener(new ToggleClickListener());
        tvAuto.setOnClickListener(new ToggleClickListener());


        // The panel starts collapsed; the first click expands it.
        llContent.setVisibility(GONE);
    }


    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    private class ToggleClickListener implements OnClickListener {

        @Override
        public final void onClick(View v) {
            // Cancels any running expand or collapse. A quick second click therefore restarts from
            // 0 or the full height, not from the current height.
            clearAnimation();
            if (null != selectedListener) {
                // Option clicks on tvFull or tvAuto report their id and then also toggle, so
                // choosing an option collapses the open panel.
                selectedListener.onOptionSelected(v.getId());
            }
            if (!expand) {
                if (expandAnim == null) {
                    // Built once and reused, so it keeps the contentHeight from the first click.
                    // If that click comes before onMeasure, the height is 0.
                    expandAnim = new ExpandAnimation(llContent, contentHeight, true);
                    expandAnim.setDuration(200l);
                }
                startAnimation(expandAnim);
                expand = true;
            } else {
                expand = false;
                if (collapseAnim == null) {
                    collapseAnim = new ExpandAnimation(llContent, contentHeight, false);
                    collapseAnim.setDuration(200l);
                }
                startAnimation(collapseAnim);
            }
        }
    }

    /**
     * This overload takes an OnOptionSelectedListener and does not replace View's own click
     * listener. Passing null stops the reports.
     */
    public void setOnClickListener(OnOptionSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    class ExpandAnimation extends Animation {
        private int targetHeight;
        private View target;
        private boolean expand;

        /**
         * distanceHeight is the full content height; each frame scales it by interpolated time.
         */
        public ExpandAnimation(View target, int distanceHeight, boolean expand) {
            this.target = target;
            this.targetHeight = distanceHeight;
            this.expand = expand;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight = 0;
            if (expand) {
                // For example, targetHeight 300 at time 0.5 gives 150; collapsing gives 300, then
                // 150, then 0. The panel then stays VISIBLE with height 0 rather than GONE.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            ViewGroup.LayoutParams involvedP = target.getLayoutParams();
            involvedP.height = newHeight;
            target.requestLayout();
            // On the first frame, GONE content becomes visible so the height change can be seen.
            if (target.getVisibility() == View.GONE)
                target.setVisibility(View.VISIBLE);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation changes layout bounds, not only drawing.
            return true;
        }

    }

}
