package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.material.audio.PixelationNewFragment;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.SubtitleViewLineHelper;
import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import common.logger.Logger2;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字幕view
 */
public class SubtitleView extends FrameLayout {
    public interface SelectionListener {
        void onFinish();

        void onItemRemoved(int selectedIndex);

        void onItemSelected(int selectedIndex);
    }

    public interface DeleteListener {
        void onDelete(int oldSelectedIndex, GestureDetector.ControlView controlActionView, MaterialTypeEnum type);
    }

    public SelectionListener stickerListener;
    ControlActionView controlActionView;
    /**
     * Keys are sticker indices. The LinkedHashMap keeps insertion order, which setStickerScale
     * iterates in.
     */
    LinkedHashMap<Integer, BaseChildView> childViews;
    GestureDetector gestureDetector;
    SubtitleViewLineHelper subtitleViewLineHelper;
    int selectedIndex;
    private int lastSelectedIndex;
    private boolean touchEventReceiveMark;
    private SubtitleViewTouchFull mSubtitleViewTouchFull;
    /**
     * If childViews is null, this returns silently. An index with no child is logged, and the
     * current selection is left unchanged.
     */
    public void setSelectedSticker(int index){
        if(childViews == null){
            return;
        }
        BaseChildView cur = childViews.get(index);
        if(cur == null){
            Logger2.e(SubtitleView.class.getName(),"setSelectedSticker() imageViewList.get(index)"+index+" null");
            return;
        }
        // The old selection is cleared while selectedIndex still holds the previous index, and
        // only then reassigned.
        unselectCurrentView();
        selectedIndex = index;
        redrawSelectedView();
        if (stickerListener != null) stickerListener.onItemSelected(selectedIndex);
    }

    public void setStickerScale(float scaleFactor) {
        if(childViews == null){
            return;
        }
        for (Map.Entry<Integer, BaseChildView> entry : childViews.entrySet()) {
            BaseChildView cur = entry.getValue();
            if(cur == null){
                continue;
            }
            // Scale is multiplied onto the current scaleX, and each translation is scaled by the
            // same factor, so positions keep their proportion. With scaleX 1.5, translationX 40
            // and a factor of 2, the result is 3.0 and 80.
            cur.setScaleFactor(cur.getScaleX() * scaleFactor);
            cur.setTranslationX(cur.getTranslationX() * scaleFactor);
            cur.setTranslationY(cur.getTranslationY() * scaleFactor);
        }
    }

    public void setSubtitleViewTouchFull(SubtitleViewTouchFull mSubtitleViewTouchFull) {
        this.mSubtitleViewTouchFull = mSubtitleViewTouchFull;
        // gestureDetector must already be set, or this call throws.
        gestureDetector.setSubtitleViewTouchFull(this.mSubtitleViewTouchFull);
    }
    /**
     * @param touchEnabled true打开 false关闭
     */
    public void setSubtitleViewTouchFullTouchMark(boolean touchEnabled) {
        // setSubtitleViewTouchFull must have been called first. Otherwise mSubtitleViewTouchFull
        // is null and this throws.
        mSubtitleViewTouchFull.touchEnabled = touchEnabled;
    }

    public void setSubtitleviewInterFace(SelectionListener stickerListener){
        this.stickerListener = stickerListener;
    }
    BaseChildView curBaseChildView;

    public void setSurfaceViewReferenceLine(SurfaceViewReferenceLine surfaceViewReferenceLine) {
        if (subtitleViewLineHelper != null)
            subtitleViewLineHelper.setSurfaceViewReferenceLine(surfaceViewReferenceLine);
    }

    public void setTouchEventRecieveMark(boolean touchEventRecieve) {
        this.touchEventReceiveMark = touchEventRecieve;
    }

    private XunfeiSubtitleSticker pendingSubtitle;  // 当前选中的讯飞字幕

