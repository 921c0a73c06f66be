/*
 * Shows a text tip bubble above an anchor view, with a bottom arrow on the left, centre or right
 * and a close button. Callers first give the bubble layout through setTipLayout and the text,
 * side, anchor and offsets through setContent, then call show. show finds the child views, wires
 * the close button and fills the text and arrow, then registers a layout-change listener and posts
 * a display task for 1600 ms later. updatePosition places the bubble over the anchor,
 * startAnimation makes it bob, and dismiss hides it. anchorView, tipLayout, enabled and
 * pendingDismiss are package-visible to the helper objects built with this.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

import common.MainThreadHandler;

public class CreditTaskTipHelper {

    /**
     * Single bobbing animator; startAnimation and dismiss both cancel it before dropping it, so at
     * most one runs.
     */
    private ValueAnimator animator;
    
    public enum PositionEnum {
        LEFT,
        CENTER,
        RIGHT
    }

    private String title;
    
    /**
     * 依附的view
     */
    View anchorView;
    
    /**
     * 提示气泡layout
     */
    RelativeLayout tipLayout;
    private TextView titleView;
    
    private PositionEnum position;

    /**
     * Reset to true by every show call, and otherwise changed only through setEnable.
     */
    boolean enabled = true;    //是否启用
    
    boolean pendingDismiss = false;
    private ImageView bottomRightArrow;
    private ImageView bottomLeftArrow;
    private ImageView bottomCenterArrow;
    private int offsetY;
    private int offsetX;
    private TipClickListener clickListener;
    private ImageView closeButton;

    TipVisibilityChecker visibilityChecker;

    public void setVisibilityChecker(TipVisibilityChecker visibilityChecker) {
        this.visibilityChecker = visibilityChecker;
    }

    public interface TipVisibilityChecker {
        /** True while the tip must stay hidden. */
        boolean isBlocked();
    }

    /**
     * Needs show to have run first, because bottomRightArrow is read without a null check. X and Y
     * are reset to 0 before reading the tip's screen position, so tipPos is its unshifted origin.
     * targetY places the bubble's bottom on the anchor's top: anchor y 800, tip origin y 100,
     * height 120 and offsetY 10 give 800 - 100 - 120 + 10 = 590. If position is null, no branch
     * sets X, so it stays 0.
     */
    final void updatePosition() {
        if (anchorView == null || tipLayout == null) {
            return;
        }
        tipLayout.setX(0f);
        tipLayout.setY(0f);

        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        int[] tipPos = new int[2];
        tipLayout.getLocationOnScreen(tipPos);

        ViewUtil.measureView(tipLayout);

        int measuredWidth = tipLayout.getMeasuredWidth();
        int measuredHeight = tipLayout.getMeasuredHeight();
        // A zero measured width means measuring gave nothing, so the size from the last layout
        // pass is used instead.
        if (measuredWidth == 0) {
            measuredWidth = tipLayout.getWidth();
            measuredHeight = tipLayout.getHeight();
        }

        ViewUtil.measureView(anchorView);
        int anchorW = anchorView.getMeasuredWidth();
        anchorView.getMeasuredHeight();
        if (anchorW == 0) {
            anchorW = anchorView.getWidth();
            anchorView.getHeight();
        }
        int width = anchorView.getRight() - anchorView.getLeft();
        // Takes the larger of the measured width and the laid-out width, so a wrap-content measure
        // cannot shrink the anchor below its real bounds.
        anchorW = Math.max(anchorW, width);

        ViewUtil.measureView(bottomRightArrow);
        int leftArrowW = bottomRightArrow.getMeasuredWidth();
        if (leftArrowW == 0) {
            leftArrowW = bottomRightArrow.getWidth();
        }

        // offsetY is in pixels and added as given, so a positive value moves the bubble down
        // toward the anchor.
        int targetY = anchorPos[1] - tipPos[1] - measuredHeight + offsetY;

        tipLayout.setY(targetY);

        ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16.0f);
        int halfArrowW = leftArrowW / 2;

        // LEFT centres the bubble on the anchor's left edge: anchor x 200 and bubble width 300
        // give 200 - 150 = 50.
        if(PositionEnum.LEFT==position){
            int targetX = anchorPos[0] - measuredWidth/2;
            tipLayout.setX(targetX);
        }else if(PositionEnum.RIGHT==position){
            // RIGHT centres the bubble on the anchor's right edge, shifts it right by half the
            // arrow width and then left by offsetX. For example, anchor x 200, anchor width 100,
            // bubble width 300, arrow width 20 and offsetX 0 give 200 + 100 - 150 + 10 = 160.
            int targetX = anchorPos[0] + anchorW - measuredWidth /2  + halfArrowW - offsetX;
            tipLayout.setX(targetX);
        }else if(PositionEnum.CENTER==position){
            // CENTER lines up the bubble and anchor centres: anchor x 200, anchor width 100 and
            // bubble width 300 give 200 + 50 - 150 = 100.
            int targetX = anchorPos[0] + anchorW/2 -measuredWidth/2;
            tipLayout.setX(targetX);
        }



    }

    private void bindClickListener(TipClickListener clickListener) {
        if (tipLayout == null) {
            return;
        }
        // The caller's listener is handed on unchanged, even when it is null, inside a
        // TipCloseClickListener that also holds this helper.
        closeButton.setOnClickListener(new TipCloseClickListener(this, clickListener));
    }


    /**
     * An empty title or a missing title view returns before the arrows are touched, so they keep
     * whatever visibility the layout gave them.
     */
    private void initData() {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView == null) {
            return;
        }
        titleView.setText(title);

        if(PositionEnum.LEFT==position){
            bottomLeftArrow.setVisibility(View.VISIBLE);
            bottomRightArrow.setVisibility(View.GONE);
            bottomCenterArrow.setVisibility(View.GONE);
        }else if(PositionEnum.RIGHT==position){
            bottomLeftArrow.setVisibility(View.GONE);
            bottomRightArrow.setVisibility(View.VISIBLE);
            bottomCenterArrow.setVisibility(View.GONE);
        }else if(PositionEnum.CENTER==position){
            bottomLeftArrow.setVisibility(View.GONE);
            bottomRightArrow.setVisibility(View.GONE);
            bottomCenterArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * These lookups fill the view fields that bindClickListener, initData and updatePosition rely
     * on; with no tipLayout they stay unset.
     */
    private void initView() {
        if (tipLayout == null) {
            return;
        }
        closeButton = tipLayout.findViewById(R.id.ivClose);
        titleView = tipLayout.findViewById(R.id.tvTitle);
        bottomRightArrow = tipLayout.findViewById(R.id.ivTipBottomRight);
        bottomLeftArrow = tipLayout.findViewById(R.id.ivTipBottomLeft);
        bottomCenterArrow = tipLayout.findViewById(R.id.ivTipBottomCenter);

    }

    /**
     * initView must come first because the two calls after it use the views it finds. enabled and
     * pendingDismiss are reset even when the method then bails out. An anchor that is null or not
     * VISIBLE stops it before the listener and the delayed task are set up. Each successful call
     * adds a new layout-change listener, and nothing here removes the earlier ones.
     */
    public void show(TipClickListener clickListener) {
        initView();
        bindClickListener(clickListener);
        initData();
        pendingDismiss = false;
        this.enabled = true;

        if (anchorView == null) {
            return;
        }

        if (anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        anchorView.addOnLayoutChangeListener(new TipLayoutChangeListener(this));
        MainThreadHandler.postDelayed(new TipDisplayTask(this), 1600);

    }


    /**
     * A null argument is ignored, so the previously set layout stays in use.
     */
    public void setTipLayout(RelativeLayout tipLayout) {
        if (tipLayout == null) {
            return;
        }
        this.tipLayout = tipLayout;
    }
    
    /**
     * offsetY and offsetX are raw pixels that updatePosition applies. offsetX is used only for
     * RIGHT.
     */
    public void setContent(String title, PositionEnum position, View anchorView, int offsetY, int offsetX){
        this.title = title;
        this.position = position;
        this.anchorView = anchorView;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    /**
     * Animates an int from 0 to 6 dp over 600 ms and reverses without end, so one full down-and-up
     * cycle takes 1200 ms. TipMarginUpdater receives every value.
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
        animator.addUpdateListener(new TipMarginUpdater(this));
        animator.start();
    }

    /**
     * Hides the layout with GONE but keeps it attached, so a later show can reuse it. The animator
     * is cancelled with its listeners cleared.
     */
    public void dismiss(){
        if (tipLayout == null) {
            return;
        }
        tipLayout.setVisibility(View.GONE);

        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public interface TipClickListener {
        void onTipClick(View v);
    }
}
