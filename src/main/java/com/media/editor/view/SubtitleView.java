package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.material.helper.SubtitleTextViewHelper;
import com.media.editor.material.helper.SubtitleViewLineHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.xunfei.record.RecordSubtitleModifyHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SubtitleView extends FrameLayout {

    private final String TAG = "SubtitleView";

    public interface PipTouchListener {
        void onScaleChanged(int index, float scale, boolean isEnd);

        void onPositionChanged(int index, float x, float y);

        void onTouchDown(int index);

        void onTouchUp(int index);

        void onClick(int index);

        void onRotateChanged(int index, float degree);
    }

    public interface SelectionListener {
        void onItemSelected(int topSelectedIndex);

        void onItemRemoved(int topSelectedIndex);

        void onFinish();
    }

    public interface BoundsListener {
        void onBoundsChanged(Rect clipViewBounds, float text_area_limit_width, float text_area_limit_height);
    }

    private BoundsListener clickListener;


    /**
     * 删除贴纸监听
     */
    public interface DeleteListener {
        void onDelete(int deleteIndex, GestureDetector.ControlView controlView, MaterialTypeEnum type);
    }

    public SelectionListener stickerListener;
    DeleteListener deleteListener;
    PipTouchListener onPipTouchListener;

    private BatchCreateModifySubtitleHelper subtitleGroupHelper;
    private SubtitleTextViewHelper subtitleTextViewHelper;
    SubtitleViewLineHelper subtitleViewLineHelper;

    /**
     * Child views keyed by sticker index, kept in insertion order.
     */
    LinkedHashMap<Integer, BaseChildView> childViews;
    BaseChildView curBaseChildView;
    private Context mContext;
    private RecordSubtitleModifyHelper voiceRecordHelper;
    Fragment_Edit editFragment;
    private PipVideoEditFragment pipVideoFragment;

    GestureDetector gestureDetector;
    GestureDetector.GestureListenerPIP gestureListenerPIP = new PipGestureListener(this);
    SubtitleView subtitleView;
    private SubtitleViewTouchFull mSubtitleViewTouchFull;
    private Paint linePaint;
    Runnable delayRunnable;

    /**
     * Static, so the size is shared by every instance.
     */
    public static int surfaceViewWidth, surfaceViewHeight;//初始的surfaceView大小

    /**
     * -1 means no view is selected.
     */
    int selectedIndex = -1;
    private int lastSelectedIndex = -1;
    public int paddingPx, dipPx, halfStrokePx, controlPadding, edgeInsetStart;
    public float scaleRatio;
    public boolean isEnabled;
    private boolean confirmEditHint = false;
    ControlActionView controlActionView;

    private static long lastTime;
    private long lastTouchTime;
    private long hideDelay = 2000L;
    private boolean isStickerScaling = false;
    private boolean isStickerRotating = false;
    boolean lineVisible = false;
    boolean isMoving;
    private boolean hasMoved = false;
    private boolean firstLayout = true;
    private boolean needInitPosition = true;
    public boolean canDrag = true;
    public boolean canScale = true;
    public boolean canRotate = true;
    public boolean canSelect = true;
    public int[] location = new int[2];
    private SparseArray<Boolean> visibleStates = new SparseArray<>();
    public ArrayList<Integer> imageIndexList = new ArrayList<>();
    private XunfeiSubtitleSticker xunfeiSticker = null;
    int margin;

    public SubtitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels.
        margin = ViewUtil.dip2px(MediaApplication.getContext(), 8.0f);
        initViews(context);
    }

    float ratioX, ratioY;
    float viewWidth, viewHeight;
    float leftPer9x16 = 0.15833333f;
    float leftPer1x1 = 0.16111112f;
    float leftPer16x9 = 0.1359375f;
    float rightPer9x16 = 0.8101473f;
    float rightPer1x1 = 0.82890856f;
    float rightPer16x9 = 0.82722515f;
    public float scaleFactor;
    public float translateX, translateY;

    public static final float ratio9x16 = 9f / 16f;
    public static final float ratio1x1 = 1f;
    public static final float ratio16x9=16f/9f;
    public static float defaultCentreYPer = 0.3953125f;//默认距离上方
    public static float defaultScale = 0.1388889f;//默认大小

    final static float defaultWidthRatio = 0.1388889f;
    final static float defaultHeightRatio = 0.1388889f;

    final static float sizeRatioSmall = 0.121875f;
    final static float sizeRatioMedium = 0.3953125f;
    final static float sizeRatioLarge = 0.41111112f;
    final static float sizeRatioXLarge = 0.34444445f;

    public static float baseHeightPer = 0.466f;
    public static float ratioK = 0.03828125f;
    public static float bottomMarginPer = 0.068055555f;
    public static float alternateHeightPer = 0.12361111f;

    public static final int unsetValue = -1314;
    public static boolean showBorder = true;
    public static boolean needDealSizeChanged = true;
    public static boolean hasTouchedView = false;

    public static boolean isDragging = false;

    /**
     * 按贴纸的入场动画类型设置动画，有动画时返回true
     */
    final boolean applyClipAnimation(BaseSticker sticker) {
        // Only a positive frame count enables an animation. Time types 2, 3 and 4 select left-in,
        // bottom-in and rotate. Any other type returns false.
        if (sticker != null && sticker.clip_anmia_frame > 0) {
            if (sticker.clip_anmia_time_type == 2) {
                setLeftInAnimation();
            } else if (sticker.clip_anmia_time_type == 3) {
                setBottomInAnimation();
            } else {
                if (sticker.clip_anmia_time_type != 4) {
                    return false;
                }
                setRotateAnimation();
            }
            return true;
        }
        return false;
    }

    /**
     * 把当前选中view的位置、大小、旋转写回贴纸数据
     */
    final void updateStickerFromView(boolean needUpdate, boolean syncPip) {
        // Acts only on the currently selected view. With nothing selected (-1 or a missing key) it
        // does nothing.
        BaseChildView baseChildView = childViews.get(selectedIndex);
        if (baseChildView == null) {
            return;
        }
        // Picture-in-picture video and progress views are written back by a separate path.
        if (baseChildView.type != MaterialTypeEnum.PIP_VIDEO && baseChildView.type != MaterialTypeEnum.PROGRESS) {
            this.viewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
            this.viewHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
            Rect hitRect = new Rect();
            baseChildView.getHitRect(hitRect);
            // The hit rect is in this view's coordinates and the image view's x and y are offsets
            // inside the child, so their sum is the image's top-left corner within this view.
            int left = hitRect.left + (int) baseChildView.getIv().getX();
            int top = hitRect.top + (int) baseChildView.getIv().getY();
            int ivWidth = baseChildView.getIv().getWidth();
            int ivHeight = baseChildView.getIv().getHeight();
            int centreX = left + ivWidth / 2;
            int centreY = top + ivHeight / 2;
            Rect drawingRect = new Rect();
            baseChildView.getDrawingRect(drawingRect);
            int drawWidth = drawingRect.width();
            int drawHeight = drawingRect.height();
            // A centre of 0 is taken to mean the child has not been laid out yet. The surface
            // centre and the child's own width and height are used instead.
            if (centreX == 0) {
                //view还没有布局，按居中和原始大小计算
                centreX = (int) this.viewWidth / 2;
                centreY = (int) this.viewHeight / 2;
                drawWidth = (int) baseChildView.width;
                drawHeight = (int) baseChildView.height;
            }
            BaseSticker sticker = StickerController.getInstance().getSticker(baseChildView.stickerId);
            if (sticker != null) {
                float surfaceWidth = this.viewWidth;
                float surfaceHeight = this.viewHeight;
                // Position is stored as fractions of the surface size, and the last two values are
                // the centre plus the drawn size, not the size alone. With a 1080x1920 surface,
                // centre (540, 960) and a 216x100 drawing rect, this gives 0.5, 0.5, 0.7, 0.552.
                sticker.setPosition(centreX * 1.0 / surfaceWidth, centreY * 1.0 / surfaceHeight,
                        (centreX + drawWidth) * 1.0 / surfaceWidth, (centreY + drawHeight) * 1.0 / surfaceHeight);
                sticker.setRange(sticker.getStartTime(), sticker.getEndTime());
                sticker.setScaleFactor(baseChildView.scaleFactor);
                sticker.setRotateDeg(baseChildView.rotateDeg);
                sticker.setTranslateX(baseChildView.translateX);
                sticker.setTranslateY(baseChildView.translateY);
                // When needUpdate is false, only the sticker object changes and the controller is
                // not told. syncPip affects only PIPVideoSticker.
                if (needUpdate) {
                    StickerController.getInstance().updateSticker(sticker, false);
                }
                if (sticker instanceof PIPVideoSticker && syncPip) {
                    MaterialManager.getInstance().updatePipVideoSticker((PIPVideoSticker) sticker);
                }
            }
            return;
        }
        updatePipStickerFromView(baseChildView, needUpdate, syncPip);
    }

    /**
     * 创建贴纸、字幕或画中画的子view，并按素材类型设置布局和缩放
     */
    private BaseChildView createChildView(BaseSticker sticker, int selectedIndex,Bitmap bitmap,float rotateDeg,float scaleFactor,float translateX,float translateY, long startTime, long endTime,
                                          MaterialTypeEnum materialType, boolean isSelected){

        // Effect stickers get no view. Callers receive null.
        if (sticker instanceof EffectSticker) {
            return null;
        }
        // A NaN, zero or negative scale is treated as 1.
        if(Float.isNaN(scaleFactor)|| scaleFactor<=0){
            scaleFactor =1f;
        }
        BaseChildView baseChildView = new BaseChildView(mContext,sticker,rotateDeg,scaleFactor, translateX, translateY,
                materialType, sticker.getPath(),sticker.getWidth(),sticker.getHeight());

        if(baseChildView.getType()==MaterialTypeEnum.STICKER||baseChildView.getType()==MaterialTypeEnum.SUBTITLE||baseChildView.getType()==MaterialTypeEnum.PIP_PIC){
            if (sticker instanceof SubtitleSticker) {//字幕
                SubtitleSticker subtitleSticker = (SubtitleSticker) sticker;
                subtitleSticker.getView();

                baseChildView.setView(subtitleSticker.getView());
            } else {
                baseChildView.getIv().setImageBitmap(bitmap);
            }
        }

        baseChildView.setxMirror(sticker.getXMirror());
        baseChildView.setyMirror(sticker.getYMirror());

        try {
            CourseLogger.e("dbg02", "191119q-SubtitleView-addView-sticker.getBindingId()->" + sticker.getBindingId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sticker is registered for binding recovery only when mReUndoType is nothing.
        if(EditorController.getInstance().mReUndoType == EditorController.ReUndoType.nothing){
            if (TextUtils.isEmpty(sticker.getBindingId())) {
                editor_context.getInstance().addRecoverBindingSticker(sticker);
            } else {
                editor_context.getInstance().addRecoverBindingSticker(sticker);
            }

        }

        if (bitmap != null) {
            baseChildView.bitmap = bitmap;
        }
        // The parameter shadows the field. The field changes only for a selected view, while
        // stickerId always takes the parameter.
        if(isSelected)
            this.selectedIndex = selectedIndex;
        baseChildView.stickerId = selectedIndex;
        baseChildView.startTime = startTime;
        baseChildView.endTime = endTime;

        // When true, translation and scale have already been rescaled from the saved surface
        // height, so the later scale step is skipped to avoid applying the scale twice.
        boolean needDealLoadPic =false;//位置大小已按当前surface高度恢复
        lineVisible = false;
        if(baseChildView.getType()==MaterialTypeEnum.SUBTITLE){//字幕特殊处理
            FrameLayout.LayoutParams frameParams =null;
            if(sticker instanceof SubtitleSticker){
                SubtitleSticker subtitleSticker1 = (SubtitleSticker) sticker;
                if(subtitleSticker1.getView()!=null){
                    BaseSubtitleRelativeView  subtitleRelativeView=  (BaseSubtitleRelativeView)subtitleSticker1.getView();
                    if (subtitleRelativeView != null) {
                        int textAreaWidth = subtitleRelativeView.getJsonWidth();
                        int textAreaHeight = subtitleRelativeView.getJsonHeight();

                        // The text area size from the subtitle view is used only when both sides
                        // are positive. The default position is applied only when the transform is
                        // still all default (no translation, no rotation, scale 1), which marks a
                        // new subtitle.
                        if (textAreaWidth > 0 && textAreaHeight > 0){
                            sticker.setWidth(textAreaWidth);
                            sticker.setHeight(textAreaHeight);
                            if(translateX == 0 && translateY==0 && rotateDeg == 0 && scaleFactor == 1){
                                //若是新字幕
                                applyPosition(subtitleRelativeView.getPosition(), textAreaWidth, textAreaHeight, baseChildView);
                            }
                        }
                    }
                }
            }


            // The layout size is the sticker size plus the child's margin. Without a known size
            // the view wraps its content.
            if(sticker.getWidth()>0&&sticker.getHeight()>0)
            {
                frameParams = new FrameLayout.LayoutParams(sticker.getWidth() + baseChildView.getMargin(),
                        sticker.getHeight() + baseChildView.getMargin());
                frameParams.gravity = Gravity.CENTER;
                baseChildView.setLayoutParams(frameParams);
            }else{
                frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.CENTER;
                baseChildView.setLayoutParams(frameParams);
            }


            if(sticker!=null){
                Log.d("mtest","addView "+
                        " sticker.screenChangePer: "+sticker.screenChangePer +"  sticker.areaHeight: "+sticker.areaHeight +
                        "  surfaceViewHeight: "+surfaceViewHeight);
                // A sticker saved at another surface height is rescaled to the current one. With
                // an areaHeight of 1920 and a surfaceViewHeight of 1280 the ratio is 0.667, so
                // translateX 300 becomes 200 and a scale of 0.9 becomes 0.6.
                if(sticker.areaHeight>0&&surfaceViewHeight>0&&sticker.areaHeight != surfaceViewHeight){
                    float in_sizeRatio =surfaceViewHeight *1.0f/sticker.areaHeight ;
                    Log.d("mtest","addView "+ " sticker: "+sticker.getIndex()+"  recover位置大小 :"+in_sizeRatio+
                            " baseChildView.getTranslateY()："+baseChildView.getTranslateY()+
                            " baseChildView.getScaleFactor()： "+baseChildView.getScaleFactor());
                    //recover

                    baseChildView.setTranslateX(baseChildView.getTranslateX() * in_sizeRatio);
                    baseChildView.setTranslateY(baseChildView.getTranslateY()* in_sizeRatio);

                    // The stored translate values are applied to the view itself here.
                    baseChildView.setTranslationX(baseChildView.getTranslateX());
                    baseChildView.setTranslationY(baseChildView.getTranslateY());

                    scaleView(baseChildView,baseChildView.getScaleFactor()* in_sizeRatio);
                    needDealLoadPic =true;
                } else {
                    needDealLoadPic =false;
                }
            }

        }else{
            //非字幕类对象
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER;
            baseChildView.setLayoutParams(frameParams);
        }

        addViewByLayer(baseChildView);
        if(baseChildView.getType() == MaterialTypeEnum.PIP_PIC ||
                materialType == MaterialTypeEnum.PIP_VIDEO||
                materialType == MaterialTypeEnum.PROGRESS) {
            resizeViewLayout(baseChildView, sticker.getWidth(), sticker.getHeight());

            // The current size is recorded as the original size after the layout is resized.
            sticker.width_original = sticker.getWidth();
            sticker.height_original = sticker.getHeight();

        } else if (baseChildView.getType() == MaterialTypeEnum.STICKER) { //普通贴纸
            // A sticker with no size takes the bitmap's size as both its current and its original
            // size.
            if((sticker.getWidth()==0||sticker.getHeight()==0)&&bitmap!=null){
                int fixWidth=0;
                int fixHeight=0;
                fixWidth=bitmap.getWidth();
                fixHeight=bitmap.getHeight();
                sticker.setWidth(fixWidth);
                sticker.setHeight(fixHeight);

                sticker.width_original = fixWidth;
                sticker.height_original = fixHeight;
            }

            resizeViewLayout(baseChildView, sticker.getWidth(), sticker.getHeight());
        }

        // Must be stored before selectView, which looks the view up in childViews by index. An
        // existing view at the same index is replaced in the map.
        childViews.put(selectedIndex, baseChildView);
        if (isSelected && materialType == MaterialTypeEnum.SUBTITLE) {
            selectView(selectedIndex, bitmap, true, true);
        } else if (isSelected && (materialType == MaterialTypeEnum.STICKER ||
                materialType == MaterialTypeEnum.PIP_PIC ||
                materialType == MaterialTypeEnum.PROGRESS)) {
            selectView(selectedIndex, bitmap, true, true);
        } else if (materialType == MaterialTypeEnum.PIP_VIDEO && isSelected) {
            selectView(selectedIndex, bitmap, true, true);
        }

        if ((baseChildView.getType() == MaterialTypeEnum.STICKER ||
                baseChildView.getType() == MaterialTypeEnum.SUBTITLE ||
                baseChildView.getType() == MaterialTypeEnum.PIP_PIC||materialType == MaterialTypeEnum.PROGRESS)&&!needDealLoadPic) {
            // Scales of 1 and above go only to the action container. Below 1 the whole child view
            // is scaled. This runs only when the surface-height rescale above did not already
            // scale the view.
            if(scaleFactor>=1.0){
                if (baseChildView.getRlActionContainer() != null) {
                    baseChildView.getRlActionContainer().setScaleX(scaleFactor);
                    baseChildView.getRlActionContainer().setScaleY(scaleFactor);
                }

            }else{
                baseChildView.setScaleX(scaleFactor);
                baseChildView.setScaleY(scaleFactor);
            }

        }

        syncStickerNoSave(baseChildView);
        // Posted only after the view is added, stored and synced.
        EventBusHelper.post(new EventbusEvents.StickerViewCreatedEvent());
        return baseChildView;
    }

    private float computeScale(int width, int height, float scaleFactor, int width2, int height2) {
        // Any zero input returns 0, and callers treat 0 as "no conversion possible".
        if (width == 0 || height == 0 || scaleFactor == 0 || width2 == 0 || height2 == 0) {
            return 0;
        }
        // Keeps the displayed area constant when the bitmap changes: the old side's geometric mean
        // times the scale, divided by the new one. An old 100x100 bitmap at scale 1 replaced by a
        // 200x200 one gives 100 * 1 / 200 = 0.5.
        float scale = (float) (Math.sqrt(width * height) * scaleFactor / Math.sqrt(width2 * height2));

        return scale;
    }

    private void refreshStickerView(int index, Bitmap bitmap, float scaleFactor, MaterialTypeEnum materialType,
                                    BaseSticker sticker,boolean isDeleteCurrentView) {

        float rotateDeg =0;
        float translateX =0;
        float translateY =0;

        if((childViews!=null&&selectedIndex>-1&&materialType == MaterialTypeEnum.STICKER)){
            BaseChildView view = childViews.get(selectedIndex);
            if(view!=null&&view.isSelected){
                rotateDeg=view.getRotateDeg();
                scaleFactor=view.getScaleFactor();
                translateX=view.getTranslateX();
                translateY=view.getTranslateY();

                // An invalid scale falls back to 0.5 before the area conversion. If the conversion
                // returns 0, the view's own scale is used unchanged.
                if (Float.isNaN(scaleFactor) || scaleFactor <= 0) {
                    scaleFactor = 0.5f;
                }
                //按新旧图片面积换算缩放
                if (bitmap != null && view.getBitmap() != null)
                    scaleFactor = computeScale(view.getBitmap().getWidth(), view.getBitmap().getHeight(), scaleFactor, bitmap.getWidth(), bitmap.getHeight());
                if (scaleFactor == 0)
                    scaleFactor = view.getScaleFactor();
            }
         }

        // For subtitles, picture-in-picture video and progress views, the stored sticker transform
        // overrides anything taken from the selected view.
        if(materialType == MaterialTypeEnum.SUBTITLE||
                materialType == MaterialTypeEnum.PIP_VIDEO||
                materialType == MaterialTypeEnum.PROGRESS){
            if (sticker != null) {
                rotateDeg = sticker.getRotateDeg();
                scaleFactor = sticker.getScaleFactor();
                translateX = sticker.getTranslateX();
                translateY = sticker.getTranslateY();
            }
        }
        // The current view is refreshed before the replacement view is added.
        if(isDeleteCurrentView){
            Log.d("mtest", "isDeleteCurView");
            refreshCurrentView();
        }

        addStickerView(sticker, index, bitmap, scaleFactor, materialType, rotateDeg, translateX, translateY);

    }


    /**
     * @param index
     * @param bitmap
     * @param scaleFactor 缩放级别，无效时按1处理
     */
    private void addStickerView(BaseSticker sticker,int index, Bitmap bitmap, float scaleFactor,
                                MaterialTypeEnum materialType,float rotateDeg,float translateX,float translateY) {

        // Views created through this path are always added as selected.
        if(scaleFactor <= 0 || Float.isNaN(scaleFactor)){
            scaleFactor = 1;
        }
        createChildView(sticker, index, bitmap, rotateDeg ,scaleFactor, translateX, translateY,
                sticker.getStartTime(), sticker.getEndTime(), materialType, true);

    }
    /**
     * 选中指定的子view，取消上一个选中，并显示操作框
     */
    private void selectView(int index, Bitmap bitmap, boolean isShow, boolean hasCreatedNew) {
        if (childViews == null) return;

        // Deselects the previously selected view and hides its action window before another view
        // is selected.
        BaseChildView preChildView = childViews.get(lastSelectedIndex);
        if(preChildView != null){
            preChildView.isSelected = false;
            if(preChildView.getRlActionWindow() != null) {
                preChildView.getRlActionWindow().setVisibility(GONE);
            }
        }

        if (childViews == null) return;

        BaseChildView baseChildView = childViews.get(index);
        if (baseChildView == null) {
            Log.e(TAG,"showView() imageViewList.get(index) null");
            return;
        }

        if (bitmap != null && (baseChildView.getType() == MaterialTypeEnum.STICKER ||
                baseChildView.getType() == MaterialTypeEnum.SUBTITLE || baseChildView.getType() == MaterialTypeEnum.PIP_PIC)) {
            baseChildView.getIv().setImageBitmap(bitmap);
            baseChildView.bitmap = bitmap;
        }
        else if(baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS){
            // Picture-in-picture and progress views first write their current state back to the
            // sticker. Then, if a touch listener is set, position is reset with scalePIP as both
            // size values.
            updateStickerFromView(false, true);
            if (onPipTouchListener != null) {
                float scale = baseChildView.sticker.getScalePIP();

                baseChildView.sticker.setPosition(baseChildView.sticker.getCentreX_Per(), baseChildView.sticker.getCentreY_Per(), scale, scale);
                EditorCleanup.waiting();
            }

        }

        baseChildView.isSelected = true;
        // Records the field selectedIndex rather than the index argument. createChildView sets
        // that field before it calls here.
        lastSelectedIndex= selectedIndex;
        baseChildView.setVisibility(VISIBLE);
        if(baseChildView!=null&&(baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO||baseChildView.getType() == MaterialTypeEnum.PROGRESS)){
            RelativeLayout actionContainer = baseChildView.getRlActionContainer();
            if (actionContainer != null) {
                actionContainer.setVisibility(VISIBLE);
                if (baseChildView.getRlActionWindow() != null) {
                    baseChildView.getRlActionWindow().setVisibility(VISIBLE);
                    // Picture-in-picture uses its own action window, so the shared control box is
                    // hidden.
                    controlActionView.setVisibility(GONE);
                }
            }

        }else{
            RelativeLayout actionContainer = baseChildView.getRlActionContainer();
            if (actionContainer != null) {
                actionContainer.setVisibility(VISIBLE);
                curBaseChildView = baseChildView;
                // With isShow, the action box is shown after the next layout pass. If the
                // container has not been measured yet (width 0), showing also waits for layout.
                // Otherwise it is shown at once.
                if (isShow) {
                    actionContainer.getViewTreeObserver().
                            addOnGlobalLayoutListener(new SelectLayoutListener(this, actionContainer, hasCreatedNew, baseChildView));
                }

                else if (baseChildView.getRlActionContainer().getWidth() == 0) {
                    actionContainer.getViewTreeObserver().
                            addOnGlobalLayoutListener(new ActionLayoutListener(this, actionContainer, baseChildView));
                }
                else {//已完成布局，直接显示操作框
                    setControlActionViewSize(null);

                    controlActionView.bringToFront();
                    controlActionView.setVisibility(VISIBLE);
                    // Subtitles get both edit and delete buttons. For XunfeiSubtitleSticker the
                    // control state is also refreshed.
                    if (baseChildView.getType() == MaterialTypeEnum.SUBTITLE) {
                        controlActionView.setEditVisible(true, baseChildView.getBaseSticker());
                        BaseSticker sticker= baseChildView.getBaseSticker();
                        if(sticker!=null&&sticker instanceof XunfeiSubtitleSticker){
                            updateControlActionState();
                        }
                        controlActionView.setDeleteVisible(true, baseChildView.getBaseSticker());
                    } else {
                        controlActionView.setEditVisible(false, baseChildView.getBaseSticker());
                    }
                }
            }
        }
    }

    /**
     * 生成pip框，按默认大小和顶部距离设置位置
     *
     * @param sticker
     * @param scaleRatio 宽高比例
     */
    private void applyPipTopLayout(BaseSticker sticker, float scaleRatio) {
        // Width is defaultScale times this view's width and height is width divided by the aspect
        // ratio. On a 1080-wide view with a 16:9 ratio that gives 150 and 84.
        float scale = defaultScale * getWidth();
        sticker.setWidth((int) scale);
        sticker.setHeight((int) (scale / scaleRatio));
        // The sticker receives the translation fields as they were before this call. The fields
        // are reset afterwards, so the order of these four lines matters.
        sticker.setTranslateX(translateX);
        translateX =0;
        sticker.setTranslateY(translateY);
        // Offset from the centre to place the box by its top distance. For a height of 1920:
        // 0.3953125 * 1920 - 960 gives about -201.
        translateY =defaultCentreYPer*getHeight()-getHeight()/2;//顶对齐，通过顶距离

        CourseLogger.i("dbg02","190918t-SubtitleView-applyTailSet_pip_top-sticker.getWidth()->"+sticker.getWidth()+
                "-sticker.getHeight()->"+sticker.getHeight()+"-translateX->"+translateX+"-translateY->"+translateY+
                "-scale_will->"+defaultScale+"-perY->"+defaultCentreYPer);

    }


}