    public void selectSticker(BaseSticker cur) {
        if (cur == null) return;
        int index = cur.getIndex();
        // childViews must already be non-null here, because it is not checked.
        if (childViews.containsKey(index)) {
            CourseLogger.i("wjw100", "subtitleView-selectView:contain, show select view");
            selectedIndex = index;
            // selectedIndex is assigned before selectView is called.
            selectView(cur.getIndex(), cur.getBitmap(), false, true);
        } else {
            CourseLogger.i("wjw100", "subtitleView-selectView: uncontain, add new view");
            MaterialTypeEnum mte = getMaterialType(cur);
            // The last argument is true here and false in addStickerView. That flag is the only
            // difference between the two creation paths.
            createChildView(cur, cur.getIndex(), cur.getBitmap(),
                    cur.getRotateDeg(), cur.getScaleFactor(),
                    cur.getTranslateX(), cur.getTranslateY(),
                    cur.getStartTime(), cur.getEndTime(), mte, true);
            setCurrentTimeRange(cur.getStartTime(), cur.getEndTime());
        }

        // At most one Xunfei subtitle stays flagged as selected. Reselecting the same sticker
        // clears its flag and then sets it again, so it ends up selected.
        if(cur instanceof XunfeiSubtitleSticker) {
            // 取消上一个选中的字幕
            if (pendingSubtitle != null) {
                pendingSubtitle.setSelected(false);
            }

            cur.setSelected(true);
            pendingSubtitle = (XunfeiSubtitleSticker) cur;
        }
    }

    /**
     * 获取索引位置处的视图
     * @param index
     * @return
     */
    public BaseChildView getChildView(int index){
        // Returns null when the map is null or empty, or when the index has no entry.
        return childViews != null && childViews.size() > 0 ? childViews.get(index) : null;
    }

    /**
     * 隐藏索引位置处的视图的编辑辅助元素
     * @param index 需要处理的索引位置
     */
    public void unSelectView(int index) {
        if(childViews != null){
            BaseChildView cur = childViews.get(index);
            if(cur == null){
                Logger2.e(SubtitleView.class.getName(),"unSelectedView() imageViewList.get(index)"+index+" null");
                return;
            }
            // Selection UI is hidden only when the child is flagged selected. selectedIndex
            // becomes -1 even if it pointed at a different child.
            if (cur.isSelected) {
                if (cur.getRlActionWindow() != null) {
                    cur.getRlActionWindow().setVisibility(GONE);
                }
                if (controlActionView != null){
                    controlActionView.setVisibility(GONE);
                }
                cur.isSelected = false;
                cur.dragArmed = false;
                selectedIndex = -1;
            }

            // 讯飞字幕取消选中
            BaseSticker baseSticker = cur.getBaseSticker();
            if(baseSticker instanceof XunfeiSubtitleSticker) {
                baseSticker.setSelected(false);
            }
        }
    }

