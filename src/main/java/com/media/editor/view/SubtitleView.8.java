package com.media.editor.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.SubtitleViewLineHelper;
import com.media.editor.material.helper.TouchHitHelper;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import common.logger.Logger2;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubtitleView extends FrameLayout {

    public static int surfaceViewWidth;
    public static int surfaceViewHeight;
    public static boolean needDealSizeChanged = true;
    public static boolean hasTouchedView = false;
    public static boolean isDragging = false;
    GestureDetector.GestureListenerPIP gestureListener;
    public boolean isEnabled = false;
    int selectedIndex;

    private BoundsListener clickListener;
    
    private PipVideoEditFragment pipVideoFragment;

    DeleteListener controlActionListener;
    Runnable closePixelationBack;

    float surfaceWidth;
    float surfaceHeight;
    Fragment_Edit editFragment;

    ControlActionView controlActionView;
    private boolean isEditSubtitleSticker;
    private boolean materialLayoutVisible;
    private boolean canHandTouch;

    public interface SubtitleViewListener {
        void onActionDown(int stickerId);

        void onActionEnd(int stickerId);

        void onActionCancel(int stickerId);

        void onScaleChanged(int stickerId, float per_w);

        void onScaleChanged(int stickerId, float perx_w, float pery_h);

        void onRotateChanged(int stickerId, float rotate, boolean setLine);
    }

    public interface BoundsListener {
        void onBoundsChanged(Rect rect, float scaleFactor, float rotateDeg);
    }

    public interface DeleteListener {   //删除的回调
        void onDelete(int stickerId, GestureDetector.ControlView controlView, MaterialTypeEnum type);
    }

    public interface OnChildViewStateListener {
        void onStateReset();

        void onViewStateChanged(int index);

        void onViewSelected(int index);
    }

    SubtitleViewListener onPipTouchListener;
    private SparseArray<Boolean> selectedStates;
    SubtitleViewLineHelper subtitleViewLineHelper;
    private Paint linePaint;
    boolean lineVisible;

    /**
     * Returns the child for selectedIndex and refreshes the cached view whenever its stickerId no
     * longer matches. The result is null when selectedIndex has no entry, for example -1.
     */
    public BaseChildView getCurBaseChildView() {
          if (curBaseChildView == null) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }

        return curBaseChildView;
    }


    public LinkedHashMap<Integer, BaseChildView> getImageViewMap() {
        return childViews;
    }


    //恢复贴纸：字幕的视图未挂载时重新挂载，贴纸和画中画图片则更新位图
    public void restoreSticker(BaseSticker sticker) {
        if(childViews ==null)return;
        int stickerId = sticker.getIndex();
        if (childViews.containsKey(stickerId)) {
            final BaseChildView baseChildView = childViews.get(stickerId);
            if (baseChildView.getType() == MaterialTypeEnum.SUBTITLE) {
                SubtitleSticker sub = (SubtitleSticker) sticker;
                if (sub.getView().getParent() == null) {
                    baseChildView.setView(sub.getView());
                }
            } else if (baseChildView.getType() == MaterialTypeEnum.STICKER) {
                baseChildView.getIv().setImageBitmap(sticker.getBitmap());
                baseChildView.bitmap = sticker.getBitmap();
                LayoutParams params = (LayoutParams) baseChildView.getLayoutParams();
                if(baseChildView.bitmap!=null) {
                    params.width = baseChildView.bitmap.getWidth();
                    baseChildView.setLayoutParams(params);
                    baseChildView.requestLayout();
                }
            } else if (baseChildView.getType() == MaterialTypeEnum.PIP_PIC) {
                baseChildView.getIv().setImageBitmap(sticker.getBitmap());
                baseChildView.bitmap = sticker.getBitmap();
                LayoutParams params = (LayoutParams) baseChildView.getLayoutParams();
                if(baseChildView.bitmap!=null) {
                    params.width = baseChildView.bitmap.getWidth();
                    baseChildView.setLayoutParams(params);
                    baseChildView.requestLayout();
                }
            }
            // Id and time range are copied for every type, including types that match none of the
            // branches above.
            baseChildView.stickerId = stickerId;
            baseChildView.startTime = sticker.getStartTime();
            baseChildView.endTime = sticker.getEndTime();
        }
    }

    //显示贴纸
    public void showSticker(BaseSticker sticker) {
        MaterialTypeEnum type = getMaterialType(sticker);
        createChildView(sticker, sticker.getIndex(), sticker.getBitmap(), sticker.getRotateDeg(),
                sticker.getScaleFactor(),sticker.getTranslateX(),sticker.getTranslateY(),
                sticker.getStartTime(), sticker.getEndTime(), type, true);

    }

    public void updatePipSticker(BaseSticker sticker) {
        PipVideoEditFragment pipVideoFragment = this.pipVideoFragment;
        if (pipVideoFragment != null) {
            pipVideoFragment.updatePipSticker(sticker);
        }
    }

    public int getCurrentViewIndex() {
        return selectedIndex;
    }

    /**
     * A null argument falls back to the cached current child. Alpha, rotation and translation are
     * restored from the stored values.
     */
    public void recoverAnimation(BaseChildView baseChildView) {
        if(baseChildView==null){
            baseChildView = curBaseChildView;
        }
        if (baseChildView == null) {
            return;
        }
        baseChildView.setAlpha(1f);
        baseChildView.setRotation(baseChildView.getRotateDeg());
        baseChildView.setTranslationX(baseChildView.getTranslateX());
        baseChildView.setTranslationY(baseChildView.getTranslateY());
        // Scale is restored only when the view scale differs from the stored factor, and it is
        // reset to 1 before scaleView runs.
        if(baseChildView.getScaleFactor()!= baseChildView.getScaleX()) {
            baseChildView.setScaleX(1);
            baseChildView.setScaleY(1);
            scaleView(baseChildView, baseChildView.getScaleFactor());
        }

        CourseLogger.info("wjw02", "191016a-SubtitleView-recoverAnima_subtitle-99");
    }

    public ControlActionView getControlActionView() {
        return controlActionView;
    }

    /**
     * Does nothing when no child matches selectedIndex.
     */
    public void setCurrentTimeRange(long startTime, long endTime) {
        if (getChildView(selectedIndex) == null) {
            return;
        }
        getChildView(selectedIndex).startTime = startTime;
        getChildView(selectedIndex).endTime = endTime;
    }

    public void applyStickerState(BaseSticker selectedSticker) {
        selectView(selectedSticker.getIndex(), selectedSticker.getBitmap(), false, true);
        setCurrentTimeRange(selectedSticker.getStartTime(), selectedSticker.getEndTime());
    }

    LinkedHashMap<Integer, BaseChildView> childViews;
    BaseChildView curBaseChildView;

    public BaseChildView getCurImageView() {
        // -1 means nothing is selected.
        if (selectedIndex == -1) {
            return null;
        }
        BaseChildView baseChildView = null;
        if (childViews != null && childViews.size() != 0) {
            baseChildView = childViews.get(selectedIndex);
        }
        if (baseChildView == null) {
            return null;
        }
        return baseChildView;
    }

    public Rect getPositionRect() {
        if (subtitleViewLineHelper != null) {
            // 返回顺序：上、右、下、左
            int[] bounds = subtitleViewLineHelper.computeBounds(childViews.get(selectedIndex).getIv().getWidth(),
                    childViews.get(selectedIndex).getIv().getHeight(),
                    childViews.get(selectedIndex).getScaleFactor(),
                    childViews.get(selectedIndex).getRotateDeg(),
                    (int) childViews.get(selectedIndex).getTranslateX(),
                    (int) childViews.get(selectedIndex).getTranslateY());
            // computeBounds returns top, right, bottom, left, while Rect takes left, top, right,
            // bottom. So index 3 goes first and the rest follow in order 0, 1, 2.
            return new Rect(bounds[3], bounds[0], bounds[1], bounds[2]);
        }
        return null;
    }


    /**
     * Multiplies every child's scale and translate by per_w. A value of 0.5 halves both, and 1
     * leaves them unchanged. The control box is resized once per child.
     */
    public void setAreaSizeScale(float per_w) {
        if(childViews ==null)return;
        Set<Map.Entry<Integer, BaseChildView>> entrySet = childViews.entrySet();
        for (Map.Entry<Integer, BaseChildView> entry : entrySet) {
            BaseChildView baseChildView = entry.getValue();
            if (baseChildView == null) continue;
            scaleView(baseChildView, baseChildView.getScaleFactor() * per_w);
            baseChildView.setTranslateX(baseChildView.getTranslateX() * per_w);
            baseChildView.setTranslateY(baseChildView.getTranslateY() * per_w);
            baseChildView.setTranslationX(baseChildView.getTranslateX());
            baseChildView.setTranslationY(baseChildView.getTranslateY());
            setControlActionViewSize(ActionType.NONE);
        }
    }

    //只有一个baseChildView
    public BaseChildView getCurOnlyChildView() {
        // Returns a child only when exactly one exists, and null for zero or several. childViews
        // must not be null.
        if (childViews.size() == 1) {
            Set<Map.Entry<Integer, BaseChildView>> entrySet = childViews.entrySet();
            for (Map.Entry<Integer, BaseChildView> entry : entrySet) {
                BaseChildView baseChildView = entry.getValue();
                return baseChildView;
            }
        }
        return null;
    }


    private boolean clickPosContainsSticker;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the gesture is never intercepted beyond what
        // FrameLayout does. With no selection (-1) the remembered states are cleared. A hit is
        // stored as true under the selected index, and a miss stores nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long downTime = System.currentTimeMillis();
            boolean isClickCurrentImageViewOrMain = TouchHitHelper.hitTest(ev, selectedIndex, childViews);
            if (selectedIndex == -1) {
                selectedStates.clear();
            }
            clickPosContainsSticker = isClickCurrentImageViewOrMain;
            if (clickPosContainsSticker) {
                selectedStates.put(selectedIndex, clickPosContainsSticker);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // When touch is disabled this returns false, so Android sends no further events of the
        // gesture to this view.
        if (canHandTouch) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (curBaseChildView == null) {
                    curBaseChildView = childViews.get(selectedIndex);
                } else {
                    if (curBaseChildView.stickerId != selectedIndex) {
                        curBaseChildView = childViews.get(selectedIndex);
                    }
                }
                // 画中画视频和进度条不在这里处理触摸
                if (curBaseChildView != null) {
                    // Returning false on ACTION_DOWN gives up the whole gesture, so PIP video and
                    // progress items never reach handleTouch.
                    if (curBaseChildView.type == MaterialTypeEnum.PIP_VIDEO) {
                        return false;
                    }
                    if (curBaseChildView.type == MaterialTypeEnum.PROGRESS) {
                        return false;
                    }
                }
            }
            handled = handleTouch(event);
        }
        return handled;
    }

    public GestureDetector.GestureListenerPIP getGesturePIP() {
        return gestureListener;
    }

    public void setOnPIPTouchListener(SubtitleViewListener onPipTouchListener) {
        this.onPipTouchListener = onPipTouchListener;
    }

    public void setControlActioViewListener(DeleteListener controlActioViewListener) {
        this.controlActionListener = controlActioViewListener;
    }

    public void setCanHandTouch(boolean canHandTouch) {
        this.canHandTouch = canHandTouch;
    }

    /**
     * The cached current child is refreshed along with the callback, in the same way as
     * getCurBaseChildView.
     */
    public void setClosePixelationBack(Runnable closePixelationBack) {
        this.closePixelationBack = closePixelationBack;
        if (curBaseChildView == null) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
    }

    public void setFragment_Edit(Fragment_Edit editFragment) {
        this.editFragment = editFragment;
    }

    public void setIsEditSubtitleSticker(boolean isEditSubtitleSticker) {
        this.isEditSubtitleSticker = isEditSubtitleSticker;
    }

    public void setMaterialLayoutVisible(boolean materialLayoutVisible) {
        this.materialLayoutVisible = materialLayoutVisible;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventbusEvents.StickerSizeEvent event) {
        // Only positive sizes are applied. An unknown stickerId falls back to the selected child
        // only when the event asks for it.
        if (event == null) {
            return;
        }
        if (event.width > 0 && event.height > 0) {
            BaseChildView baseChildView = childViews.get(event.stickerId);
            if (baseChildView == null) {
                if(!event.fallbackToSelected) {
                    return;
                }
                baseChildView = childViews.get(selectedIndex);
            }
            if (baseChildView == null) {
                Log.e(SubtitleView.class.getName(), "showView() imageViewList.get(index) null");
                return;
            }
            final ImageView iv = baseChildView.getIv();
            iv.setImageBitmap(event.bitmap);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image stays GONE after the layout is resized. The global layout listener added
            // below gets the view, the event and this layout.
            iv.setVisibility(View.GONE);
            baseChildView.bitmap = event.bitmap;
            baseChildView.width = event.width;
            baseChildView.height = event.height;
            // The origin size is overwritten with the event size on every event.
            baseChildView.originWidth = event.width;
            if (event.height > 0) {
                baseChildView.originHeight = event.height;
            }
            resizeViewLayout(baseChildView, event.width, event.height);
            baseChildView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SlideResources(this, baseChildView, event)
            );
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusEvents.StickerSyncEvent event) {
        updateStickerFromView(false, false);
    }

    /**
     * Subscriptions exist only while attached to a window. Size, sync and recover events sent
     * while detached are not received.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseStickerRecover(EventbusEvents.SubtitleStickerEvent event) {
        if (event != null && event.sticker != null) {
            // Only subtitle recover events are handled here.
            if (event.materialType == MaterialTypeEnum.SUBTITLE) {
                restoreSticker(event.sticker);
            }
        }
    }


    public static enum ActionType {
        ROTATE,
        SCALE,
        MOVE,
        NONE,
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Log.d("mtest", "subtitleView  onFinishInflate");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When lineVisible is set, subtitleViewLineHelper must already exist.
        if (lineVisible) {
            subtitleViewLineHelper.drawAlignLines(canvas, linePaint, selectedIndex, childViews, Fragment_Edit.currentPosition);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200426r-SubtitleView-onSizeChanged-needDealSizeChanged->" + needDealSizeChanged + "-ResolutionChanged->" + hasTouchedView + "-w->" + w + "-h->" + h + "-oldw->" + oldw + "-oldh->" + oldh);
        // These checks use the static flags shared by every instance, and their order matters. A
        // size change that follows a touch or drag is only passed on to onResolutionChanged once
        // editFragment confirms the resolution changed. It never reaches the rescaling below.
        if (!needDealSizeChanged) {
            return;
        }
        // editFragment must be set before a size change arrives while hasTouchedView or isDragging
        // is true. It is dereferenced here without a check.
        if (hasTouchedView) {
            boolean hasDragging = editFragment.checkResolutionChanged(w, h);
            if (hasDragging) {
                hasTouchedView = false;
                isDragging = false;
                onResolutionChanged(w, h);
            }
            return;
        }
        if (isDragging) {
            boolean hasDragging = editFragment.checkResolutionChanged(w, h);
            if (hasDragging) {
                isDragging = false;
            }
            return;
        }
        // The static surface size is updated before the early returns below, so it also tracks the
        // first layout and disabled views.
        surfaceViewWidth = w;
        surfaceViewHeight = h;

        Logger2.e("mtest", "SubtitleView  onSizeChanged surfaceViewWidth: " + w + "  surfaceViewHeight: " + h);
        if (subtitleViewLineHelper != null) {
            subtitleViewLineHelper.updateCenter(this);
        }
        // Any exception while resizing children is caught and printed, so one bad child stops the
        // loop but does not break the layout pass.
        try {
            // The first layout reports oldw and oldh as 0. Nothing is rescaled then, and nothing
            // is rescaled while isEnabled is false.
            if (!isEnabled || w == 0 || h == 0 || oldw == 0 || oldh == 0) {
                return;
            }
            // This is the ratio of new to old size. Going from oldw 1080 to w 540 gives per_w 0.5,
            // so a scale factor of 2.0 becomes 1.0 and a translate of 200 becomes 100.
            float per_w = ((float) w / (float) oldw);
            float per_h = ((float) h / (float) oldh);
            // Children are rescaled only when width and height both changed.
            if (oldw == w || oldh == h) {
                return;
            }
           final float dif = Math.abs((float)oldw-w);
            if(dif<1) return;

            if (TemplateFromDraftHelper.DraftToTemplateMark) {
                TemplateFromDraftHelper.setWH_surfaceView(getWidth(), getHeight());
            }

            // Only BaseChildView children are rescaled. Other views added to this layout are left
            // alone.
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView instanceof BaseChildView) {
                    final BaseChildView hBaseChildView = (BaseChildView) childView;
                    // Children that have not been laid out yet are skipped, since their size is
                    // still 0.
                    if (childView.getWidth() == 0 || childView.getHeight() == 0) {
                        continue;
                    }
                    // ImageTextSubtitleSticker children keep their scale and position on resize.
                    if(hBaseChildView.sticker!=null && hBaseChildView.sticker instanceof ImageTextSubtitleSticker){
                        continue;
                    }
                    // PIP video and pixelation children get both ratios through
                    // layoutOnSizeChanged instead of the uniform scale below.
                    boolean layoutOnly = (hBaseChildView.getType() == MaterialTypeEnum.PIP_VIDEO ||(hBaseChildView.sticker!=null && hBaseChildView.sticker.isPixelation()));
                    if (layoutOnly) {
                        layoutOnSizeChanged(hBaseChildView,w,h,oldw,oldh,per_w,per_h);
                        continue;
                    }
                    // Scale and both translates use the width ratio only, so the child keeps its
                    // proportions. The stored translate is updated before it is copied to the view
                    // translation.
                    scaleView(hBaseChildView, hBaseChildView.getScaleFactor() * per_w);
                    hBaseChildView.setTranslateX(hBaseChildView.getTranslateX() * per_w);
                    hBaseChildView.setTranslateY(hBaseChildView.getTranslateY() * per_w);
                    hBaseChildView.setTranslationX(hBaseChildView.getTranslateX());
                    hBaseChildView.setTranslationY(hBaseChildView.getTranslateY());
                    hBaseChildView.requestLayout();
                    final float trans_y = hBaseChildView.getTranslateY();
                    if(hBaseChildView.sticker!=null) {
                        hBaseChildView.sticker.areaHeight = h;
                    }
                    Log.d("mtest", "onSizeChanged stickerId: "+ hBaseChildView.sticker.getIndex() +"  per_w: " + per_w + "  areaHeight: " + h + "  hBaseChildView.getTranslateY(): " + hBaseChildView.getTranslateY() +"  hBaseChildView.getScaleFactor(): " +hBaseChildView.getScaleFactor());
                    //如果有入场动画，处理下动画
                    BaseSticker sticker = hBaseChildView.getBaseSticker();
                    // Entrance animations depend on the new size and position, so they are
                    // re-applied. Type 1 fades, 2 moves horizontally, 3 moves vertically, 4
                    // rotates and 5 scales.
                    if (sticker != null && sticker.clip_anmia_frame > 0) {
                        if (sticker.clip_anmia_time_type == 1) {
                           applySubtitleFactor(hBaseChildView, sticker.clip_anmia_time*1000f);
                        } else if (sticker.clip_anmia_time_type == 2) {
                            animateHorizontal(hBaseChildView, sticker.clip_anmia_time*1000f);
                        } else if (sticker.clip_anmia_time_type == 3) {
                           animateVertical(hBaseChildView, sticker.clip_anmia_time*1000f);
                        } else if (sticker.clip_anmia_time_type == 4) {
                            animateRotate(hBaseChildView, sticker.clip_anmia_time*1000f);
                        } else if (sticker.clip_anmia_time_type == 5) {
                            animateScale(hBaseChildView, sticker.clip_anmia_time*1000f);
                        }
                    }
                    // The control box follows only the selected child while the box is visible.
                    // PIP video and progress items leave it as it is.
                    if (controlActionView != null && controlActionView.getVisibility() == View.VISIBLE && hBaseChildView.stickerId == selectedIndex && getCurBaseChildView() != null) {
                        if (getCurBaseChildView().getType() == MaterialTypeEnum.PIP_VIDEO || getCurBaseChildView().getType() == MaterialTypeEnum.PROGRESS) {
                        } else {
                            setControlActionViewSize(null);
                        }
                    }
                    updateStickerPosition(hBaseChildView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void syncStickerNoSave(BaseChildView baseChildView) {
        // Does nothing without a touch listener. The position is computed and applied before the
        // clip data is updated and onActionEnd is reported.
        if (onPipTouchListener == null) {
            return;
        }
        calculateAndSavePipPosition(baseChildView, false, false);
        dealPipPosition(baseChildView);
        gestureListener.dealClipData(true, 0, 0, 0, 0);
        onPipTouchListener.onActionEnd(baseChildView.stickerId);
    }

    public void setPipVideoEditFragment(PipVideoEditFragment pipVideoFragment) {
        this.pipVideoFragment = pipVideoFragment;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        CourseLogger.infoDefault(!CourseLogger.debugEnabled ? "" : "200426r-SubtitleView-onLayout");
        super.onLayout(changed, left, top, right, bottom);
        // While DraftToTemplateMark is set, every layout pushes the current size to
        // TemplateFromDraftHelper.
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            TemplateFromDraftHelper.setWH_surfaceView(getWidth(), getHeight());
        }
    }

    public void setParentWidth(int width) {
        surfaceWidth = width;
    }

    public void setParentHeight(int height) {
        surfaceHeight = height;
    }


    /**
     * A null argument falls back to the current or selected child. Only SUBTITLE children backed
     * by a SubtitleSticker are animated, and other children return silently.
     */
    public void animateHorizontal(BaseChildView baseChildView, float duration) {
        if(baseChildView==null) {
            baseChildView = curBaseChildView;
            if (baseChildView == null) {
                baseChildView = childViews.get(selectedIndex);
            } else {
                if (baseChildView.stickerId != selectedIndex) {
                    baseChildView = childViews.get(selectedIndex);
                }
            }
        }
        if (baseChildView == null) {
            return;
        }
        if (baseChildView.getType() != MaterialTypeEnum.SUBTITLE) {
            return;
        }
        if (!(baseChildView.getBaseSticker() instanceof SubtitleSticker)) {
            return;
        }
        SubtitleSticker sticker = (SubtitleSticker) baseChildView.getBaseSticker();
        // The motion runs from half the width left of the resting position to half the width right
        // of it, and the third point is the resting position. For width 400 and translateX 100 the
        // x values are -100 and 300. Coordinates are truncated to int.
        setMoveFadeAnima(baseChildView, sticker, duration,
                new Point((int) baseChildView.getTranslateX() - (baseChildView.getWidth() / 2), (int) (baseChildView.getTranslateY())),
                new Point((int) baseChildView.getTranslateX() + (baseChildView.getWidth() / 2), (int) (baseChildView.getTranslateY())),
                new Point((int) (baseChildView.getTranslateX()), (int) (baseChildView.getTranslateY())),
                true);
        // The stored difference is the same half-width offset, 200 in the example above.
        sticker.difference = (baseChildView.getWidth()/2);
    }

    public void animateVertical(BaseChildView baseChildView, float duration) {
        if(baseChildView==null) {
            baseChildView = curBaseChildView;
            if (baseChildView == null) {
                baseChildView = childViews.get(selectedIndex);
            } else {
                if (baseChildView.stickerId != selectedIndex) {
                    baseChildView = childViews.get(selectedIndex);
                }
            }
        }
        if (baseChildView == null) {
            return;
        }
        if (baseChildView.getType() != MaterialTypeEnum.SUBTITLE) {
            return;
        }
        if (!(baseChildView.getBaseSticker() instanceof SubtitleSticker)) {
            return;
        }
        SubtitleSticker sticker = (SubtitleSticker) baseChildView.getBaseSticker();
        // Screen y grows downward, so this starts half the height below the resting position and
        // ends half the height above it.
        setMoveFadeAnima(baseChildView, sticker, duration,
                new Point((int) (baseChildView.getTranslateX()), (int) baseChildView.getTranslateY() + (baseChildView.getHeight() / 2)),
                new Point((int) (baseChildView.getTranslateX()), (int) baseChildView.getTranslateY() - (baseChildView.getHeight() / 2)),
                new Point((int) (baseChildView.getTranslateX()), (int) (baseChildView.getTranslateY())),
                false);
        sticker.difference = (baseChildView.getHeight()/2);
    }

    public void animateRotate(BaseChildView baseChildView, float duration) {
        if(baseChildView==null) {
            baseChildView = curBaseChildView;
            if (baseChildView == null) {
                baseChildView = childViews.get(selectedIndex);
            } else {
                if (baseChildView.stickerId != selectedIndex) {
                    baseChildView = childViews.get(selectedIndex);
                }
            }
        }
        if (baseChildView == null) {
            return;
        }
        if (baseChildView.getType() != MaterialTypeEnum.SUBTITLE) {
            return;
        }
        if (!(baseChildView.getBaseSticker() instanceof SubtitleSticker)) {
            return;
        }
        SubtitleSticker sticker = (SubtitleSticker) baseChildView.getBaseSticker();
        setRotateFadeAnima(baseChildView, sticker, duration, baseChildView.getRotateDeg());
    }

    /**
     * These variants pass null, so they act on the current or selected child.
     */
    public void fadeCurrent(float duration){
        applySubtitleFactor(null,duration);
    }

    public void animateHorizontalCurrent(float duration){
        animateHorizontal(null,duration);
    }

    public void animateVerticalCurrent(float duration){
        animateVertical(null,duration);
    }
    public void rotateCurrent(float duration){
        animateRotate(null,duration);
    }
    public void scaleCurrent(float duration){
        animateScale(null,duration);
    }

    public void animateScale(BaseChildView baseChildView, float duration) {
        if(baseChildView==null) {
            baseChildView = curBaseChildView;
            if (baseChildView == null) {
                baseChildView = childViews.get(selectedIndex);
            } else {
                if (baseChildView.stickerId != selectedIndex) {
                    baseChildView = childViews.get(selectedIndex);
                }
            }
        }
        if (baseChildView == null) {
            return;
        }
        if (baseChildView.getType() != MaterialTypeEnum.SUBTITLE) {
            return;
        }
        if (!(baseChildView.getBaseSticker() instanceof SubtitleSticker)) {
            return;
        }
         SubtitleSticker sticker = (SubtitleSticker) baseChildView.getBaseSticker();
        setSubtitleAnimation(baseChildView, sticker, duration, baseChildView.getRotateDeg());
    }


    public void setPIPViewActionDown(BoundsListener clickListener) {
        this.clickListener = clickListener;
    }
}
