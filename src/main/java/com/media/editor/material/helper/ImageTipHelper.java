/*
 * Shows an image tip above an anchor view. It inflates its own layout from view_tip_iv into a
 * caller-supplied container rather than using an existing one. Callers set the image, container,
 * side, anchor and optional size through setContent, may add dp margins with setMargin, then call
 * show. show inflates the tip and attaches a click handler, registers a layout-change listener and
 * posts a show task for 1600 ms later. updatePosition computes the spot and records the tip width
 * and left margin in pixels, which setCenterMode reuses to re-centre at once on a given x. dismiss
 * detaches the layout from the container, and isVisible reports whether it is still attached.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

import common.MainThreadHandler;
import common.logger.Logger2;

public class ImageTipHelper {

    private final String TAG = "ImageTipHelper";

    private ViewGroup container;
    RelativeLayout tipLayout;
    ImageView tipImage;
    /**
     * Drawable resource for the tip image; initView does nothing unless this is positive.
     */
    private int backgroundRes;

    private ValueAnimator animator;

    public enum PositionEnum {
        LEFT,
        CENTER,
        RIGHT
    }

    private int marginLeftDp;
    private int marginTop;

    private PositionEnum position;
    View anchorView;
    private int targetWidthDp;
    private int targetHeightDp;

    boolean enabled = true;    //是否启用
    /**
     * When true, updatePosition centres on anchorCenterX and ignores position.
     */
    private boolean centerMode = false;
    private int anchorCenterX;
    /**
     * Tip width in pixels from the last updatePosition; 0 until then, which stops setCenterMode
     * from moving the image.
     */
    private int targetWidth;
    private int marginLeftPx;
    private ImageTipClickListener clickListener;
    boolean pendingDismiss = false;

    /**
     * Resetting X and Y to 0 first makes tipPos the image's unshifted origin. The vertical formula
     * puts the image's bottom on the anchor's top, moved by the top margin in pixels: anchor y
     * 800, origin y 100, height 120 and a 5 dp margin at density 2 give 800 - 100 - 120 + 10 =
     * 590. The left margin is applied only in centre mode and for CENTER. LEFT and RIGHT ignore
     * it.
     */
    final void updatePosition() {
        if (anchorView == null || tipImage == null) {
            return;
        }
        tipImage.setX(0f);
        tipImage.setY(0f);

        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        int[] tipPos = new int[2];
        tipImage.getLocationOnScreen(tipPos);

        ViewUtil.measureView(tipImage);

        int measuredWidth = tipImage.getMeasuredWidth();
        int measuredHeight = tipImage.getMeasuredHeight();
        // A zero measured width means measuring gave nothing, so the size from the last layout
        // pass is used instead.
        if (measuredWidth == 0) {
            measuredWidth = tipImage.getWidth();
            measuredHeight = tipImage.getHeight();
        }

        ViewUtil.measureView(anchorView);
        int anchorW = anchorView.getMeasuredWidth();
        anchorView.getMeasuredHeight();
        if (anchorW == 0) {
            anchorW = anchorView.getWidth();
            anchorView.getHeight();
        }
        int width = anchorView.getRight() - anchorView.getLeft();
        // Uses whichever is larger, the measured width or the laid-out width, so wrap-content
        // measuring cannot shrink the anchor.
        anchorW = Math.max(anchorW, width);

        int marginLeft = ScreenUtil.dipConvertPx(MediaApplication.getContext(), marginLeftDp);
        int marginT = ScreenUtil.dipConvertPx(MediaApplication.getContext(), marginTop);
        // Cached so setCenterMode can reposition without measuring again.
        targetWidth = measuredWidth;
        marginLeftPx = marginLeft;

        int targetY = anchorPos[1] - tipPos[1] - measuredHeight + marginT;
        tipImage.setY(targetY);

        if (centerMode) {
            // Centre mode example: centre x 540, width 200 and an 8 dp margin at density 2 give
            // 540 - 100 + 16 = 456.
            int targetX = anchorCenterX - measuredWidth / 2 + marginLeft;
            tipImage.setX(targetX);
        } else if (PositionEnum.LEFT == position) {
            int targetX = anchorPos[0] - (measuredWidth / 2);
            tipImage.setX(targetX);
            Log.d("mtest", "at left anchorPos[0]: " + anchorPos[0] + "  targetW/2: " + (measuredWidth / 2)+ "  marginLeft: " + marginLeft);
        } else if (PositionEnum.RIGHT == position) {
            int targetX = anchorPos[0] + anchorW - (measuredWidth / 2);
            tipImage.setX(targetX);
            Log.d("mtest", "at left anchorPos[0]: " + anchorPos[0] +" anchorW: "+anchorW+ "  targetW/2: " + (measuredWidth / 2)+ "  marginLeft: " + marginLeft);
        } else if (PositionEnum.CENTER == position) {
            int targetX = anchorPos[0] + anchorW / 2 - measuredWidth / 2 + marginLeft;
            tipImage.setX(targetX);
            Log.d("mtest", "at left anchorPos[0]: " + anchorPos[0] + "  targetW/2: " + (measuredWidth / 2)+ "  anchorW/2: " +  (anchorW / 2));
        }

        // initView leaves the image INVISIBLE, so it is first seen here, once it has been placed.
        if (tipImage.getVisibility() != View.VISIBLE) {
            tipImage.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The handler goes on the whole layout, and a null listener leaves it with none.
     */
    private void bindClickListener(ImageTipClickListener clickListener) {
        if (tipLayout == null) {
            return;
        }
        if (clickListener == null) {
            return;
        }
        tipLayout.setOnClickListener(new ImageTipClickHandler(this, clickListener));
    }


    private void initData() {
        if (PositionEnum.LEFT == position || PositionEnum.RIGHT == position) {

        } else if (PositionEnum.CENTER == position) {

        }

    }

    /**
     * With no container or no positive resource, nothing is inflated and the old view fields
     * remain. dismiss runs first so a tip from an earlier show is removed from the container
     * before the new one is added, which keeps at most one attached. The size override applies
     * only when both dp values are positive, and it assumes the image's layout params are
     * RelativeLayout params.
     */
    private void initView() {
        if (container == null) {
            return;
        }
        if (backgroundRes <= 0) {
            return;
        }
        LayoutInflater inflater = null;
        try {
            inflater = LayoutInflater.from(MediaApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(TAG, "inflate error: " + e.getMessage());
        }

        if (inflater == null) {
            return;
        }

        dismiss();
        View iv=inflater.inflate(R.layout.view_tip_iv, null);
        tipLayout = iv.findViewById(R.id.rl);
        tipImage = iv.findViewById(R.id.iv);

        tipImage.setVisibility(View.INVISIBLE);
        container.addView(tipLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipImage.setBackgroundResource(backgroundRes);

        if (targetWidthDp > 0 && targetHeightDp > 0) {
            int targetWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), targetWidthDp);
            int targetHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), targetHeightDp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            tipImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * targetWidthDp and targetHeightDp are in dp; either one at 0 or below keeps the layout's own
     * image size.
     */
    public void setContent(int backgroundRes, ViewGroup container, PositionEnum position, View anchorView, int targetWidthDp, int targetHeightDp) {
        this.backgroundRes = backgroundRes;
        this.container = container;
        this.position = position;
        this.anchorView = anchorView;
        this.targetWidthDp = targetWidthDp;
        this.targetHeightDp = targetHeightDp;
    }

    /**
     * Unlike the text tip helper, this does not check the anchor's visibility; only a null anchor
     * stops the listener and the delayed task.
     */
    public void show(ImageTipClickListener clickListener) {
        initView();
        bindClickListener(clickListener);
        initData();
        pendingDismiss = false;
        this.enabled = true;
        if (anchorView == null) {
            return;
        }
        anchorView.addOnLayoutChangeListener(new ImageTipLayoutChangeListener(this));
        MainThreadHandler.postDelayed(new TipShowRunnable(this), 1600);

    }

    /**
     * Animates an int from 0 to 6 dp over 600 ms and reverses without end, with each value going
     * to TipMarginUpdater2.
     */
    public void startAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6f));
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TipMarginUpdater2(this));
        animator.start();
    }


    public void setClickListener(ImageTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ImageTipClickListener {
        void onClick(View v);
    }

    /**
     * Both values are in dp; they are converted to pixels on each updatePosition.
     */
    public void setMargin(int marginLeft, int marginTop) {
        this.marginLeftDp = marginLeft;
        this.marginTop = marginTop;
    }


    public void dismiss() {
        if (container == null) {
            return;
        }
        if (tipLayout == null) {
            return;
        }
        container.removeView(tipLayout);
    }

    /**
     * Means attached to the container, not shown on screen: true even while the image is still
     * INVISIBLE before placement.
     */
    public boolean isVisible() {
        if (container == null) {
            return false;
        }
        if (tipLayout == null) {
            return false;
        }
        return container.indexOfChild(tipLayout) != -1;
    }

    /**
     * The move happens at once only after an updatePosition has recorded a width. Turning centre
     * mode off does not move the image; the next updatePosition applies position instead.
     */
    public void setCenterMode(boolean enable, int anchorCenterX) {
        this.centerMode = enable;
        this.anchorCenterX = anchorCenterX;
        if (enable && tipImage != null && targetWidth > 0) {
            tipImage.setX(anchorCenterX - targetWidth / 2 + marginLeftPx);
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