    /**
     * 删除索引位置处的视图
     * @return true成功，false失败
     */
    public boolean deleteView(int selectedIndex) {
        // -1 is the "no selection" value used throughout this class.
        if(selectedIndex == -1){
            return false;
        }
        if(childViews != null && childViews.size() > 0){
            View view = childViews.get(selectedIndex);
            if(view == null){
                return false;
            }
            Log.d("mtest", "deleteView 删除成功 "+selectedIndex);
            // The view is removed from the layout before its map entry is dropped. Both selection
            // indices reset to -1 even when a non-selected child is deleted.
            removeView(view);
            childViews.remove(selectedIndex);
            this.selectedIndex = -1;
            this.lastSelectedIndex = -1;
            if (subtitleViewLineHelper != null) {
                subtitleViewLineHelper.hideReferenceLine();
            }
            if (controlActionView != null){
                controlActionView.setVisibility(GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * 添加素材视图
     *
     * @param cur
     */
    public void addStickerView(BaseSticker cur) {
        // EffectSticker never gets a child view.
        if(cur instanceof EffectSticker){
            return;
        }
        int index = cur.getIndex();
        // An index that already exists is ignored, so adding it again never replaces or
        // repositions that view.
        if (!childViews.containsKey(index)) {
            MaterialTypeEnum mte = getMaterialType(cur);
            BaseChildView view = createChildView(cur, cur.getIndex(), cur.getBitmap(), cur.getRotateDeg(), cur.getScaleFactor(), cur.getTranslateX(), cur.getTranslateY(), cur.getStartTime(), cur.getEndTime(), mte,false);
            setCurrentTimeRange(cur.getStartTime(), cur.getEndTime());
            //默认视图是隐藏的
            if(view != null){
                // INVISIBLE keeps the view's layout space, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface SubtitleViewListener {
        void onRotateChanged(int curSelectIndex, float angle, boolean anticlockwise);
        void onScaleChanged(int curSelectIndex, float scaleX, float scaleY);
        void onActionDown(int curSelectIndex);
        void onActionEnd(int curSelectIndex);
        void onActionCancel(int curSelectIndex);
        void onMoveOrScale(int curSelectIndex, float scaleX);
    }

    /**
     * 更新当前选中的childView
     * @param values
     */
    public void transformCurrentView(float[] values){
        // The cache is reused only while its stickerId equals selectedIndex. This holds only if
        // each child's stickerId matches its key in childViews.
        if(curBaseChildView == null){
            curBaseChildView = childViews.get(selectedIndex);
        }else if(curBaseChildView.stickerId != selectedIndex){
            curBaseChildView = childViews.get(selectedIndex);
        }
        if(curBaseChildView != null){
            curBaseChildView.readTranslation(values);
        }
    }
    /**
     * Types with no match, and null, fall back to SUBTITLE.
     */
    public MaterialTypeEnum getMaterialType(BaseSticker cur) {
        if(cur == null){
            return MaterialTypeEnum.SUBTITLE;
        }
        MaterialTypeEnum mte = MaterialTypeEnum.SUBTITLE;
        if (cur instanceof SubtitleSticker) {
            mte = MaterialTypeEnum.SUBTITLE;
        } else if (cur instanceof ChartletSticker) {
            mte = MaterialTypeEnum.STICKER;
        } else if (cur instanceof PIPVideoSticker) {
            mte = MaterialTypeEnum.PIP_VIDEO;
        } else if (cur instanceof PIPPICSticker) {
            mte = MaterialTypeEnum.PIP_PIC;
        } else if (cur instanceof ProgressSticker) {
            mte = MaterialTypeEnum.PROGRESS;
        }
        return mte;
    }


    public static class SubtitleViewTouchFull extends View {
        private SubtitleView mSubtitleView;

        public boolean touchEnabled = true;

        public SubtitleViewTouchFull(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-event.getAction()->" + event.getAction());
            // Returning false while disabled lets the event pass through to the views beneath.
            if (!touchEnabled) return false;

            if (mSubtitleView != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The cached target is refreshed only on ACTION_DOWN, so one gesture keeps the
                    // same child even if selectedIndex changes before ACTION_UP.
                    if (mSubtitleView.curBaseChildView == null) {
                        mSubtitleView.curBaseChildView = mSubtitleView.childViews.get(mSubtitleView.selectedIndex);
                    } else if (mSubtitleView.curBaseChildView.stickerId != mSubtitleView.selectedIndex) {
                        mSubtitleView.curBaseChildView = mSubtitleView.childViews.get(mSubtitleView.selectedIndex);
                    }
                }
                CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-mSubtitleView.curBaseChildView>" + String.valueOf(mSubtitleView.curBaseChildView));
                if (mSubtitleView.curBaseChildView != null) {
                    // Tail-style stickers and ImageTextSubtitleSticker decline the touch. An
                    // exception thrown during this check is printed, and handling then continues
                    // to the type test below.
                    try {
                        if(mSubtitleView.curBaseChildView.getBaseSticker() != null){
                            if(MediaStyle.tail == mSubtitleView.curBaseChildView.getBaseSticker()
                                    .mediaStyle || mSubtitleView.curBaseChildView.getBaseSticker()
                                    instanceof ImageTextSubtitleSticker){
                                return false;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Only PIP_VIDEO, PIP_PIC and PROGRESS children are handled here. For every
                    // other type the method falls through and returns false.
                    if (mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PIP_VIDEO || mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PIP_PIC || mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PROGRESS) {
                        CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-mBaseSticker.getTranslateX()->" + mSubtitleView.curBaseChildView.sticker.getTranslateX() + "-mBaseSticker.getTranslateY()->" + mSubtitleView.curBaseChildView.sticker.getTranslateY() + "-curBaseChildView.getVisibility()->" + mSubtitleView.curBaseChildView.getVisibility() + "-curBaseChildView->" + mSubtitleView.curBaseChildView.toString());
                        //判断点击的地方是否在画中画内容里
                        boolean rectPointMark = false;
                        // The hit test runs only on ACTION_DOWN. Move and up events always reach
                        // dealTouchEventPIP with rectPointMark false.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            float documentDownX = event.getRawX();
                            // Both the touch point and the frame's Y values are negated so they
                            // share one sign convention. A frame at screen y=200 with height 100
                            // spans -200 to -300, and a touch at rawY 250 becomes -250, which
                            // falls inside that span.
                            float documentDownY = -event.getRawY();
                            int[] locationInt = new int[2];
                            mSubtitleView.getLocationOnScreen(locationInt);
                            for (int i = 0; i < mSubtitleView.getChildCount(); i++) {
                                View childAt = mSubtitleView.getChildAt(i);
                                if (childAt instanceof BaseChildView) {
                                    BaseChildView baseChildView = (BaseChildView) childAt;
                                    if (baseChildView.type == MaterialTypeEnum.PIP_VIDEO || baseChildView.type == MaterialTypeEnum.PIP_PIC || mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PROGRESS) {
                                        int[] locationInt2 = new int[2];
                                        if (baseChildView.getLineOutView() == null) {
                                            // A PIP candidate with no linked frame ends the whole
                                            // scan, so any children after it are never tested.
                                            break;
                                        }
                                        baseChildView.getLineOutView().getLocationOnScreen(locationInt2);
                                        if (SubtitleView.isPointInRect(documentDownX, documentDownY, locationInt2[0],
                                                -(float) locationInt2[1],
                                                locationInt2[0] + baseChildView.getLineOutView().getWidth(),
                                                -(float) (locationInt2[1] + baseChildView.getLineOutView().getHeight()))) {
                                            rectPointMark = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Whatever dealTouchEventPIP returns decides whether this full-size
                        // overlay consumes the event.
                        boolean dealTouchEventPIP = mSubtitleView.dealTouchEventPIP(event, rectPointMark);
                        CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-return-mark->" + dealTouchEventPIP);
                        return dealTouchEventPIP;
                    }
                }
            }
            CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-return-mark-2->false");
            return false;
        }

        public void setSubtitleView(SubtitleView subtitleView) {
            mSubtitleView = subtitleView;
        }
    }

    public static class lineOutRelative extends RelativeLayout {
        private BaseChildView baseChildView;

        public lineOutRelative(Context context) {
            super(context);
        }

        public lineOutRelative(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public lineOutRelative(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public lineOutRelative(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        public void setBaseChildView(BaseChildView baseChildView) {
            this.baseChildView = baseChildView;
        }


    }

    public class BaseChildView extends RelativeLayout {
        Bitmap bitmap;
        private VideoPlayerHelper playerHelper;
        private ImageView leftTopIcon;
        private ImageView rightTopIcon;
        private ImageView leftBottomIcon;
        private ImageView rightBottomIcon;
        int stickerId;
        public float lastX;
        public float lastY;
        public float dragOffsetX;
        public float dragOffsetY;
        public float baseRotate;
        public float baseScale;
        private TextView bottomClipView;
        private TextView leftLabel;
        private TextView leftResizeHandle;
        private View cornerLeftTop;
        private View cornerRightTop;
        private View cornerRightBottom;
        private View cornerLeftBottom;
        /**
         * 画中画的联动外框
         */
        private lineOutRelative lineOutView;
        private View lineOutBorder;
        public float clipLeftTopX;
        public float clipLeftTopY;
        public float clipRightBottomX;
        public float clipRightBottomY;
        public float pivotX;
        public float pivotY;
        public float baseTranslateX;
        public float baseTranslateY;
        public float clipCenterX;
        public float clipCenterY;
        public float clipOffsetX;
        public float clipOffsetY;
        public float translationParentX;
        public float translationParentY;
        private RelativeLayout actionWindow;
        private View contentView;
        private RelativeLayout actionBox;
        private View centerHandle;
        public int layerIndex;
        private boolean dragArmed;
        public PixelationNewFragment pixelationFragment;
        private Drawable clipLeftIcon;
        private Drawable clipRightIcon;
        private Drawable bottomClipDrawable;
        private Drawable clipTopIcon;
        private TextView bottomLabel;
        private boolean isSelected;
        float rotateDeg = 0.0F;
        float scaleFactor = 2.0F;
        float translateX = 0.0F;
        float translateY = 0.0F;
        public float originWidth = 0.0F;
        public float originHeight = 0.0F;
        float width = -1.0F;
        float height = -1.0F;
        private long startTime = -1L;
        private long endTime = -1L;
        private int halfMarginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 14.0F);
        //选框宽
        public final int borderPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 5.0F);
        private int xMirror = 1;
        private int yMirror = 1;
        public boolean isLocked = false;
        /**
         * Pivot ratios default to the centre, half of each dimension.
         */
        public float pivotRatioX = 0.5F;
        public float pivotRatioY = 0.5F;
        public int[] locationOnScreen = new int[2];
        boolean inOperation = false;
        BaseSticker sticker;
        private MaterialTypeEnum type;
        private String path;
        private RelativeLayout actionContainer;
        private RelativeLayout contentContainer;
        private ImageView contentImage;
    }
}
