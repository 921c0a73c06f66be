/*
 * Overlays a clickable watermark region and a smaller button on the editor. It places both from a
 * normalized rectangle scaled to this layout's size. Layout waits until two things are true: the
 * view has finished inflating (onFinishInflate) and the watermark has been reported ready
 * (onWaterMarkReady). onSizeChanged then redoes the layout whenever the size changes. A tap on
 * either area opens a remove-watermark dialog through the attached Fragment_Edit. Event bus
 * messages for a reward or an unlock close the watermark and hide this view, unregistering this
 * layout as they do so.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.base.lib.event.bus.reward.RewardEvent;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.dialog.DialogFragmentVoiceToWords;
import com.media.editor.dialog.DialogRemoveWatermark;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.uiInterface.DynamicWatermarkEditor2;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterMarkShowFLaout extends FrameLayout {

    private Context mContext;
    /**
     * Two dp in pixels: how far the button may extend past the right edge of this layout.
     */
    private int paddingPx;
    /**
     * These three ratios scale the button against the watermark's own width and height; see
     * updateWaterSizePosition.
     */
    private float heightRatio = .63291139241772f;
    private float widthRatio = .884615384615385f;
    private float topRatio = .34177215189873420f;
    /**
     * Fractions of this layout's size. right and bottom are used as the width and height
     * fractions, not as edge positions.
     */
    private RectF waterMarkRect = new RectF();
    /**
     * refreshWaterMark does nothing until both of these flags are true.
     */
    private boolean inflated = false;
    private boolean waterMarked = false;
    /**
     * @see #onFinishInflate()
     */
    View waterMarkView;
    /**
     * @see #onFinishInflate()
     */
    View waterMarkButton;

    public WaterMarkShowFLaout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void reset() {
    }

    /**
     * Lays the watermark out from DynamicWatermarkEditor2.normalizedRect, provided inflation has
     * finished.
     */
    public void onWaterMarkReady() {
        waterMarked = true;
        refreshWaterMark(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While fully transparent, the overlay takes no touches, so a hidden watermark does not
        // block taps meant for the views beneath it.
        if (getAlpha() <= 0) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * A null rectF means the shared DynamicWatermarkEditor2.normalizedRect is used. This may run
     * before layout while getWidth() is 0; onSizeChanged then recomputes the layout with the real
     * size.
     */
    public void refreshWaterMark(RectF rectF) {
        CourseLogger.i("dev02", "191031w-WaterMarkShowFLaout-onFinishInflate-waterMarked->" + waterMarked + "-onFinishInflateMark->" + inflated + "-waterMarkView->" + waterMarkView);
        if (!waterMarked || !inflated)
            return;
        if (waterMarkView != null) {
            if (rectF == null) {
                waterMarkRect.set(DynamicWatermarkEditor2.normalizedRect);
            } else {
                waterMarkRect.set(rectF);
            }
            CourseLogger.i("dev02", "191031w-WaterMarkShowFLaout-onFinishInflate-this.getWidth()->" + this.getWidth() + "-this.getHeight()->" + this.getHeight() + "-RectF_WaterMark.left->" + waterMarkRect.left + "-RectF_WaterMark.top->" + waterMarkRect.top + "-RectF_WaterMark.right->" + waterMarkRect.right + "-RectF_WaterMark.bottom->" + waterMarkRect.bottom);
            updateWaterSizePosition(this.getWidth(), this.getHeight());
        }
    }

    private void updateWaterSizePosition(int w_parent, int h_parent) {
        CourseLogger.i("dev02", "191031w-190405wm-WaterMarkShowFLaout-updateWaterSizePosition-w_parent->" + w_parent + "-h_parent->" + h_parent);

        {//更新水印区域
            // Example: parent 1000x500 and rect (left .1, top .2, right .3, bottom .4) give a
            // 300x200 watermark with leftMargin 100 and topMargin 100.
            int width_mark = (int) (waterMarkRect.right * w_parent);
            int height_mark = (int) (waterMarkRect.bottom * h_parent);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width_mark, height_mark);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = (int) (waterMarkRect.left * w_parent);
            params.topMargin = (int) (waterMarkRect.top * h_parent);

            waterMarkView.setLayoutParams(params);

            // requestLayout is posted, so it runs on a later pass of the main loop rather than
            // during the current layout.
            WaterMarkShowFLaout.this.post(new Runnable() {
                @Override
                public void run() {
                    waterMarkView.requestLayout();
                }
            });
        }

        {//更新按钮区域

            // Reads back the params set just above; the button is positioned relative to the
            // watermark.
            FrameLayout.LayoutParams markParams = (FrameLayout.LayoutParams) waterMarkView.getLayoutParams();
            // Continuing the example: left = (int)(100 + 300*widthRatio) = 365 and size =
            // (int)(200*heightRatio) = 126, so the button is a square starting about 88% of the
            // way across the watermark.
            int left = (int) (markParams.leftMargin + (markParams.width) * widthRatio);
            int size = (int) (markParams.height * heightRatio);
            // Shrinks the square so that it ends no more than paddingPx past the right edge of
            // this layout.
            if (size + left > w_parent + paddingPx)
                size = w_parent + paddingPx - left;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = left;
            // The button's bottom sits at topRatio of the watermark's height. Example: (int)(100 +
            // 68.35 - 126) = 42. The margin can be negative, so the button may rise above the
            // watermark.
            params.topMargin = (int) (markParams.topMargin + markParams.height * topRatio - size);
            waterMarkButton.setLayoutParams(params);

            WaterMarkShowFLaout.this.post(new Runnable() {
                @Override
                public void run() {
                    waterMarkButton.requestLayout();
                }
            });
        }
    }

    private void init(@NonNull Context context) {
        mContext = context;
        paddingPx = ViewUtil.dip2px(context, 2.0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the inner subscriber is unregistered here. Any exception is printed and swallowed.
        super.onDetachedFromWindow();
        try {
            if (inClassSubscriber != null) {
                EventBusHelper.unregister(inClassSubscriber);
            }
            CourseLogger.i("dev02", "191031w-WaterMarkShowFLaout-onDetachedFromWindow-EventbusUtils.unregister(mInClassEventbus)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any non-null event that has a channel unregisters this layout, whatever the channel. Only
     * watermark_reward also closes the watermark and hides the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent event) {
        if (event == null || event.channelType == null) {
            return;
        }
        EventBusHelper.unregister(this);
        if (event.channelType == IncentiveVideoChannelTypeEnum.watermark_reward) {
            if (fragmentEdit != null) {
                fragmentEdit.closeWatermark();
            }
            setVisibility(View.GONE);
        }
    }


    /**
     * Every non-null event unregisters this layout. It is hidden only when the event reports
     * unlocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.WatermarkUnlockEvent fav) {
        if (fav != null) {
            EventBusHelper.unregister(this);
            if (fav.unlocked) {
                if (fragmentEdit != null) {
                    fragmentEdit.closeWatermark();
                }
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created and registered in onFinishInflate; unregistered in onDetachedFromWindow.
     */
    InClassEventbusListener inClassSubscriber;
    /**
     * Set through set_Fragment_Edit. While it is null, taps do nothing and events only hide the
     * view.
     */
    Fragment_Edit fragmentEdit;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The watermark area is added first and the button second, so the button is drawn on top.
        // Both share one click listener that opens the dialog.
        waterMarkView = new View(mContext);
        addView(waterMarkView);

        waterMarkButton = new View(mContext);
        addView(waterMarkButton);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveWatermarkDialog();
            }
        };
        waterMarkButton.setOnClickListener(onClickListener);
        waterMarkView.setOnClickListener(onClickListener);

        // debug builds tint the watermark area so it can be seen
        if (ViewUtil.isDebugMode()) {
            waterMarkView.setBackgroundColor(Color.argb(65, 255, 0, 0));
        }

        // The flag is set before refresh, so a watermark reported ready before inflation finished
        // is laid out now.
        inflated = true;
        refreshWaterMark(null);

        EventBusHelper.register(this);
        inClassSubscriber = new InClassEventbusListener();
        EventBusHelper.register(inClassSubscriber);
        CourseLogger.i("dev02", "191031w-WaterMarkShowFLaout-onFinishInflate-EventbusUtils.register(mInClassEventbus)");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips zero sizes and calls before inflation. This path does not check waterMarked, so it
        // uses whatever waterMarkRect currently holds; an untouched rect gives a 0x0 area.
        if (w != 0 && h != 0 && waterMarkView != null) {
            updateWaterSizePosition(w, h);
        }
    }

    public void set_Fragment_Edit(Fragment_Edit fragment_edit) {
        this.fragmentEdit = fragment_edit;
    }

    /**
     * Stops if there is no fragment or activity, or if the fragment is not active. The dialog
     * object is built before the active check, and it is shown with DialogFragmentVoiceToWords's
     * simple name as its tag.
     */
    final void showRemoveWatermarkDialog() {
        if (fragmentEdit == null || fragmentEdit.getActivity() == null) {
            return;
        }
        DialogRemoveWatermark fullScreenPlugin = DialogRemoveWatermark.newInstance();
        fullScreenPlugin.setListener(new RemoveWatermarkDialogListener(this));

        if (!BottomPanelHelper.isFragmentActive(fragmentEdit)) {
            return;
        }
        FragmentManager fragmentManager = BottomPanelHelper.getFragmentManager(fragmentEdit);
        if (fragmentManager == null) {
            return;
        }
        fullScreenPlugin.show(fragmentManager, DialogFragmentVoiceToWords.class.getSimpleName());
    }

    /**
     * A separate subscriber that only logs rect events; it has no effect on the layout.
     */
    public class InClassEventbusListener {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventbusEvents.RectEvent edit_sub_rect) {
            CourseLogger.i("dev02", "191031w-WaterMarkShowFLaout-InClassEventbus-WaterMarkRatioChange-)");
        }
    }
}
