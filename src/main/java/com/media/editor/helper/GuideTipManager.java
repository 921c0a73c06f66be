/*
 * Shows and dismisses the editor's onboarding tip bubbles in response to EventBus events, each
 * handled on the main thread. bind() must supply the slide fragment, root view and edit bar first,
 * since the show paths return early until all three are set, and registerBus/unregisterBus mark
 * when events can arrive. A handler checks its persisted flag in AudioEditFlags, creates its
 * ImageTipHelper lazily, places it against the slide's point layout or an anchor view, and shows
 * it. The tips coordinate: a visible transition tip blocks the scale-axis tip and the reverse, and
 * showing the change-order tip hides a visible transition tip and marks that guide done.
 */
package com.media.editor.helper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.frameslide.BitmapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideTipManager {

    /**
     * Set through setTransitionAnchor and passed as the anchor of both the transition tip and the
     * change-order tip.
     */
    private View transitionAnchor;
    /**
     * Shared by the more-functions and progress tips, so whichever of those events arrives last
     * reconfigures this one helper.
     */
    ImageTipHelper moreFuncTip;
    private ImageTipHelper addTransferTip;
    private ImageTipHelper changePositionTip;
    ImageTipHelper materialScaleTip;
    ImageTipHelper scaleAxisTip;
    ImageTipHelper muteTip;
    //编辑主页面返回主工具栏
    ImageTipHelper backToolbarTip;
    Fragment_FrameSlide frameSlide;
    private View editBarView;
    private View rootView;
    /**
     * Only the more-functions handler reads this; false from bind() suppresses that tip whatever
     * its stored flag says.
     */
    private boolean moreFuncEnabled;
    private View changePositionAnchor;

    /**
     * Guards the handlers that cast rootView, read frameSlide.slidePointLayout or measure
     * editBarView; any of them still null means no tip is built.
     */
    private boolean isReady() {
        return frameSlide != null && rootView != null && editBarView != null;
    }

    /**
     * Must run before events arrive; until it does, isReady is false and every handler that checks
     * it returns without showing anything.
     */
    public void bind(Fragment_FrameSlide frameSlide, boolean moreFuncEnabled, View rootView, View editBarView) {
        this.frameSlide = frameSlide;
        this.moreFuncEnabled = moreFuncEnabled;
        this.rootView = rootView;
        this.editBarView = editBarView;
    }

    public void registerBus() {
        EventBusHelper.register(this);
    }

    public void unregisterBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * Hides only tips that were built and writes no flags. Tips reconfigured on each event can
     * show again, but the back toolbar, material scale and mute tips are built only while their
     * helper is null, so they do not reappear from this manager.
     */
    public void dismissAllTips() {
        if (moreFuncTip != null) {
            moreFuncTip.dismiss();
        }
        if (addTransferTip != null) {
            addTransferTip.dismiss();
        }
        if (changePositionTip != null) {
            changePositionTip.dismiss();
        }
        if (scaleAxisTip != null) {
            scaleAxisTip.dismiss();
        }
        if (materialScaleTip != null) {
            materialScaleTip.dismiss();
        }
        if (backToolbarTip != null) {
            backToolbarTip.dismiss();
        }

        if (muteTip != null) {
            muteTip.dismiss();
        }
    }

    /**
     * 显示返回主工具栏引导
     */
    public void showBackToolbarTip() {
        if (!isReady()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isBackMainToolbarGuideNeeded()) {
            return;
        }

        // Built and shown only on the first call that passes the checks; once the helper exists,
        // later calls do nothing, and this method writes no flag itself.
        if (backToolbarTip == null) {
            backToolbarTip = new ImageTipHelper();
            backToolbarTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_LEFT,
                    ResourceUtil.getStringResource(R.string.click_return_main_bar),
                    (ViewGroup) rootView,
                    ImageTipHelper.PositionEnum.LEFT_ALIGN,
                    editBarView,
                    176,
                    57);
            backToolbarTip.setOffsets(0, 0);
            backToolbarTip.setNeedDim(false);
            backToolbarTip.show(new ReplaceTipListener(GuideTipManager.this));
        }
    }

    public void setChangePositionAnchor(View changePositionAnchor) {
        this.changePositionAnchor = changePositionAnchor;
    }

    public void setTransitionAnchor(View view) {
        transitionAnchor = view;
    }

    /** How far the frame slide is scrolled up from its top, in px; the scale tip sits above it. */
    private int slideTopOffset;

    /**
     * The float is truncated toward zero, so 99.8 becomes 99.
     */
    public void setSlideTopOffset(float distance) {
        slideTopOffset = (int) distance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ChangePositionEvent event) {
        if (event == null) {
            return;
        }
        if (!isReady()) {
            return;
        }
        if (!AudioEditFlags.getInstance().isChangePositionGuideNeeded()) {
            return;
        }

        // Dismisses and persists false only when the tip was built earlier; if this event comes
        // before any change-order tip exists, nothing is written.
        if (changePositionTip != null) {
            changePositionTip.dismiss();
            AudioEditFlags.getInstance().setChangePositionGuide(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.AddTransferEvent event) {
        if (event == null) {
            return;
        }
        if (!isReady()) {
            return;
        }
        if (!AudioEditFlags.getInstance().isAddTransferGuideNeeded()) {
            return;
        }

        // As above: the transition flag is cleared only if its tip was built before this event.
        if (addTransferTip != null) {
            addTransferTip.dismiss();
            AudioEditFlags.getInstance().setAddTransferGuide(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.TransitionAddEvent event) {
        if (!isReady()) {
            return;
        }

        // A visible axis tip drops this event, just as a visible transition tip drops
        // TwoFingerScaleEvent.
        if (scaleAxisTip != null && scaleAxisTip.isVisible()) {
            return;
        }

        if (event == null) {
            return;
        }
        if (frameSlide == null) {
            return;
        }

        if (!AudioEditFlags.getInstance().isAddTransferGuideNeeded()) {
            return;
        }

        if (addTransferTip == null) {
            addTransferTip = new ImageTipHelper();
        }
        // While visible, later events only re-center it on the new posX, without rebuilding or
        // showing it again.
        if (addTransferTip.isVisible()) {
            addTransferTip.setHorizontalCenter(true, (int) event.posX);
        } else {
            addTransferTip.setMixedTip(ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT,
                    ImageTipHelper.TipShapeEnum.BOTTOM_CENTER,
                    ResourceUtil.getStringResource(R.string.click),
                    ResourceUtil.getStringResource(R.string.add_transition_anim),
                    0,
                    12,
                    12,
                    (ViewGroup) rootView,
                    ImageTipHelper.PositionEnum.CENTER,
                    frameSlide.slidePointLayout);
            addTransferTip.setOffsets(0, 52);
            addTransferTip.setHorizontalCenter(true, (int) event.posX);
            addTransferTip.setAnchorView(transitionAnchor);
            addTransferTip.show(null);
            // This manager's own ChangePositionEvent handler then dismisses an existing
            // change-order tip and persists its flag as false.
            EventBusHelper.post(new EventbusEvents.ChangePositionEvent());
        }
    }

    private void hideAddTransferTip() {
        if (!AudioEditFlags.getInstance().isAddTransferGuideNeeded()) {
            return;
        }

        // Dismisses and clears the flag only if the tip is on screen; a built but hidden
        // transition tip keeps its flag true.
        if (addTransferTip != null && addTransferTip.isVisible()) {
            addTransferTip.dismiss();
            AudioEditFlags.getInstance().setAddTransferGuide(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ChangeOrderEvent event) {
        if (event == null) {
            return;
        }
        if (frameSlide == null) {
            return;
        }
        if (!isReady()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isChangePositionGuideNeeded()) {
            return;
        }

        if (changePositionTip == null) {
            changePositionTip = new ImageTipHelper();
        }
        // Same re-centering as the transition tip while it is already on screen.
        if (changePositionTip.isVisible()) {
            changePositionTip.setHorizontalCenter(true, (int) event.posX);
        } else {
            changePositionTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_CENTER,
                    ResourceUtil.getStringResource(R.string.long_click_change_order_guide),
                    (ViewGroup) rootView,
                    ImageTipHelper.PositionEnum.CENTER,
                    frameSlide.slidePointLayout,
                    162,
                    57);

            changePositionTip.setAnchorView(transitionAnchor);

            changePositionTip.setOffsets(0, 52);
            changePositionTip.setHorizontalCenter(true, (int) event.posX);
            changePositionTip.show(null);
            // If the transition tip was visible, showing this tip retires the transition guide for
            // good.
            hideAddTransferTip();
        }
    }

    /**
     * 双指缩放提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.TwoFingerScaleEvent event) {
        if (event == null) {
            return;
        }

        if (!isReady()) {
            return;
        }

        // A visible transition tip drops this event, just as a visible axis tip drops
        // TransitionAddEvent.
        if (addTransferTip != null && addTransferTip.isVisible()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isScaleAxisGuideNeeded()) {
            return;
        }
        Log.d("mtest", "设置双指缩放轴提示");
        // Unlike the material tip, this one is reconfigured on every event, so the position below
        // always uses the current slideTopOffset.
        if (scaleAxisTip == null) {
            scaleAxisTip = new ImageTipHelper();
        }

        int statusBarH = ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
        FrameLayout slide_container = (FrameLayout) rootView.findViewById(R.id.fragment_container);
        int slide_height = slide_container.getHeight();
        // The height reads 0 before the container is laid out, so 256dp converted to px is used
        // instead.
        if (slide_height <= 0) {
            slide_height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 256.0F);
        }
        int screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
        int slideTop = slide_height - slideTopOffset;
        // Example: screenHeight 2000, slide_height 600, slideTopOffset 100 and a 60 px status bar
        // give slideTop 500 and yPos 2000 - 500 - 60 = 1440 px, passed as the last argument to
        // setLottieConfig.
        int yPos = screenHeight - slideTop - statusBarH;
        Log.d("mtest", "statusBarH: " + statusBarH + "  slide_height: " + slide_height + " slideTop: " + slideTopOffset + " yPos: " + yPos);
        scaleAxisTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_CENTER,
                ResourceUtil.getStringResource(R.string.two_fingers_slide_scale_axis),
                (ViewGroup) rootView,
                ImageTipHelper.PositionEnum.CENTER,
                frameSlide.slidePointLayout,
                204,
                57);
        scaleAxisTip.setLottieConfig(true, "guide_gesture_motion.json", 284, 56, yPos);
        scaleAxisTip.show(new HideTipListener(GuideTipManager.this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MaterialFingerScaleEvent event) {
        if (event == null) {
            return;
        }

        // Events with hide set, as posted through AudioEditFlags.dispatchMaterialFingerScale, are
        // ignored; this handler never dismisses the tip.
        if (event.hide) {
            return;
        }

        if (!isReady()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isMaterialFingerScaleGuideNeeded()) {
            return;
        }

        // Built and shown only once per manager; later events find the helper present and do
        // nothing.
        if (materialScaleTip == null) {
            materialScaleTip = new ImageTipHelper();

            int gestureHeight;
            RelativeLayout preLayout = (RelativeLayout) rootView.findViewById(R.id.rlPre);
            int containerHeight = preLayout.getHeight();
            // rlPre's height is used once it is laid out; otherwise it is estimated as screen
            // height minus the slide, status bar and edit bar heights.
            if (containerHeight > 0) {
                gestureHeight = containerHeight;
            } else {
                containerHeight = editBarView.getHeight();
                int statusBarH = ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
                FrameLayout slide_container = (FrameLayout) rootView.findViewById(R.id.fragment_container);
                int slide_height = slide_container.getHeight();
                if (slide_height <= 0) {
                    slide_height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 256.0F);
                }
                int screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
                gestureHeight = screenHeight - slide_height - statusBarH - containerHeight;
            }
            int animationHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 56.0F);
            // Centers a 56dp band in gestureHeight: with gestureHeight 900 px at density 3 (168
            // px), animationTop = 450 - 84 = 366; integer division drops any half pixel.
            int animationTop = gestureHeight / 2 - animationHeight / 2;

            materialScaleTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_CENTER,
                    ResourceUtil.getStringResource(R.string.two_fingers_slide_scale),
                    (ViewGroup) rootView,
                    ImageTipHelper.PositionEnum.CENTER,
                    frameSlide.slidePointLayout,
                    190,
                    57);
            materialScaleTip.setLottieConfig(true, "guide_gesture_motion.json", 284, 56, animationTop);
            materialScaleTip.setNeedDim(false);
            materialScaleTip.show(new NullableDismissListener(GuideTipManager.this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MusicMuteEvent event) {
        if (event == null) {
            return;
        }
        if (!isReady()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isMusicMuteGuideNeeded()) {
            return;
        }

        if (muteTip == null) {
            muteTip = new ImageTipHelper();
            // The videoMuteOn bitmap width in dp plus 24 gives a negative x offset; a width that
            // converts to 24 yields -(24 + 24) = -48.
            int themeSize = ScreenUtil.pxToDip(MediaApplication.getContext(), BitmapUtils.videoMuteOn.getWidth());
            int hall = 8 + 16;
            int xOffset = -(themeSize + hall);
            muteTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_LEFT,
                    ResourceUtil.getStringResource(R.string.click_horn_video_mute),
                    (ViewGroup) rootView,
                    ImageTipHelper.PositionEnum.LEFT_ALIGN,
                    frameSlide.slidePointLayout,
                    204,
                    57);
            muteTip.setOffsets(xOffset, 56);
            muteTip.setNeedDim(false);
            muteTip.show(new DismissTipListener(GuideTipManager.this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MoreFuncEvent event) {
        if (event == null) {
            return;
        }
        if (frameSlide == null) {
            return;
        }
        // Checked before isReady, so a manager bound with moreFuncEnabled false never shows this
        // tip.
        if (!moreFuncEnabled) {
            return;
        }
        if (!isReady()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isCreateProjectGuideNeeded()) {
            return;
        }
        if (moreFuncTip == null) {
            moreFuncTip = new ImageTipHelper();
        }
        // Reconfigured on every event, which overwrites any progress tip set on the same helper.
        moreFuncTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_CENTER,
                ResourceUtil.getStringResource(R.string.click_fragment_more_func),
                (ViewGroup) rootView,
                ImageTipHelper.PositionEnum.CENTER,
                frameSlide.slidePointLayout,
                204,
                57);
        moreFuncTip.setOffsets(45, 52);
        moreFuncTip.setNeedDim(false);
        moreFuncTip.show(new PrimaryActionListener(GuideTipManager.this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ProgressTipsEvent event) {
        if (event == null) {
            return;
        }
        if (frameSlide == null) {
            return;
        }
        if (!isReady()) {
            return;
        }

        if (!AudioEditFlags.getInstance().isProgressTipsNeeded()) {
            return;
        }

        if (moreFuncTip == null) {
            moreFuncTip = new ImageTipHelper();
        }
        moreFuncTip.setTextTip(ImageTipHelper.TipShapeEnum.BOTTOM_CENTER,
                "点击调节进度条长度",
                (ViewGroup) rootView,
                ImageTipHelper.PositionEnum.CENTER,
                frameSlide.slidePointLayout,
                160,
                60);
        moreFuncTip.setTextStyle(R.drawable.video_progress_bubble,1,-1,12);

        int width = event.right - event.left;
        // maxWidth is half the screen minus 80dp, and no clamp applies when that is not positive.
        // Example: a 1080 px screen at density 3 gives 540 - 240 = 300, so a 450 px range becomes
        // 300 px, then 100 after px2dip.
        int maxWidth = ScreenUtil.getScreenWidth(frameSlide.getContext()) / 2 - DensityUtil.dip2px(frameSlide.getContext(), 80.0F);
        if (maxWidth > 0) {
            if (width > maxWidth) {
                width = maxWidth;
            }
        }
        int endX = DensityUtil.px2dip(frameSlide.getContext(), width);
        moreFuncTip.setOffsets(endX, 84);
        moreFuncTip.setNeedDim(false);
        moreFuncTip.show(new SecondaryActionListener(GuideTipManager.this));
    }

}
