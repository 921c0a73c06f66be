/*
 * Shows a three-stage tutorial overlay for the split editor, dimmed with a translucent black mask.
 * `init` inflates the layout and `setTopPositon` builds the highlight rectangle once and starts
 * the first pointer animation. Each `onClick` moves to the next stage: the first click swaps
 * `guideView1` for `guideView2` and lets `onDraw` cut the highlight hole, the second click lays
 * out the drag hints around `dragView` through `showSplitGuide`, and the third click hides the
 * overlay. `pointAnimation` is loaded only in `setTopPositon`, so that call is expected before the
 * first click, and `setDragInfo` must supply `dragView` before the second click.
 */
package com.media.editor.simpleEdit.split;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtil;

public class SplitGuideView extends RelativeLayout implements
        View.OnClickListener {
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect highlightRect;

    /**
     * Together with `secondStep` this encodes the stage: first (true, false), second (false,
     * false), drag hints (false, true).
     */
    private boolean firstStep = true;
    private boolean secondStep = false;
    private RelativeLayout splitGuideLayout;
    private Animation pointAnimation;
    private Animation handAnimation;

    private View dragView;
    private View guideView1;
    private View guideView2;

    private View handView1;
    private View handView2;

    AnimationDrawable frameAnim1;
    AnimationDrawable frameAnim2;
    AnimationDrawable frameAnim3;

    private ImageView dragSnapView;
    private boolean dragEnabled;
    private ImageView leftTopArrow;
    private ImageView rightBottomArrow;
    private TextView guideText;
    private ImageView guideHand;


    public SplitGuideView(Context context) {
        super(context);
        init(context);
    }

    public SplitGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplitGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Places the drag snapshot, both arrows, the hint text and the animated hand in
     * `splitGuideLayout` coordinates, matching where `dragView` sits on screen.
     */
    private void showSplitGuide() {
        float drag_x = dragView.getX();
        float drag_y = dragView.getY();
        CourseLogger.i("wjw02", "SplitGuideView-showSplitGuide-1--drag_x->" + drag_x + "-drag_y->" + drag_y);
        //dragview的父布局需要getParent
        int[] xy_drag_parent = new int[2];
        // `dragView.getX()` is relative to its own parent, so the parent's screen offset minus
        // this layout's screen offset converts it; for example, x=50, y=20 with the parent at
        // screen (0,400) and the layout at (0,100) gives (50,320).
        View drag_parent = (View) dragView.getParent();
        drag_parent.getLocationOnScreen(xy_drag_parent);
        int[] xy_parent = new int[2];
        splitGuideLayout.getLocationOnScreen(xy_parent);
        drag_x += (xy_drag_parent[0] - xy_parent[0]);
        drag_y += (xy_drag_parent[1] - xy_parent[1]);
        CourseLogger.i("wjw02", "SplitGuideView-showSplitGuide-2--xy_drag_parent[0]->" + xy_drag_parent[0] + "-xy_drag_parent[1]->" + xy_drag_parent[1] + "-xy_parent[0]->" + xy_parent[0] + "-xy_parent[1]->" + xy_parent[1] + "-drag_x->" + drag_x + "-drag_y->" + drag_y);
        dragSnapView.setX(drag_x);
        dragSnapView.setY(drag_y);
        // The arrow and the text are measured explicitly here so their measured sizes can be read
        // for centering.
        ViewUtil.measureView(leftTopArrow);
        int arrow_width = leftTopArrow.getMeasuredWidth();
        int arrow_height = leftTopArrow.getMeasuredHeight();
        int margin_text = ViewUtil.dip2px(getContext(), 6);
        int drag_offset = ViewUtil.dip2px(getContext(), 1);
        ViewUtil.measureView(guideText);
        int text_width = guideText.getMeasuredWidth();
        int text_height = guideText.getMeasuredHeight();
        CourseLogger.i("wjw02", "SplitGuideView-showSplitGuide-arrow_width->" + arrow_width + "-text_width->" + text_width);
        guideHand.setX(drag_x);
        guideHand.setY(drag_y + ViewUtil.dip2px(getContext(), 6));
        // Any rotation that is not a multiple of 360, including 180, takes this branch: arrows go
        // above and below, rotated 90, and the text goes beside the view.
        if (dragView.getRotation() % 360 != 0) { // 有翻转
            dragSnapView.setRotation(90);
            leftTopArrow.setX(drag_x + dragView.getWidth() / 2 - arrow_width / 2);
            // The arrow is rotated 90 degrees, so its width is the vertical extent used to offset
            // it above and below the drag view.
            leftTopArrow.setY(drag_y - drag_offset - arrow_width);
            leftTopArrow.setRotation(90);
            rightBottomArrow.setX(drag_x + dragView.getWidth() / 2 - arrow_width / 2);
            rightBottomArrow.setY(drag_y + drag_offset + arrow_width);
            rightBottomArrow.setRotation(90);
            float text_x = drag_x - margin_text - text_width;
            // If the text would start within 3 px of the left edge, it moves to the right side of
            // the drag view, 6dp away.
            if (text_x < 3) {
                text_x = drag_x + dragView.getWidth() + margin_text;
            }
            guideText.setX(text_x);
            guideText.setY(drag_y + dragView.getHeight() / 2 - text_height / 2);
            handAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.video_split_guide_drag_point_portrait);
        } else {
            // Unrotated case: the arrows sit 1dp left and right of the drag view, vertically
            // centered, with the text centered 35dp below it.
            leftTopArrow.setX(drag_x - arrow_width - drag_offset);
            leftTopArrow.setY(drag_y + dragView.getHeight() / 2 - arrow_height / 2);
            rightBottomArrow.setX(drag_x + dragView.getWidth() + drag_offset);
            rightBottomArrow.setY(drag_y + dragView.getHeight() / 2 - arrow_height / 2);
            guideText.setX(drag_x + dragView.getWidth() / 2 - text_width / 2);
            guideText.setY(drag_y + dragView.getHeight() + ViewUtil.dip2px(getContext(), 35));
            handAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.video_split_guide_drag_point_landscape);
        }
        // The portrait or landscape drag animation loaded by whichever branch ran is what plays on
        // the hand.
        guideHand.startAnimation(handAnimation);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.fragment_split_guide, this);
        guideView1 = root.findViewById(R.id.guide_view1);
        guideView2 = root.findViewById(R.id.guide_view2);
        handView1 = root.findViewById(R.id.iv_hand1);
        handView2 = root.findViewById(R.id.iv_hand2);
        splitGuideLayout = root.findViewById(R.id.split_guide_layout);
        dragSnapView = root.findViewById(R.id.guide_split_drag_snap);
        leftTopArrow = root.findViewById(R.id.guide_iv_left_top);
        rightBottomArrow = root.findViewById(R.id.guide_iv_right_bottom);
        guideText = root.findViewById(R.id.guide_tv);
        guideHand = root.findViewById(R.id.guide_hand1);
        // This is the same 70% black that `onDraw` paints as its mask.
        splitGuideLayout.setBackgroundColor(0xB3000000);
    }

    /**
     * The rectangle is built only on the first call; later calls just redraw. It spans the screen
     * width minus 62dp on each side and is 48dp tall from `top`. For example, a 1080 px screen at
     * density 3 gives left 186, right 894 and bottom top+144.
     */
    public void setTopPositon(int top) {
        if (highlightRect == null) {
            highlightRect = new Rect();
            highlightRect.top = DensityUtil.dip2px(getContext(), 18) + top;
            // The final top is exactly `top`, since this assignment replaces the value set on the
            // previous line.
            highlightRect.top = top;
            highlightRect.left = DensityUtil.dip2px(getContext(), 62);
            highlightRect.right = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 62);
            highlightRect.bottom = highlightRect.top + DensityUtil.dip2px(getContext(), 48);
            pointAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.video_split_guide_point);
            handView1.startAnimation(pointAnimation);
        }
        invalidate();
    }

    public void setDragInfo(boolean dragEnabled, View dragView) {
        this.dragEnabled = dragEnabled;
        this.dragView = dragView;
    }

    @Override
    public void onClick(View v) {
        // On the first click, the pointer animation moves from `handView1` to `handView2`.
        // Clearing `firstStep` and invalidating makes `onDraw` start cutting the highlight hole.
        if (firstStep) {
            guideView1.setVisibility(View.GONE);
            guideView2.setVisibility(View.VISIBLE);
            firstStep = false;
            pointAnimation.cancel();
            handAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.video_split_guide_point);
            handView2.startAnimation(handAnimation);
            invalidate();
        } else if (!secondStep) {
            handAnimation.cancel();
            guideView1.setVisibility(View.GONE);
            guideView2.setVisibility(View.GONE);
            // `showSplitGuide` reads `dragView` and its parent, so `setDragInfo` must have been
            // called by now.
            showSplitGuide();
            secondStep = true;
            splitGuideLayout.setVisibility(VISIBLE);
        } else {
            splitGuideLayout.setVisibility(GONE);
            setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The mask is drawn into an offscreen layer so that CLEAR makes the highlight area
        // transparent within that layer before it is composited over the content below.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        maskPaint.setColor(Color.parseColor("#B3000000"));
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        // No hole is cut in the first stage, and none is cut before `setTopPositon` has built the
        // rectangle.
        if (!firstStep) {
            if (highlightRect != null) {
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRect(highlightRect, maskPaint);
                // The xfermode is reset so that the next frame's full-screen mask draws normally
                // instead of clearing.
                maskPaint.setXfermode(null);
            }
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }
}
