/*
 * Keeps one BaseChildView per sticker (subtitle, image sticker, picture-in-picture picture or
 * video, progress bar) over the video preview, keyed in childViews by sticker index. Stickers
 * enter through showSticker, selectSticker, addStickerView or showPreview, which all reach
 * createChildView to lay the child out, stack it with addViewByLayer and perhaps select it.
 * Touches go through dispatchTouchEvent, onInterceptTouchEvent and the child's onTouchEvent to
 * handleTouch, or for picture-in-picture through SubtitleViewTouchFull and dealTouchEventPIP, and
 * then to the GestureDetector. Positions return to StickerController as fractions of the preview
 * surface. selectedIndex, curBaseChildView and the one shared controlActionView frame link these
 * paths.
 */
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
import android.graphics.Point;
import android.view.View;
import com.media.editor.Course.AlphaAnim;
import com.media.editor.Course.RotateAnim;
import com.media.editor.Course.SubtitleAnimaSet;
import com.media.editor.Course.TranslateAnim;
import android.graphics.Color;
import com.media.editor.Course.ScaleAnim;
import com.media.editor.material.color.SubtitleLoader;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import common.logger.Logger2;
import java.util.Map;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.util.utils;
import com.media.editor.video.VideoSettingController;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import java.util.List;
import android.view.MotionEvent;
import com.media.editor.R;
import com.media.editor.helper.AuxHelper;
import com.media.editor.material.audio.PixelationNewFragment;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.ChartletSticker;
import android.app.Activity;
import com.media.editor.helper.EditorHelper;
import java.util.Iterator;
import java.util.Set;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import static com.media.editor.material.bean.MaterialTypeEnum.DYNAMIC_STICKER;
import static com.media.editor.material.bean.MaterialTypeEnum.PIP_PIC;
import static com.media.editor.material.bean.MaterialTypeEnum.PIP_VIDEO;
import static com.media.editor.material.bean.MaterialTypeEnum.PROGRESS;
import static com.media.editor.material.bean.MaterialTypeEnum.STICKER;
import static com.media.editor.material.bean.MaterialTypeEnum.SUBTITLE;
import static com.media.editor.material.bean.MaterialTypeEnum.WORDART;
import android.graphics.Canvas;
import android.widget.ImageView;
import com.media.editor.material.helper.TouchHitHelper;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.video.data.PIPPICSticker;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.data.DynamicPipSticker;
import android.text.Layout;
import android.text.StaticLayout;
import com.media.editor.material.helper.WordartCreate2Helper;
import android.graphics.drawable.GradientDrawable;
import com.media.editor.material.view.MaterialControlActionViewHelper;

public class SubtitleView extends FrameLayout {

    private final String TAG = "SubtitleView";

    /**
     * Callbacks keyed by a child's index for picture-in-picture touch steps: scale with an end
     * flag, position, down, up, click and rotation in degrees. The listener this view actually
     * stores, onPipTouchListener, is of the separate SubtitleViewListener type.
     */
    public interface PipTouchListener {
        void onScaleChanged(int index, float scale, boolean isEnd);

        void onPositionChanged(int index, float x, float y);

        void onTouchDown(int index);

        void onTouchUp(int index);

        void onClick(int index);

        void onRotateChanged(int index, float degree);
    }

    /**
     * Receives selection changes from the touch paths: onItemSelected for a second tap on the
     * selected child or a tap on a tail sticker, onItemRemoved with the newly selected index when
     * a child gets selected and with -1 after a tap on empty space drops the selection, and
     * onFinish just before that drop.
     */
    public interface SelectionListener {
        void onItemSelected(int topSelectedIndex);

        void onItemRemoved(int topSelectedIndex);

        void onFinish();
    }

    /**
     * Called on every ACTION_DOWN that reaches a child: the first argument is getPositionRect(),
     * which is null when nothing is selected, and the two floats are the touch's x and y inside
     * the child, whatever the parameter names say.
     */
    public interface BoundsListener {
        void onBoundsChanged(Rect clipViewBounds, float text_area_limit_width, float text_area_limit_height);
    }

    /**
     * Set through setPIPViewActionDown; while it is null no bounds callback is made on touch down.
     */
    private BoundsListener clickListener;


    /**
     * 删除贴纸监听
     */
    public interface DeleteListener {
        void onDelete(int deleteIndex, GestureDetector.ControlView controlView, MaterialTypeEnum type);
    }

    public SelectionListener stickerListener;
    DeleteListener deleteListener;
    SubtitleViewListener onPipTouchListener;

    private BatchCreateModifySubtitleHelper subtitleGroupHelper;
    private SubtitleTextViewHelper subtitleTextViewHelper;
    SubtitleViewLineHelper subtitleViewLineHelper;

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

    public static int surfaceViewWidth, surfaceViewHeight;//初始的surfaceView大小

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
    /** Smallest visible picture-in-picture crop, in px. */
    public int minClipSize;
    /** Preview aspect ratios (width / height). */
    public static final float perWH_9_16 = 9f / 16f, perWH_1_1 = 1f, perWH_16_9 = 16f / 9f;
    public static boolean hor;
    public boolean materialLayoutChanged;
    public boolean needRefresh;
    public float pendingScale;
    public boolean showSelectFrame, showCopyFrame;
    public final ArrayList<Integer> selectedIds = new ArrayList<>();
    /** True while a simulated gesture runs, so nothing is reported. */
    boolean silentUpdate;
    /** Last raw touch point, for the guide lines. */
    float rawX, rawY;

    public SubtitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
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
    public static float tailCentreY_Per = 0.3953125f;//默认距离上方
    public static float tailScalePIP = 0.1388889f;//默认大小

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
    public final boolean applyClipAnimation(BaseSticker sticker) {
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
        BaseChildView baseChildView = childViews.get(selectedIndex);
        if (baseChildView == null) {
            return;
        }
        if (baseChildView.type != MaterialTypeEnum.PIP_VIDEO && baseChildView.type != MaterialTypeEnum.PROGRESS) {
            this.viewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
            this.viewHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
            Rect hitRect = new Rect();
            baseChildView.getHitRect(hitRect);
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
                sticker.setPosition(centreX * 1.0 / surfaceWidth, centreY * 1.0 / surfaceHeight,
                        (centreX + drawWidth) * 1.0 / surfaceWidth, (centreY + drawHeight) * 1.0 / surfaceHeight);
                sticker.setRange(sticker.getStartTime(), sticker.getEndTime());
                sticker.setScaleFactor(baseChildView.scaleFactor);
                sticker.setRotateDeg(baseChildView.rotateDeg);
                sticker.setTranslateX(baseChildView.translateX);
                sticker.setTranslateY(baseChildView.translateY);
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

        if (sticker instanceof EffectSticker) {
            return null;
        }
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
        if(isSelected)
            this.selectedIndex = selectedIndex;
        baseChildView.stickerId = selectedIndex;
        baseChildView.startTime = startTime;
        baseChildView.endTime = endTime;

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
                if(sticker.areaHeight>0&&surfaceViewHeight>0&&sticker.areaHeight != surfaceViewHeight){
                    float in_sizeRatio =surfaceViewHeight *1.0f/sticker.areaHeight ;
                    Log.d("mtest","addView "+ " sticker: "+sticker.getIndex()+"  recover位置大小 :"+in_sizeRatio+
                            " baseChildView.getTranslateY()："+baseChildView.getTranslateY()+
                            " baseChildView.getScaleFactor()： "+baseChildView.getScaleFactor());
                    //recover

                    baseChildView.setTranslateX(baseChildView.getTranslateX() * in_sizeRatio);
                    baseChildView.setTranslateY(baseChildView.getTranslateY()* in_sizeRatio);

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

            sticker.width_original = sticker.getWidth();
            sticker.height_original = sticker.getHeight();

        } else if (baseChildView.getType() == MaterialTypeEnum.STICKER) { //普通贴纸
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
        EventBusHelper.post(new EventbusEvents.StickerViewCreatedEvent());
        return baseChildView;
    }

    private float computeScale(int width, int height, float scaleFactor, int width2, int height2) {
        if (width == 0 || height == 0 || scaleFactor == 0 || width2 == 0 || height2 == 0) {
            return 0;
        }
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
            updateStickerFromView(false, true);
            if (onPipTouchListener != null) {
                float scale = baseChildView.sticker.getScalePIP();

                baseChildView.sticker.setPosition(baseChildView.sticker.getCentreX_Per(), baseChildView.sticker.getCentreY_Per(), scale, scale);
                EditorCleanup.waiting();
            }

        }

        baseChildView.isSelected = true;
        lastSelectedIndex= selectedIndex;
        baseChildView.setVisibility(VISIBLE);
        if(baseChildView!=null&&(baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO||baseChildView.getType() == MaterialTypeEnum.PROGRESS)){
            RelativeLayout actionContainer = baseChildView.getRlActionContainer();
            if (actionContainer != null) {
                actionContainer.setVisibility(VISIBLE);
                if (baseChildView.getRlActionWindow() != null) {
                    baseChildView.getRlActionWindow().setVisibility(VISIBLE);
                    controlActionView.setVisibility(GONE);
                }
            }

        }else{
            RelativeLayout actionContainer = baseChildView.getRlActionContainer();
            if (actionContainer != null) {
                actionContainer.setVisibility(VISIBLE);
                curBaseChildView = baseChildView;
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
        // Width is tailScalePIP times this view's width and height is width divided by the aspect
        // ratio. On a 1080-wide view with a 16:9 ratio that gives 150 and 84.
        float scale = tailScalePIP * getWidth();
        sticker.setWidth((int) scale);
        sticker.setHeight((int) (scale / scaleRatio));
        sticker.setTranslateX(translateX);
        translateX =0;
        sticker.setTranslateY(translateY);
        translateY =tailCentreY_Per*getHeight()-getHeight()/2;//顶对齐，通过顶距离

        CourseLogger.i("dbg02","190918t-SubtitleView-applyTailSet_pip_top-sticker.getWidth()->"+sticker.getWidth()+
                "-sticker.getHeight()->"+sticker.getHeight()+"-translateX->"+translateX+"-translateY->"+translateY+
                "-scale_will->"+tailScalePIP+"-perY->"+tailCentreY_Per);

    }

    public interface OnDeleteListener {
        void onDelete(int index, GestureDetector.ControlView controlView, MaterialTypeEnum materialType);
    }

    public enum ActionType {
        ROTATE, SCALE, MOVE, NONE;
    }

    private void applyControlState(ActionType type, int index) {
        int currentSelect;
        if (index == -1) {
            currentSelect = selectedIndex;
        } else {
            currentSelect = index;
        }

        BaseChildView baseChildView = childViews.get(currentSelect);
        if (baseChildView == null) {
            return;
        }

        if(type == null || type == ActionType.NONE){
            if(baseChildView.getRlActionContainer().getWidth() == 0){
                return;
            }

            int border = baseChildView.borderPx;
            LayoutParams params = (LayoutParams) controlActionView.getLayoutParams();
            params.width = (int) (baseChildView.getRlActionContainer().getWidth() * baseChildView.getScaleFactor())
                    + baseChildView.getMargin() + border;
            params.height = (int) (baseChildView.getRlActionContainer().getHeight() * baseChildView.getScaleFactor())
                    + baseChildView.getMargin() + border;
            controlActionView.setLayoutParams(params);
            controlActionView.setRotation(baseChildView.getRotateDeg());
            controlActionView.setTranslationX(baseChildView.getTranslateX());
            controlActionView.setTranslationY(baseChildView.getTranslateY());

            baseChildView.getTranslateY();

        }else {
            if (type == ActionType.ROTATE) {
                controlActionView.setRotation(baseChildView.getRotation());
            } else if (type == ActionType.SCALE) {
                int border = baseChildView.borderPx;
                LayoutParams params = (LayoutParams) controlActionView.getLayoutParams();
                params.width = (int) (baseChildView.getRlActionContainer().getWidth() * baseChildView.getScaleFactor())
                        + baseChildView.getMargin() + border;
                params.height = (int) (baseChildView.getRlActionContainer().getHeight() * baseChildView.getScaleFactor())
                        + baseChildView.getMargin() + border;
                controlActionView.setLayoutParams(params);
            } else if (type == ActionType.MOVE) {
                controlActionView.setTranslationX(baseChildView.getTranslationX());
                controlActionView.setTranslationY(baseChildView.getTranslationY());
            }
        }
    }

    private void layoutOnSizeChanged(final BaseChildView hBaseChildView, int w, int h, int x_centre, int y_centre, float width_clip, float height_clip) {
        if (ViewUtil.isDebugBorderEnabled()) {
            hBaseChildView.setBackground(ViewUtil.createDebugBorder(0x220000FF, 0, 3, 0x33FF0000));
        }

        View hRlActionBox = hBaseChildView.getRlActionBox();
        View hLineOutView = hBaseChildView.getLineOutView();

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) hLineOutView.getLayoutParams();
        int width_lineOut = hLineOutView.getWidth();

        CourseLogger.error("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "===================start=============================->" );
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "getRlActionWindow.getVisibility()->" + hBaseChildView.getRlActionWindow().getVisibility() +
                "-lineOutView.getVisibility()->" + hLineOutView.getVisibility() +"-width_lineOut->" + width_lineOut + "-hBaseChildView.width_lineOut_temp->" + hBaseChildView.layerIndex
                + "-hBaseChildView.width->" + hBaseChildView.width + "-hBaseChildView.height->" + hBaseChildView.height);

        if (width_lineOut <= 0) {
            return;
        }

        if (hBaseChildView.getRlActionWindow().getVisibility() != VISIBLE) {
            return;
        }
        hBaseChildView.layerIndex = width_lineOut;

        RelativeLayout.LayoutParams mParams_hRlActionBox = (RelativeLayout.LayoutParams) hRlActionBox.getLayoutParams();

        float width_baseView;
        float height_baseView;
        float x_centre_show;
        float y_centre_show;
        float width_show;
        float height_show;
        float x_centre_allPip;
        float y_centre_allPip;
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-" +
                "d-" + "-w->" + w + "-h->" + h +
                "-hBaseChildView.sticker.clipWidth->" + hBaseChildView.sticker.clipWidth);
        if (hBaseChildView.sticker.clipWidth != -100000.0F) {//剪切模式
            x_centre_show = hBaseChildView.sticker.transform_clip_center_x * w;
            y_centre_show = hBaseChildView.sticker.transform_clip_center_y * h;
            width_show = hBaseChildView.sticker.clipWidth * w;
            height_show = hBaseChildView.sticker.clipHeight * h;
            width_baseView = hBaseChildView.sticker.transform_clip_width_origin * w;
            height_baseView = hBaseChildView.sticker.transform_clip_height_origin * h;
            mParams_hRlActionBox.leftMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_left * width_baseView);
            if (mParams_hRlActionBox.leftMargin < 0) {
                mParams_hRlActionBox.leftMargin = 0;
            }
            mParams_hRlActionBox.rightMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_right * width_baseView);
            if (mParams_hRlActionBox.rightMargin < 0) {
                mParams_hRlActionBox.rightMargin = 0;
            }
            mParams_hRlActionBox.topMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_top * height_baseView);
            if (mParams_hRlActionBox.topMargin < 0) {
                mParams_hRlActionBox.topMargin = 0;
            }
            mParams_hRlActionBox.bottomMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_bottom * height_baseView);
            if (mParams_hRlActionBox.bottomMargin < 0) {
                mParams_hRlActionBox.bottomMargin = 0;
            }
            mParams_hRlActionBox.width = (int) width_baseView;
            mParams_hRlActionBox.height = (int) height_baseView;


            float x_temp_p1 = x_centre_show - width_show / 2 - mParams_hRlActionBox.leftMargin;
            float x_temp_p2 = x_centre_show + width_show / 2 + mParams_hRlActionBox.rightMargin;
            float y_temp_p1 = y_centre_show - height_show / 2 - mParams_hRlActionBox.topMargin;
            float y_temp_p2 = y_centre_show + height_show / 2 + mParams_hRlActionBox.bottomMargin;
            x_centre_allPip = (x_temp_p1 + x_temp_p2) / 2;
            y_centre_allPip = (y_temp_p1 + y_temp_p2) / 2;

            CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-clipWidth-"
                    + "transform_clip_center_x->" + hBaseChildView.sticker.transform_clip_center_x
                    + "-transform_clip_center_y->" + hBaseChildView.sticker.transform_clip_center_y
                    + "-clipWidth->" + hBaseChildView.sticker.clipWidth
                    + "-clipHeight->" + hBaseChildView.sticker.clipHeight);

        } else {//普通模式

            x_centre_allPip = hBaseChildView.sticker.getCentreX_Per() * w;
            y_centre_show = hBaseChildView.sticker.getCentreY_Per() * h;
            float scaleRate = hBaseChildView.sticker.getScalePIP();
            float per_wh_play = w / (float) h;
            float width_original = hBaseChildView.sticker.width_original;
            float per_wh_self = width_original / hBaseChildView.sticker.height_original;
            if (per_wh_self > per_wh_play) {
                width_show = w * scaleRate;
                height_show = width_show / per_wh_self;
            } else {
                height_show = h * scaleRate;
                width_show = height_show * per_wh_self;
            }

            CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                    + "clipWidth-no-"
                    + "hBaseChildView.sticker.width_original->" + hBaseChildView.sticker.width_original
                    + "-hBaseChildView.sticker.height_original->" + hBaseChildView.sticker.height_original
                    + "-hBaseChildView.sticker.getCentreX_Per()->" + hBaseChildView.sticker.getCentreX_Per()
                    + "-hBaseChildView.sticker.getCentreY_Per()->" + hBaseChildView.sticker.getCentreY_Per()
                    + "-hBaseChildView.sticker.getScalePIP()->" + hBaseChildView.sticker.getScalePIP()
                    + "-per_wh_play->" + per_wh_play
                    + "-per_wh_self->" + per_wh_self
                    + "-width_original->" + hBaseChildView.sticker.width_original
                    + "-height_original->" + hBaseChildView.sticker.height_original
                    + "-getCentreX_Per->" + hBaseChildView.sticker.getCentreX_Per()
                    + "-getCentreY_Per->" + hBaseChildView.sticker.getCentreY_Per()
                    + "-scale->" + scaleRate
            );
            x_centre_show = x_centre_allPip;
            y_centre_allPip = y_centre_show;
            width_baseView = width_show;
            height_baseView = height_show;

        }


        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "width_lineOut->" + width_lineOut
                + "-hBaseChildView.width_lineOut_temp->" + hBaseChildView.layerIndex
                + "-hBaseChildView.width->" + hBaseChildView.width
                + "-hBaseChildView.height->" + hBaseChildView.height
                + "-x_centre_show->" + x_centre_show
                + "-y_centre_show->" + y_centre_show
                + "-x_centre_allPip->" + x_centre_allPip
                + "-y_centre_allPip->" + y_centre_allPip
        );

        float width_baseView_new = width_baseView + hBaseChildView.getMargin();
        float height_baseView_new = height_baseView + hBaseChildView.getMargin();

        mParams.width = (int) width_show;
        mParams.height = (int) height_show;

        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "mParams.leftMargin->" + mParams_hRlActionBox.leftMargin
                + "-mParams.rightMargin->" + mParams_hRlActionBox.rightMargin
                + "-mParams.topMargin->" + mParams_hRlActionBox.topMargin
                + "-mParams.bottomMargin->" + mParams_hRlActionBox.bottomMargin
                + "-mParams.width->" + mParams_hRlActionBox.width
                + "-mParams.height->" + mParams_hRlActionBox.height
        );

        float x_baseView = x_centre_allPip - width_baseView_new / 2;
        float y_baseView = y_centre_allPip - height_baseView_new / 2;

        float translateX_baseView = x_centre_allPip - getWidth() / 2;
        float translateY_baseView = y_centre_allPip - getHeight() / 2;

        //控制ActionBox的位置  边框之外的位置  父亲为基类BaseChildview

        LayoutParams mParams_BaseView = (LayoutParams) hBaseChildView.getLayoutParams();
        mParams_BaseView.width = (int) width_baseView_new;
        mParams_BaseView.height = (int) height_baseView_new;

        hBaseChildView.width = mParams_BaseView.width;
        hBaseChildView.height = mParams_BaseView.height;

        //控制ActionBox的位置  边框之内的位置  父亲为imageView
        RelativeLayout.LayoutParams mParams_ImageView = (RelativeLayout.LayoutParams) hBaseChildView.getRlActionBox().getLayoutParams();

        LayoutParams mParams_BaseChildView = (LayoutParams) hBaseChildView.getLayoutParams();

        float pivotX_BaseChildView_currWidth_new = mParams.width / 2 + mParams_ImageView.leftMargin + hBaseChildView.getHalfMargin();
        float pivotY_BaseChildView_currWidth_new = mParams.height / 2 + mParams_ImageView.topMargin+ hBaseChildView.getHalfMargin();

        Rect mRectOld = new Rect();
        hBaseChildView.getHitRect(mRectOld);
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in"
                + "-translateX_baseView->" + translateX_baseView
                + "-translateY_baseView->" + translateY_baseView);

        hBaseChildView.setPivotX(pivotX_BaseChildView_currWidth_new);
        hBaseChildView.setPivotY(pivotY_BaseChildView_currWidth_new);

        Rect mRectNew = new Rect();
        hBaseChildView.getHitRect(mRectNew);
        int corrx = 0;
        int corry = 0;
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in"
                + "-mRectOld.toString()->" + mRectOld.toString()
                + "-mRectNew.toString()->" + mRectNew.toString());
        translateX_baseView = translateX_baseView + corrx;
        translateY_baseView = translateY_baseView + corry;


        hBaseChildView.setTranslateX(translateX_baseView);
        hBaseChildView.setTranslateY(translateY_baseView);

        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in\n"
                + "-x_centre_show_new->" + x_centre_show
                + "-y_centre_show_new->" + y_centre_show
                + "-width_show_new->" + width_show
                + "-height_show_new->" + height_show

                + "\n"
                + "-translateX_baseView_will->" + translateX_baseView
                + "-translateY_baseView_will->" + translateY_baseView
                + "-x_baseView->" + x_baseView
                + "-y_baseView->" + y_baseView
                + "-width_baseView->" + width_baseView_new
                + "-height_baseView->" + height_baseView_new

                + "\n"
                + "-hBaseChildView.getX()->" + hBaseChildView.getX()
                + "-hBaseChildView.getY()->" + hBaseChildView.getY()
                + "-hBaseChildView.getWidth()->" + hBaseChildView.getWidth()
                + "-hBaseChildView.getHeight()->" + hBaseChildView.getHeight()
                + "-hBaseChildView.getTranslateX()->" + hBaseChildView.getTranslateX()
                + "-hBaseChildView.getTranslateY()->" + hBaseChildView.getTranslateY()
                + "\n"
        );

        hBaseChildView.setRotateDeg(hBaseChildView.sticker.getRotateDeg());
        hBaseChildView.setRotation(hBaseChildView.sticker.getRotateDeg());

        PipInitLayoutListener pipInitLayoutListener = new PipInitLayoutListener(this, hBaseChildView, translateX_baseView, translateY_baseView);

        hBaseChildView.getViewTreeObserver().addOnGlobalLayoutListener(pipInitLayoutListener);

        postDelayed(new SubtitleDelayedTask(this, hBaseChildView, translateX_baseView,
                translateY_baseView), 50);


    }

    private void setFadeAnima(BaseChildView targetChildView, BaseSticker targetSticker, float animDuration){
        recoverAnimation(targetChildView);

        SubtitleAnimaSet pointInSet = new SubtitleAnimaSet();
        pointInSet.setDuration(animDuration);
        AlphaAnim fadeInAnim = new AlphaAnim(true);
        fadeInAnim.setValues(0, 1);
        pointInSet.addAnima(fadeInAnim);

        SubtitleAnimaSet pointOutSet = new SubtitleAnimaSet();
        pointOutSet.setDuration(animDuration);
        AlphaAnim fadeOutAnim = new AlphaAnim(false);
        fadeOutAnim.setValues(1, 0);
        pointOutSet.addAnima(fadeOutAnim);

        targetSticker.setSubtitleAnima(pointInSet, pointOutSet);
    }


    private void setRotateFadeAnima(BaseChildView targetChildView, BaseSticker targetSticker, float animDuration, float nowAngle){
        recoverAnimation(targetChildView);

        SubtitleAnimaSet pointInSet = new SubtitleAnimaSet();
        pointInSet.setDuration(animDuration);
        RotateAnim rotateInAnim = new RotateAnim(true);
        rotateInAnim.setValues(nowAngle - 90, nowAngle);
        pointInSet.addAnima(rotateInAnim);
        AlphaAnim fadeInAnim = new AlphaAnim(true);
        fadeInAnim.setValues(0, 1);
        pointInSet.addAnima(fadeInAnim);

        SubtitleAnimaSet pointOutSet = new SubtitleAnimaSet();
        pointOutSet.setDuration(animDuration);
        AlphaAnim fadeOutAnim = new AlphaAnim(false);
        fadeOutAnim.setValues(1, 0);
        pointOutSet.addAnima(fadeOutAnim);
        RotateAnim rotateOutAnim = new RotateAnim(false);
        rotateOutAnim.setValues(nowAngle,  90 + nowAngle);
        pointOutSet.addAnima(rotateOutAnim);

        targetSticker.setSubtitleAnima(pointInSet, pointOutSet);
    }

    private void setMoveFadeAnima(BaseChildView targetChildView, BaseSticker targetSticker, float animDuration,
                                  Point inOutPoint, Point inPoint, Point outPoint, boolean moveHorizontal){
        recoverAnimation(targetChildView);

        SubtitleAnimaSet pointInSet = new SubtitleAnimaSet();
        pointInSet.setDuration(animDuration);
        TranslateAnim moveInAnim = new TranslateAnim(true, moveHorizontal);
        moveInAnim.setPoints(inOutPoint, outPoint);
        pointInSet.addAnima(moveInAnim);
        AlphaAnim fadeInAnim = new AlphaAnim(true);
        fadeInAnim.setValues(0, 1);
        pointInSet.addAnima(fadeInAnim);

        SubtitleAnimaSet pointOutSet = new SubtitleAnimaSet();
        pointOutSet.setDuration(animDuration);
        AlphaAnim fadeOutAnim = new AlphaAnim(false);
        fadeOutAnim.setValues(1, 0);
        pointOutSet.addAnima(fadeOutAnim);
        TranslateAnim moveOutAnim = new TranslateAnim(false, moveHorizontal);
        moveOutAnim.setPoints(outPoint, inPoint);
        pointOutSet.addAnima(moveOutAnim);

        targetSticker.setSubtitleAnima(pointInSet, pointOutSet);
    }


    /**
     * 修改后的 位置  ，  需要重排
     *
     * @param baseChildView 需要修改的view
     * @param stickerWidth  已经减去边界后的宽度
     * @param stickerHeight 已经减去边界后的高度
     * @param scaleMark     是否是传入的width需要改变大小还是加入需要的缩放值
     */
    void setStickerViewSize(BaseChildView baseChildView, boolean scaleMark, int stickerWidth, int stickerHeight) {
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-stickerViewWidth->" + stickerWidth
                + "-stickerViewHeight->" + stickerHeight
                + "-scaleMark->" + scaleMark);
        if (baseChildView == null) {
            return;
        }

        if (baseChildView.getIv() != null) {
            RelativeLayout.LayoutParams rImageView = (RelativeLayout.LayoutParams) baseChildView.getIv().getLayoutParams();
            if (stickerWidth > 0) {
                rImageView.width = stickerWidth ;
            }
            if (stickerHeight > 0) {
                rImageView.height = stickerHeight ;
            }
            baseChildView.getIv().setLayoutParams(rImageView);
        }

        //控制ActionBox的位置  边框之内的位置  父亲为imageView
        RelativeLayout.LayoutParams mParams_ImageView = (RelativeLayout.LayoutParams) baseChildView.getRlActionBox().getLayoutParams();
        if (stickerWidth > 0) {
            mParams_ImageView.width = stickerWidth + baseChildView.getMargin() ;
        }
        if (stickerHeight > 0) {
            mParams_ImageView.height = stickerHeight + baseChildView.getMargin() ;
        }
        baseChildView.getRlActionBox().setLayoutParams(mParams_ImageView);

        //控制ActionBox的位置  边框之外的位置  父亲为基类BaseChildview
        LayoutParams mParams_BaseChildview = (LayoutParams) baseChildView.getLayoutParams();
        if (stickerWidth > 0) {
            mParams_BaseChildview.width = stickerWidth + baseChildView.getMargin() ;
        }
        if (stickerHeight > 0) {
            mParams_BaseChildview.height = stickerHeight + baseChildView.getMargin() ;
        }

        float pivotX_BaseChildView_currWidth = baseChildView.sticker.pivotPerX * mParams_BaseChildview.width;
        float pivotY_BaseChildView_currWidth = baseChildView.sticker.pivotPerY * mParams_BaseChildview.height;
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-pivotPerX->" + baseChildView.sticker.pivotPerX
                + "-pivotPerY->" + baseChildView.sticker.pivotPerY);
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-pivotX_new->" + pivotX_BaseChildView_currWidth
                + "-pivotY_new->" + pivotY_BaseChildView_currWidth);
        baseChildView.setPivotX(pivotX_BaseChildView_currWidth);
        baseChildView.setPivotY(pivotY_BaseChildView_currWidth);


        baseChildView.setLayoutParams(mParams_BaseChildview);
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-params.width->" + mParams_BaseChildview.width
                + "-params.height->" + mParams_BaseChildview.height);



        if (scaleMark) {


            float x_center_start_scale = baseChildView.locationOnScreen[0] - location[0];
            float y_center_start_scale = baseChildView.locationOnScreen[1] - location[1];
            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-baseChildView.xy_center_start_scale[0]->" + baseChildView.locationOnScreen[0]
                    + "-xy_SubtitleView[0]->" + location[0]
            );

            //控制ActionBox的位置  边框之内的位置  父亲为imageView
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionBox().getLayoutParams();

            int margin_left = mParams.leftMargin;
            int margin_top = mParams.topMargin;
            int margin_right = mParams.rightMargin;
            int margin_bottom = mParams.bottomMargin;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-leftMargin->" + margin_left
                    + "-topMargin->" + margin_top
            );

            int width_content = mParams_BaseChildview.width - margin_left - margin_right;
            int height_content = mParams_BaseChildview.height - margin_top - margin_bottom;

            float x_content_st = x_center_start_scale - width_content / 2 - margin_left;
            float y_content_st = y_center_start_scale - height_content / 2 - margin_top;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-xLeft->" + x_content_st
                    + "-yTop->" + y_content_st
            );

            float x_content_centre = x_content_st + mParams_BaseChildview.width / 2;
            float y_content_centre = y_content_st + mParams_BaseChildview.height / 2;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-xCentreContent->" + x_content_centre
                    + "-yCentreContent->" + y_content_centre
            );

            float translateX = x_content_centre - getWidth() / 2;
            float translateY = y_content_centre - getHeight() / 2;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-1-TranslationX->" + baseChildView.getTranslationX()
                    + "-1-TranslationY->" + baseChildView.getTranslationY()
            );

            baseChildView.setTranslationX(translateX);
            baseChildView.setTranslationY(translateY);

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-TranslationX->" + translateX
                    + "-TranslationY->" + translateY
            );

        }
    }
    // 记录surafaceview的大小(主要是计算出 字幕 相对于 surfaceview中心偏移的大小)
    float surfaceWidth, surfaceHeight;

    /**
     * 单个字幕动画
     */
    private void setSubtitleAnimation(BaseChildView baseChildView, BaseSticker mSticker, float first, float second) {
        recoverAnimation(baseChildView);
        float scaleFactor = 1;
        if (mSticker.getScaleFactor() < 1) {
            scaleFactor = mSticker.getScaleFactor();
        }
        SubtitleAnimaSet in = new SubtitleAnimaSet();
        in.setDuration(first);//动画时长
        ScaleAnim scaleAnim = new ScaleAnim(true);
        scaleAnim.setValues(0.5f * scaleFactor, 1f * scaleFactor);
        in.add(scaleAnim);
        AlphaAnim alphaAnim = new AlphaAnim(true);
        alphaAnim.setValues(0, 1f);//alpha值范围
        in.add(alphaAnim);
        SubtitleAnimaSet out = new SubtitleAnimaSet();
        out.setDuration(first);
        AlphaAnim outAlphaAnim = new AlphaAnim(false);
        outAlphaAnim.setValues(1f, 0);//alpha值范围
        out.add(outAlphaAnim);
        ScaleAnim outScaleAnim = new ScaleAnim(false);
        outScaleAnim.setValues(1f * scaleFactor, 1.5f * scaleFactor);
        out.add(outScaleAnim);
        mSticker.setSubtitleAnima(in, out);
    }

    private void initLinePaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#FF0000"));
        linePaint.setStrokeWidth(ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1));
    }

    /**
     * 重新画下最新的
     */
    private void redrawSelectedView() {
        selectView(selectedIndex, null, false, true);
    }

    public static void logContentSnippet(String tag, String content) {
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        if (!TextUtils.isEmpty(content)) {
            StringBuilder builder = new StringBuilder();
            builder.append(tag);
            if (content.contains("scaleFactor")) {
                int dataIndex = content.indexOf("scaleFactor");
                if (content.length() > dataIndex + 90 && dataIndex > 0) {
                    builder.append("  content : " + content.substring(dataIndex - 1, dataIndex + 90));
                }
            }
            if (content.contains("screenChangePer")) {
                int dataIndex = content.indexOf("screenChangePer");
                if (content.length() > dataIndex + 30 && dataIndex > 0) {
                    builder.append("  screenChangePer : " + content.substring(dataIndex - 1, dataIndex + 30));
                }
            }
            Log.d("mtest", builder.toString());
        }
    }

    /**
     * The picture-in-picture and progress path of updateStickerFromView: the view's position is
     * written to its sticker, which the controller and the pip track are then told about as asked.
     */
    void updatePipStickerFromView(BaseChildView baseChildView, boolean needUpdate, boolean syncPip) {
        calculateAndSavePipPosition(baseChildView, false, false);
        BaseSticker sticker = StickerController.getInstance().getSticker(baseChildView.stickerId);
        if (sticker == null) {
            return;
        }
        if (needUpdate) {
            StickerController.getInstance().updateSticker(sticker, false);
        }
        if (sticker instanceof PIPVideoSticker && syncPip) {
            MaterialManager.getInstance().updatePipVideoSticker((PIPVideoSticker) sticker);
        }
    }

    /**
     * 设置绘制位置等参数到底层的sticker中
     */
    void calculateAndSavePipPosition(BaseChildView baseChildView, boolean postUp, boolean calculateBitmap) {
        CourseLogger.info("wjw02", "200518p-SubtitleView-calculatePosAndSavePIP-01->");
        if (null == baseChildView) {
            return;
        }
        if (baseChildView.getType() != MaterialTypeEnum.PIP_VIDEO && baseChildView.getType() != MaterialTypeEnum.PROGRESS) {
            return;
        }
        surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        int rect1left = 0;
        int rect1top = 0;
        int rect1Width = 0;
        int rect1Height = 0;
        Rect mRectF = new Rect();
        baseChildView.getHitRect(mRectF);
        rect1left = mRectF.left + (int) (baseChildView.getIv().getX());
        rect1top = mRectF.top + (int) (baseChildView.getIv().getY());
        rect1Width = baseChildView.getIv().getWidth();
        rect1Height = baseChildView.getIv().getHeight();
        rect1left = rect1left + rect1Width / 2;
        rect1top = rect1top + rect1Height / 2;

        Rect rect1 = new Rect();
        baseChildView.getDrawingRect(rect1);
        int rect2left = rect1.width();
        int rect2top = rect1.height();
        if (rect1left == 0) {
            rect1left = (int) surfaceWidth / 2;
            rect1top = (int) surfaceHeight / 2;
            rect2left = (int) baseChildView.width;
            rect2top = (int) baseChildView.height;
        }
        BaseSticker baseSticker = StickerController.getInstance().getSticker(baseChildView.stickerId);
        if (null != baseSticker) {
            CourseLogger.info("wjw02", "200518p-SubtitleView-calculatePosAndSavePIP-do->");
            double leftPer = rect1left * 1.0 / surfaceWidth;
            double topPer = rect1top * 1.0 / surfaceHeight;

            double rightPer = (rect1left + rect2left) * 1.0 / surfaceWidth;
            double bottomPer = (rect1top + rect2top) * 1.0 / surfaceHeight;
            baseSticker.setPosition(leftPer, topPer, rightPer, bottomPer);
            // 设置字幕开始时间和结束时间
            baseSticker.setRange(baseSticker.getStartTime(), baseSticker.getEndTime());
            baseSticker.setScaleFactor(baseChildView.scaleFactor);
            baseSticker.setRotateDeg(baseChildView.rotateDeg);
            baseSticker.setTranslateX(baseChildView.translateX);
            baseSticker.setTranslateY(baseChildView.translateY);

            if (postUp) {
                StickerController.getInstance().updateSticker(baseSticker, false);
            }
        }
    }

    /**
     * 根据 position 字符串设置子View的平移
     */
    private void applyPosition(String position, int width, int height, BaseChildView baseChildView) {
        CourseLogger.info("wjw100", "SubtitleView-setPositon:" + position);
        if (width <= 0 || height <= 0) {
            return;
        }
        if (baseChildView == null) {
            return;
        }
        String[] temp = SubtitleLoader.splitBracedValues(position);
        if (temp == null || temp.length != 4) {
            return;
        }
        surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;
        float resolutionDensity = MediaApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        try {
            top = Float.valueOf(temp[0]) * resolutionDensity;
            left = Float.valueOf(temp[1]) * resolutionDensity;
            bottom = Float.valueOf(temp[2]) * resolutionDensity;
            right = Float.valueOf(temp[3]) * resolutionDensity;
        } catch (Exception numberFormatException) {
            Logger2.verboseFormatted("SubtitleView setPosition", "字幕 position 格式不对 numberFormatException");
        }

        if (top == bottom && top > 0 ||
                left == right && left > 0 ||
                left > 0 && right > 0 ||
                top > 0 && bottom > 0) {
            return;
        }

        if (top > 0) {
            float py = -(surfaceHeight / 2 - top - height / 2);
            baseChildView.setTranslateY(py);
            baseChildView.setTranslationY(py);

        }
        if (left > 0) {
            float px = -(surfaceWidth / 2 - left - width / 2);
            baseChildView.setTranslateX(px);
            baseChildView.setTranslationX(px);

        }
        if (bottom > 0) {
            float py = surfaceHeight / 2 - bottom - height / 2;
            baseChildView.setTranslateY(py);
            baseChildView.setTranslationY(py);

        }
        if (right > 0) {
            float px = surfaceWidth / 2 - right - width / 2;
            baseChildView.setTranslateX(px);
            baseChildView.setTranslationX(px);

        }
    }

    /**
     * 裁剪的坐标点要在屏幕上随着文字的旋转而旋转
     */
    private void rotateClipPoints(float[] mPoints, float sx, float sy, float degress) {
        float r = 0.017453292F * degress;
        float cx = mPoints[4] * sx;
        float cy = -(mPoints[5] * sy);
        float leftTopX = mPoints[6] * sx;
        float leftTopY = -(mPoints[7] * sy);
        float rightTopX = mPoints[8] * sx;
        float rightTopY = -(mPoints[9] * sy);
        float leftBottomX = mPoints[10] * sx;
        float leftBottomY = -(mPoints[11] * sy);
        float rightBottomX = mPoints[12] * sx;
        float rightBottomY = -(mPoints[13] * sy);
        //左上
        mPoints[6] = (float) Math.cos(r) * (leftTopX - cx) - (float) Math.sin(r) * (leftTopY - cy) + cx;
        mPoints[7] = (leftTopX - cx) * (float) Math.sin(r) + (leftTopY - cy) * (float) Math.cos(r) + cy;
        //右上
        mPoints[8] = (float) Math.cos(r) * (rightTopX - cx) - (float) Math.sin(r) * (rightTopY - cy) + cx;
        mPoints[9] = (rightTopX - cx) * (float) Math.sin(r) + (rightTopY - cy) * (float) Math.cos(r) + cy;
        //左下
        mPoints[10] = (float) Math.cos(r) * (leftBottomX - cx) - (float) Math.sin(r) * (leftBottomY - cy) + cx;
        mPoints[11] = (leftBottomX - cx) * (float) Math.sin(r) + (leftBottomY - cy) * (float) Math.cos(r) + cy;
        //右下
        mPoints[12] = (float) Math.cos(r) * (rightBottomX - cx) - (float) Math.sin(r) * (rightBottomY - cy) + cx;
        mPoints[13] = (rightBottomX - cx) * (float) Math.sin(r) + (rightBottomY - cy) * (float) Math.cos(r) + cy;

        mPoints[6] = mPoints[6] / sx;
        mPoints[7] = mPoints[7] / -sy;
        mPoints[8] = mPoints[8] / sx;
        mPoints[9] = mPoints[9] / -sy;
        mPoints[10] = mPoints[10] / sx;
        mPoints[11] = mPoints[11] / -sy;
        mPoints[12] = mPoints[12] / sx;
        mPoints[13] = mPoints[13] / -sy;
    }

    /**
     * 裁剪的坐标点要在屏幕上随着文字的挪动而移动
     */
    private void translateClipPoints(float[] mPoints, float sx, float sy, float tx, float ty) {
        mPoints[4] = (mPoints[4] * sx + tx) / sx;
        mPoints[5] = (mPoints[5] * sy + ty) / sy;
        mPoints[6] = (mPoints[6] * sx + tx) / sx;
        mPoints[7] = (mPoints[7] * sy + ty) / sy;
        mPoints[8] = (mPoints[8] * sx + tx) / sx;
        mPoints[9] = (mPoints[9] * sy + ty) / sy;
        mPoints[10] = (mPoints[10] * sx + tx) / sx;
        mPoints[11] = (mPoints[11] * sy + ty) / sy;
        mPoints[12] = (mPoints[12] * sx + tx) / sx;
        mPoints[13] = (mPoints[13] * sy + ty) / sy;
    }

    private void fillClipArray(float[] mPoints, BaseSticker baseSticker) {
        mPoints[0] = baseSticker.transform_clip_left;
        mPoints[1] = baseSticker.transform_clip_top;
        mPoints[2] = baseSticker.transform_clip_right;
        mPoints[3] = baseSticker.transform_clip_bottom;
        mPoints[4] = baseSticker.transform_clip_center_x;
        mPoints[5] = baseSticker.transform_clip_center_y;
        mPoints[6] = baseSticker.clipPointLeftTop_x;
        mPoints[7] = baseSticker.clipPointLeftTop_y;
        mPoints[8] = baseSticker.clipPointRightTop_x;
        mPoints[9] = baseSticker.clipPointRightTop_y;
        mPoints[10] = baseSticker.clipPointLeftBottom_x;
        mPoints[11] = baseSticker.clipPointLeftBottom_y;
        mPoints[12] = baseSticker.clipPointRightBottom_x;
        mPoints[13] = baseSticker.clipPointRightBottom_y;
        mPoints[14] = baseSticker.clipWidth;
        mPoints[15] = baseSticker.clipHeight;
        mPoints[16] = baseSticker.transform_clip_width_origin;
        mPoints[17] = baseSticker.transform_clip_height_origin;
    }

    /**
     * 按角度绕中心点旋转裁剪坐标点
     */
    private void unrotateClipPoints(float[] mPoints, float degress) {
        float r = 0.017453292F * degress;

        float cx = mPoints[4];
        float cy = -mPoints[5];
        float leftTopX = mPoints[6];
        float leftTopY = -mPoints[7];
        float rightTopX = mPoints[8];
        float rightTopY = -mPoints[9];
        float leftBottomX = mPoints[10];
        float leftBottomY = -mPoints[11];
        float rightBottomX = mPoints[12];
        float rightBottomY = -mPoints[13];

        //左上
        mPoints[6] = (float) Math.cos(r) * (leftTopX - cx) - (float) Math.sin(r) * (leftTopY - cy) + cx;
        mPoints[7] = (leftTopX - cx) * (float) Math.sin(r) + (leftTopY - cy) * (float) Math.cos(r) + cy;
        //右上
        mPoints[8] = (float) Math.cos(r) * (rightTopX - cx) - (float) Math.sin(r) * (rightTopY - cy) + cx;
        mPoints[9] = (rightTopX - cx) * (float) Math.sin(r) + (rightTopY - cy) * (float) Math.cos(r) + cy;
        //左下
        mPoints[10] = (float) Math.cos(r) * (leftBottomX - cx) - (float) Math.sin(r) * (leftBottomY - cy) + cx;
        mPoints[11] = (leftBottomX - cx) * (float) Math.sin(r) + (leftBottomY - cy) * (float) Math.cos(r) + cy;
        //右下
        mPoints[12] = (float) Math.cos(r) * (rightBottomX - cx) - (float) Math.sin(r) * (rightBottomY - cy) + cx;
        mPoints[13] = (rightBottomX - cx) * (float) Math.sin(r) + (rightBottomY - cy) * (float) Math.cos(r) + cy;

        mPoints[6] = mPoints[6];
        mPoints[7] = mPoints[7];
        mPoints[8] = mPoints[8];
        mPoints[9] = mPoints[9];
        mPoints[10] = mPoints[10];
        mPoints[11] = mPoints[11];
        mPoints[12] = mPoints[12];
        mPoints[13] = mPoints[13];
    }

    private void captureViewBitmap(BaseChildView baseChildView, float screenChangePer) {
        if (baseChildView == null) {
            return;
        }
        if (screenChangePer <= 0) {
            screenChangePer = 1;
        }
        Bitmap bitmap1 = null;
        RelativeLayout iv = baseChildView.getRlActionContainer();
        if(baseChildView.getBaseSticker() instanceof ImageTextSubtitleSticker){
            bitmap1 = BitmapSaver.captureImageTextBitmap(iv, baseChildView.getScaleFactor() * screenChangePer);
        }else {
            bitmap1 = BitmapSaver.captureBitmap(iv, baseChildView.getScaleFactor() * screenChangePer);
        }

        if (null != bitmap1) {
            baseChildView.bitmap = bitmap1;
        }

    }

    /**
     * 根据文字的大小来改变布局的大小
     */
    private void resizeViewLayout(BaseChildView baseChildView, int width, int height) {
        if (baseChildView == null) {
            return;
        }

        if (baseChildView.type == MaterialTypeEnum.PIP_VIDEO || baseChildView.type == MaterialTypeEnum.PROGRESS) {
            setStickerViewSize(baseChildView, false, width, height);
        } else {
            if (baseChildView.getScaleFactor() >= 1) {
                if (baseChildView.getRlActionContainer() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionContainer().getLayoutParams();
                    if (width > 0) {
                        layoutParams.width = width;
                    }
                    if (height > 0) {
                        layoutParams.height = height;
                    }
                    baseChildView.getRlActionContainer().setLayoutParams(layoutParams);
                }
                if (baseChildView.getRlActionWindow() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionWindow().getLayoutParams();
                    if (width > 0) {
                        layoutParams.width = (int) (width * baseChildView.getScaleFactor() + baseChildView.getMargin());
                    }
                    if (height > 0) {
                        layoutParams.height = (int) (height * baseChildView.getScaleFactor() + baseChildView.getMargin());
                    }
                    baseChildView.getRlActionWindow().setLayoutParams(layoutParams);
                }

                LayoutParams layoutParams = (LayoutParams) baseChildView.getLayoutParams();
                if (width > 0) {
                    layoutParams.width = (int) (width * baseChildView.getScaleFactor() + baseChildView.getMargin());
                }
                if (height > 0) {
                    layoutParams.height = (int) (height * baseChildView.getScaleFactor() + baseChildView.getMargin());
                }
                baseChildView.setLayoutParams(layoutParams);
                baseChildView.requestLayout();
                baseChildView.invalidate();
            } else {
                if (baseChildView.getRlActionContainer() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionContainer().getLayoutParams();
                    if (width > 0) {
                        layoutParams.width = width;
                    }
                    if (height > 0) {
                        layoutParams.height = height;
                    }
                    baseChildView.getRlActionContainer().setLayoutParams(layoutParams);
                }
                if (baseChildView.getRlActionWindow() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionWindow().getLayoutParams();
                    if (width > 0) {
                        layoutParams.width = baseChildView.getMargin() + width;
                    }
                    if (height > 0) {
                        layoutParams.height = baseChildView.getMargin() + height;
                    }
                    baseChildView.getRlActionWindow().setLayoutParams(layoutParams);
                }

                LayoutParams layoutParams = (LayoutParams) baseChildView.getLayoutParams();
                if (width > 0) {
                    layoutParams.width = width + baseChildView.getMargin();
                }
                if (height > 0) {
                    layoutParams.height = height + baseChildView.getMargin();
                }
                baseChildView.setLayoutParams(layoutParams);
                baseChildView.requestLayout();
                baseChildView.invalidate();
            }
        }
    }

    /**
     * 根据片段的裁剪时间更新讯飞字幕的时间范围, 并删除已不属于片段的字幕
     */
    private void updateXunfeiSubtitleRanges() {
        LinkedHashMap<Integer, BaseChildView> childViews = this.childViews;
        if (childViews != null && childViews.size() > 0) {
            ArrayList<Integer> removeIds = new ArrayList<>();
            for (Map.Entry<Integer, BaseChildView> entry : this.childViews.entrySet()) {
                BaseChildView childView = entry.getValue();
                if (childView == null || childView.sticker == null || !(childView.sticker instanceof XunfeiSubtitleSticker)) {
                    continue;
                }
                XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) childView.sticker;
                if (sticker != null && !TextUtils.isEmpty(sticker.mStrMediaId)) {
                    int clipIndex = editor_context.getInstance().getClipIndex(sticker.mStrMediaId);
                    if (EditorController.getInstance().getClipList() != null
                            && EditorController.getInstance().getClipList().size() > clipIndex && clipIndex >= 0) {
                        MediaData data = EditorController.getInstance().getClipList().get(clipIndex);
                        if (data == null) {
                            removeIds.add(Integer.valueOf(sticker.getIndex()));
                            continue;
                        }
                        if (data.mlstXunfeiSubtilteIds.contains(sticker.getIndex())) {
                            int cutToMs = (int) (data.cutToTime * 1000.0F);
                            if (data.cutToFrameNum == 0) {
                                cutToMs = 0;
                            }
                            long clipStartTime = editor_context.getInstance().getClipStartTime(clipIndex);
                            long cutTo = cutToMs;
                            long mediaStart = clipStartTime - cutTo;
                            long mediaEnd = data.endTime + mediaStart - data.beginTime;
                            long startTime = sticker.lStartTimeInClip + mediaStart - data.beginTime;
                            long endTime = sticker.lEndTimeInClip + mediaStart - data.beginTime;
                            long visibleStart = cutTo + mediaStart;
                            if (endTime <= visibleStart) {
                                sticker.needExport = false;
                            } else {
                                if (startTime < visibleStart) {
                                    startTime = visibleStart;
                                }
                                if (startTime <= mediaEnd && endTime >= mediaStart) {
                                    long max = Math.max(startTime, mediaStart);
                                    long min = Math.min(endTime, mediaEnd);
                                    sticker.setRange(max, min);
                                    Log.e("mtest",
                                            "index : " + sticker.getIndex() + "  " + sticker.getText()
                                            + "  lMediaStart: " + mediaStart + "  lStartT: " + max + "  lEndTime: " + min);
                                    continue;
                                }
                                sticker.needExport = false;
                            }
                            continue;
                        }
                        removeIds.add(Integer.valueOf(sticker.getIndex()));
                        Log.e("mtest",
                                "要删除的 index : " + sticker.getIndex() + "  " + sticker.getText()
                                + "  startT: " + sticker.getStartTime() + " endT: " + sticker.getEndTime());
                    }
                }
            }
            for (int i = 0; i < removeIds.size(); i++) {
                int id = removeIds.get(i);
                StickerController.getInstance().removeSticker(id);
                subtitleView.deleteView(id);
                this.childViews.remove(Integer.valueOf(id));
            }
        }
    }

    public interface SubtitleViewListener {
        void onRotateChanged(int id, float degree, boolean needUpdate);

        void onScaleChanged(int id, float scaleFactor, float screenChangePer);

        void onScaleChanged(int id, float scaleFactor);

        void onActionCancel(int x);

        void onActionEnd(int x);

        void onActionDown(int x);

        void onPositionChanged(int stickerId, float x, float y);
        void onMoveOrScale(int curSelectIndex, float scaleX);
        void onScaleChanged(int stickerId, float scaleFactor, boolean finished);

        void onRotateChanged(int stickerId, float scaleFactor, float rotateDegress);

        void onClip(int stickerId);

        void onDelete(int stickerId);
    }
    /** The PIP gesture listener (gestureListenerPIP) under the name its callers use. */
    GestureDetector.GestureListenerPIP gestureListener = gestureListenerPIP;

    private void updateSubtitleExportTimes() {
        List<RecordBean> recordList = editor_context.getInstance().getRecordList();
        if (recordList != null && recordList.size() > 0) {
            //遍历片段 更改起始
            for (int i = 0; i < recordList.size(); ++i) {
                RecordBean recordBean = recordList.get(i);
                if (recordBean != null && recordBean.getXfSubtitleVoiceTransfer() != null && recordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds.size() > 0) {
                    long startTime = recordBean.getStartTime();
                    long endTime = recordBean.getEndTime();
                    long rawStartTime = recordBean.getPlayOffsetTime();
                    long rawEndTime = recordBean.getPlayOffSetEndTime();

                    //源时间
                    long srcStartTime = startTime - rawStartTime;
                    long rawMediaEndTime = endTime + rawEndTime;
                    //源长度
                    long srcDuration = rawMediaEndTime - srcStartTime;

                    List<Integer> mlstXunfeiSubtilteIds = recordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds;

                    for (int j = 0; j < mlstXunfeiSubtilteIds.size(); ++j) {

                        BaseChildView baseChildView = childViews.get(mlstXunfeiSubtilteIds.get(j));
                        if (baseChildView != null && baseChildView.sticker != null && baseChildView.sticker instanceof XunfeiSubtitleSticker) {
                            long lStartTimeInClip = ((XunfeiSubtitleSticker) baseChildView.sticker).lStartTimeInClip;
                            long lEndTimeInclip = ((XunfeiSubtitleSticker) baseChildView.sticker).lEndTimeInClip;

                            //字幕在裁剪起点之前结束或在裁剪终点之后开始 不导出
                            if (rawStartTime > lEndTimeInclip) {
                                ((XunfeiSubtitleSticker) baseChildView.sticker).needExport = false;
                            } else if (srcDuration - rawEndTime < lStartTimeInClip) {
                                ((XunfeiSubtitleSticker) baseChildView.sticker).needExport = false;
                            } else {
                                long clipStartTime1, clipEndTime1;
                                if (rawStartTime > lStartTimeInClip) {
                                    clipStartTime1 = rawStartTime;
                                } else {
                                    clipStartTime1 = lStartTimeInClip;
                                }

                                // The end is pulled back by the amount that rawEndTime exceeds
                                // srcDuration minus the subtitle end. Otherwise the subtitle
                                // keeps its own end.
                                if (rawEndTime > (srcDuration - lEndTimeInclip)) {
                                    clipEndTime1 = lEndTimeInclip - (rawEndTime - (srcDuration - lEndTimeInclip));
                                } else {
                                    clipEndTime1 = lEndTimeInclip;
                                }
                                startTime = srcStartTime + clipStartTime1;
                                endTime = srcStartTime + clipEndTime1;
                                ((XunfeiSubtitleSticker) baseChildView.sticker).exportStartT = startTime;
                                ((XunfeiSubtitleSticker) baseChildView.sticker).exportEndT = endTime;
                                ((XunfeiSubtitleSticker) baseChildView.sticker).exportClipStart = clipStartTime1;
                                ((XunfeiSubtitleSticker) baseChildView.sticker).exportClipEnd = clipEndTime1;
                                Log.d("mtest", "baseChildView.sticker :" + baseChildView.sticker.getIndex() + "  st: " + startTime + "  et: " + endTime);
                            }
                        }
                    }
                }

            }
        }
    }

    /*
        计算导出尺寸与预览尺寸的缩放比例
     */
    private float computeExportScale() {
        int surfaceViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int surfaceViewHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        int exportWidth = VideoSettingController.getInstance().getResolutionWidth();
        int exportHeight = VideoSettingController.getInstance().getResolutionHeight();
        Log.d("mtest", "预览width: " + surfaceViewWidth + " 预览 height: " + surfaceViewHeight);
        Log.d("mtest", "导出width: " + exportWidth + " 导出 height: " + exportHeight);
        float value = 1;
        if (exportWidth > 0 && exportHeight > 0 && surfaceViewWidth > 0 && surfaceViewHeight > 0) {
            double exportPreviewScaleW = 1.0 * exportWidth / surfaceViewWidth;
            double exportPreviewScaleH = 1.0 * exportHeight / surfaceViewHeight;
            Log.d("mtest", "exportPreviewScaleW: " + exportPreviewScaleW + " exportPreviewScaleH: " + exportPreviewScaleH);
            double ratioScaleW = utils.roundDouble(exportPreviewScaleW, 2, 1);
            double ratioScaleH = utils.roundDouble(exportPreviewScaleH, 2, 1);
            Log.d("mtest", "ratioScaleW: " + ratioScaleW + " ratioScaleH: " + ratioScaleH);
            double min, max;
            if (ratioScaleW < ratioScaleH) {
                min = ratioScaleW;
            } else {
                min = ratioScaleH;
            }
            if (ratioScaleW > ratioScaleH) {
                max = ratioScaleW;
            } else {
                max = ratioScaleH;
            }

            if (!(Math.abs(ratioScaleW - ratioScaleH) >= 0.5)) {
                if (max <= 1) {
                    value = (float) max;
                } else if (min >= 1) {
                    value = (float) min;
                }
            }

            Log.d("mtest", "value: " + value);
        }
        return value;
    }


    private void initGestureDetector() {
        gestureDetector = new GestureDetector();
        gestureDetector.setSubtitleView(this);
        gestureDetector.setGestureListenerPIP(gestureListener);
        gestureDetector.setGestureListener(new SubtitleGestureListener(this));
        gestureDetector.setGestureDetectorListener(new DeleteForwarder(this));
    }

    final void resetSubtitleLines() {
        if (subtitleViewLineHelper != null) {
            subtitleViewLineHelper.hideReferenceLine();
        }
        lineVisible = false;
        subtitleView.invalidate();
    }

    final void refreshPipFragment() {
        if (pipVideoFragment != null) {
            pipVideoFragment.refreshSelfChange();
        }
    }

    final void scaleView(BaseChildView currentView, float scale) {
        if (currentView == null) return;
        if (scale <= 0) return;
        //画中画、进度条和像素化贴纸不在此处缩放
        boolean pixelation = false;
        if (currentView.getType() == MaterialTypeEnum.PIP_VIDEO
                || currentView.getType() == MaterialTypeEnum.PROGRESS
                || (currentView.sticker != null && currentView.sticker.isPixelation())) {
            pixelation = true;
        }
        if (pixelation) return;
        if (scale >= 1) {
            if (currentView.getRlActionContainer() != null) {
                if (currentView.getType() != MaterialTypeEnum.PIP_VIDEO
                        && currentView.getType() != MaterialTypeEnum.PROGRESS
                        && (currentView.sticker == null || !currentView.sticker.isPixelation())) {
                    currentView.getRlActionContainer().setScaleX(scale);
                    currentView.getRlActionContainer().setScaleY(scale);
                }
                currentView.setScaleFactor(scale);
                if (currentView.getBaseSticker() != null) {
                    currentView.getBaseSticker().setScaleFactor(scale);
                }
            }
            if (currentView.getScaleX() < 1) {
                currentView.setScaleX(1f);
                currentView.setScaleY(1f);
            }
            //在画中画选择状态调整大小需同步调整RlActionWindow
            if (currentView.getType() == MaterialTypeEnum.PIP_VIDEO
                    || currentView.getType() == MaterialTypeEnum.PROGRESS) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) currentView.getRlActionWindow().getLayoutParams();
                if (relativeLayoutParams != null) {
                    float width = currentView.getRlActionContainer().getWidth() * scale;
                    float height = currentView.getRlActionContainer().getHeight() * scale;
                    width = width + currentView.getMargin();
                    height = height + currentView.getMargin();

                    relativeLayoutParams.width = (int) (width);
                    relativeLayoutParams.height = (int) (height);
                    currentView.getRlActionWindow().setLayoutParams(relativeLayoutParams);
                }
            }
            FrameLayout.LayoutParams layoutParams = (LayoutParams) currentView.getLayoutParams();
            if (layoutParams != null) {
                float width = currentView.getRlActionContainer().getWidth() * scale;
                float height = currentView.getRlActionContainer().getHeight() * scale;
                width = width + currentView.getMargin();
                height = height + currentView.getMargin();
                layoutParams.width = (int) (width);
                layoutParams.height = (int) (height);
                currentView.setLayoutParams(layoutParams);
            }
        } else {
            if (currentView != null) {
                if (currentView.getRlActionContainer() != null) {
                    currentView.getRlActionContainer().setScaleX(1f);
                    currentView.getRlActionContainer().setScaleY(1f);
                }
                if (currentView.getType() == MaterialTypeEnum.PIP_VIDEO
                        || currentView.getType() == MaterialTypeEnum.PROGRESS
                        || (currentView.sticker != null && currentView.sticker.isPixelation())) {
                    currentView.setScaleFactor(scale);
                    if (currentView.getBaseSticker() != null) {
                        currentView.getBaseSticker().setScaleFactor(scale);
                    }
                    if (currentView.getRlActionContainer() != null) {
                        currentView.getRlActionContainer().setScaleX(1f);
                        currentView.getRlActionContainer().setScaleY(1f);
                    }
                } else {
                    currentView.setScaleX(scale);
                    currentView.setScaleY(scale);
                    currentView.setScaleFactor(scale);
                    if (currentView.getBaseSticker() != null) {
                        currentView.getBaseSticker().setScaleFactor(scale);
                    }
                    if (currentView.getRlActionContainer() != null) {
                        currentView.getRlActionContainer().setScaleX(1f);
                        currentView.getRlActionContainer().setScaleY(1f);
                    }
                }
            }
        }
    }

    final void updateStickerFromView(int stickerId, boolean invalidateStickerPreview, boolean removePipSticker) {
        BaseChildView childView = childViews.get(stickerId);
        if (childView == null) return;
        if (childView.type == MaterialTypeEnum.PIP_VIDEO || childView.type == MaterialTypeEnum.PROGRESS) {
            calculateAndSavePipPosition(childView, invalidateStickerPreview, removePipSticker);
        } else {
            surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
            surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
            Rect globalRect = new Rect();
            childView.getHitRect(globalRect);
            int realTop = globalRect.top + (int) childView.getIv().getY();
            int realLeft = globalRect.left + (int) childView.getIv().getX();
            int leftMargin = childView.getIv().getWidth();
            int rightMargin = childView.getIv().getHeight();
            int virtualRight = realLeft + (leftMargin / 2);
            int virtualBottom = realTop + (rightMargin / 2);
            Rect contentRect = new Rect();
            childView.getDrawingRect(contentRect);
            int virtualWidth = contentRect.width();
            int virtualHeight = contentRect.height();

            if (virtualRight == 0) { // 尚无位置时取画面中心与视图尺寸
                virtualRight = (int) surfaceWidth / 2;
                virtualBottom = (int) surfaceHeight / 2;
                virtualWidth = (int) childView.width;
                virtualHeight = (int) childView.height;
            }
            BaseSticker sticker = StickerController.getInstance().getSticker(childView.stickerId);
            if (sticker == null) return;
            sticker.setPosition(1.0 * virtualRight / surfaceWidth, 1.0 * virtualBottom / surfaceHeight, 1.0 * (virtualRight + virtualWidth) / surfaceWidth, 1.0 * (virtualBottom + virtualHeight) / surfaceHeight);
            sticker.setRange(sticker.getStartTime(), sticker.getEndTime());
            sticker.setScaleFactor(childView.scaleFactor);
            sticker.setRotateDeg(childView.rotateDeg);
            sticker.setTranslateX(childView.translateX);
            sticker.setTranslateY(childView.translateY);
            if (invalidateStickerPreview) {
                StickerController.getInstance().updateSticker(sticker, false);
            }
            if (sticker instanceof PIPVideoSticker) {
                if (removePipSticker) {
                    MaterialManager.getInstance().removePipSticker((PIPVideoSticker) sticker);
                }
            }
        }
    }

    private void initViews(Context context) {
        edgeInsetStart = com.media.editor.util.ScreenUtil.dip2px(getContext(), 20f);
        paddingPx = edgeInsetStart + com.media.editor.util.ScreenUtil.dip2px(getContext(), 29f);
        dipPx = com.media.editor.util.ScreenUtil.dip2px(getContext(), 1f);
        minClipSize = edgeInsetStart + dipPx;
        halfStrokePx = dipPx / 2;
        controlPadding = com.media.editor.util.ScreenUtil.dip2px(getContext(), 28f);
        subtitleView = this;
        mContext = context;
        childViews = new LinkedHashMap<>();
        initGestureDetector();
        subtitleViewLineHelper = new SubtitleViewLineHelper();
        subtitleViewLineHelper.init();
        initLinePaint();
        controlActionView = new ControlActionView(mContext);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        controlActionView.setLayoutParams(frameLayoutParams);
        controlActionView.setVisibility(View.GONE);
        addView(controlActionView);
    }


    final void syncStickerNoSave(BaseChildView currentBaseChildView) {
        if (currentBaseChildView == null) return;
        BaseSticker sticker = StickerController.getInstance().getSticker(
                currentBaseChildView.stickerId);
        if (sticker == null) return;
        if (currentBaseChildView.getIv().getWidth() > 0 && currentBaseChildView.getIv().getHeight() > 0) {
            sticker.setWidth(currentBaseChildView.getIv().getWidth());
            sticker.setHeight(currentBaseChildView.getIv().getHeight());
        }
        sticker.setScaleFactor(currentBaseChildView.scaleFactor);
        sticker.setRotateDeg(currentBaseChildView.rotateDeg);
        sticker.setTranslateX(currentBaseChildView.translateX);
        sticker.setTranslateY(currentBaseChildView.translateY);
        StickerController.getInstance().updateStickerNoSave(sticker, false);
    }


    /** Gives every Xunfei subtitle of the touched one's group the same transform. */
    void adsorbXY(BaseChildView baseChildView) {
        if (baseChildView == null) return;
        final float tx = baseChildView.translateX;
        final float ty = baseChildView.translateY;
        final float r = baseChildView.rotateDeg;
        final float sf = baseChildView.scaleFactor;
        final float s = baseChildView.getScaleX();
        BaseSticker baseSticker = baseChildView.getBaseSticker();
        if ( baseSticker == null || !(baseSticker instanceof XunfeiSubtitleSticker)) return;
        String id = baseSticker.mStrMediaId;
        if (voiceRecordHelper == null) {
            voiceRecordHelper = new com.media.editor.xunfei.record.RecordSubtitleModifyHelper();
        }
        List<Integer> list = null;
        XunfeiSubtitleSticker xunfeiSubtitleSticker = (XunfeiSubtitleSticker) baseSticker;
        if (xunfeiSubtitleSticker.xfType == XFSubtitleTypeEnum.VIDEO.getId()) {
            MediaData mediaData = voiceRecordHelper.findClipById(id);
            if (mediaData == null || mediaData.mlstXunfeiSubtilteIds == null || mediaData.mlstXunfeiSubtilteIds.size() == 0) {
                return;
            }
            list = mediaData.mlstXunfeiSubtilteIds;
        } else if (xunfeiSubtitleSticker.xfType == XFSubtitleTypeEnum.AUDIO_RECORD.getId()) {
            XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer = voiceRecordHelper.findRecordById(id);
            if (xfSubtitleVoiceTransfer == null || xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds == null ||
                    xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() == 0) {
                return;
            }
            list = xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds;
        }
        if (subtitleGroupHelper == null) {
            subtitleGroupHelper = new com.media.editor.material.helper.BatchCreateModifySubtitleHelper();
        }
        if (list == null || list.size() == 0) return;
        final int stickerId = list.get(list.size() - 1);
        subtitleGroupHelper.forEachSticker(this, list, new BatchApplyCallback(this, s, tx, ty, r, sf, stickerId));
    }


    private void applyXMirror(BaseChildView activeChildView) {
        if (activeChildView == null) return;
        Logger2.e("SubtitleView", "左右镜像");
        if (activeChildView.type != MaterialTypeEnum.PIP_VIDEO && activeChildView.getRlActionContainer() != null) {
            activeChildView.getRlActionContainer().setScaleX((float) activeChildView.getxMirror());
        }
        com.media.editor.eventbus.EventbusEvents.StickerControlEvent stickerControlEvent = new com.media.editor.eventbus.EventbusEvents.StickerControlEvent();
        stickerControlEvent.stickerId = activeChildView.getStickerID();
        stickerControlEvent.controlView = GestureDetector.ControlView.HORIZONTAL_REVERAL;
        stickerControlEvent.type = activeChildView.getType();
        stickerControlEvent.xMirror = activeChildView.getxMirror();
        EventBusHelper.post(stickerControlEvent);
    }

    public static int[] getSurfaceViewWidthAndHeight() {
        int surfaceViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        if (surfaceViewWidth <= 0) {
            return new int[]{SubtitleView.surfaceViewWidth, SubtitleView.surfaceViewHeight};
        } else {
            return new int[]{surfaceViewWidth, PlayerLayoutControler.getInstance().getSurfaceViewHeight()};
        }
    }

    private void applyYMirror(BaseChildView activeChildView) {
        if (activeChildView == null) return;
        Logger2.e("SubtitleView", "上下镜像");
        if (activeChildView.type != MaterialTypeEnum.PIP_VIDEO && activeChildView.getRlActionContainer() != null) {
            activeChildView.getRlActionContainer().setScaleY((float) activeChildView.getyMirror());
        }
        EventbusEvents.StickerControlEvent event = new EventbusEvents.StickerControlEvent();
        event.stickerId = activeChildView.getStickerID();
        event.controlView = GestureDetector.ControlView.VERTICAL_REVERAL;
        event.type = activeChildView.getType();
        event.yMirror = activeChildView.getyMirror();
        EventBusHelper.post(event);
    }



    private void addViewByLayer(BaseChildView baseChildView) {
        if (baseChildView == null) {
            Logger2.warn("SubtitleView", " addViewByLayer baseChildView is null " +
                    "baseChildView: " + baseChildView);
            return;
        }
        //根据层级关系插入view 字幕>贴纸、画中画图片>画中画视频
        int count = getChildCount();
        MaterialTypeEnum addViewType = baseChildView.getType();
        boolean addAccept = false;
        if (MaterialTypeEnum.PIP_PIC == addViewType
                || MaterialTypeEnum.STICKER == addViewType
                || MaterialTypeEnum.PROGRESS == addViewType
                || MaterialTypeEnum.SUBTITLE == addViewType
                || MaterialTypeEnum.PIP_VIDEO == addViewType) {
            addAccept = true;
        } else {
            Logger2.warn("SubtitleView",
                    " addViewByLayer addViewType is not legal : " + addViewType.getName());
        }
        if (addAccept) {
            if (count > 0) {
                int start = count - 1;
                int index = -1;
                int videoIndex = -1;
                int imageIndex = -1;
                int subtitleIndex = -1;
                for (int i = start; i >= 0; --i) {
                    try {
                        View view = getChildAt(i);
                        if (view != null && view instanceof BaseChildView) {
                            BaseChildView childView = (BaseChildView) view;
                            if (childView != null) {
                                MaterialTypeEnum materialTypeEnum = childView.getType();
                                if (addViewType == materialTypeEnum) {
                                    index = i;
                                    break;
                                } else if (MaterialTypeEnum.SUBTITLE == materialTypeEnum) {
                                    if (subtitleIndex == -1) {
                                        subtitleIndex = i;
                                    }
                                } else if (MaterialTypeEnum.PIP_PIC == materialTypeEnum
                                        || MaterialTypeEnum.STICKER == materialTypeEnum
                                        || MaterialTypeEnum.PROGRESS == materialTypeEnum) {
                                    if (imageIndex == -1) {
                                        imageIndex = i;
                                    }
                                } else if (MaterialTypeEnum.PIP_VIDEO == materialTypeEnum || materialTypeEnum == MaterialTypeEnum.PROGRESS) {
                                    if (videoIndex == -1) {
                                        videoIndex = i;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (index == -1) {
                    if (MaterialTypeEnum.PIP_PIC == addViewType
                            || MaterialTypeEnum.STICKER == addViewType) {
                        if (videoIndex != -1) {
                            addView(baseChildView, videoIndex + 1);
                        } else {
                            addView(baseChildView, 0);
                        }
                    } else if (MaterialTypeEnum.SUBTITLE == addViewType) {
                        addView(baseChildView);
                    } else if (MaterialTypeEnum.PIP_VIDEO == addViewType) {
                        addView(baseChildView, 0);
                    } else if (MaterialTypeEnum.PROGRESS == addViewType) {
                        addView(baseChildView, 0);
                    }
                } else if (index == start) {
                    addView(baseChildView);
                    Log.e("error", "字幕、贴纸、画中画添加成功index == count-1  count: " + count + " index: " + index);
                } else {
                    addView(baseChildView, index + 1);
                    Log.e("error", "字幕、贴纸、画中画添加成功index == count-1  count: " + count + " index: " + index);
                }
            } else {
                addView(baseChildView);
            }
        }
    }

    public boolean editEnabled;
    // 片尾素材在竖屏(9:16)、方形(1:1)、横屏(16:9)下的缩放
    float tailScalePortrait;
    float tailScaleSquare;
    float tailScaleLandscape;
    // 片尾素材在竖屏(9:16)、方形(1:1)、横屏(16:9)下的纵向中心位置比例
    float tailCentreYPortrait;
    float tailCentreYSquare;
    float tailCentreYLandscape;

    private float[] rotatePoint(float cx, float cy, float px, float py, float theta) {
        float[] rotatedPoint = new float[2];

        float dx = px - cx;
        float dy = cy - py;
        double radians = theta * 0.017453292F;

        rotatedPoint[0] = dx * (float) Math.cos(radians) - dy * (float) Math.sin(radians) + cx;
        rotatedPoint[1] = dx * (float) Math.sin(radians) + dy * (float) Math.cos(radians) - cy;
        return rotatedPoint;
    }
    /**
     * 处理PIP位置宽高
     */
    final void dealPipPosition(final BaseChildView baseChildView) {
        if(baseChildView.getType() != MaterialTypeEnum.PIP_VIDEO && baseChildView.getType() != MaterialTypeEnum.PROGRESS) {
            return;
        }
        int viewWidth = baseChildView.getWidth();
        int widthValue;
        int heightValue;
        widthValue = viewWidth;
        widthValue -= baseChildView.getMargin();
        heightValue = baseChildView.getHeight();
        heightValue -= baseChildView.getMargin();
        float width_get = this.getWidth();
        float height_get = this.getHeight();

        float per;
        if(Math.abs(width_get) == 0.0f
                || Math.abs(height_get) == 0.0f) {
            return;
        }

        if (baseChildView.sticker.widthToHuaFuMark) {
            per = widthValue / width_get;
        } else {
            per = heightValue / height_get;
        }

        float centreX = (baseChildView.getX() + viewWidth / 2) / width_get;
        float centreY = (baseChildView.getY()+ baseChildView.getHeight() / 2) / height_get;
        if (per > 10) {
            per = 10;
        }
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "dealPIP_XY-"
                + "width_surface->" + width_get
                + "-height_surface->" + height_get
                + "-width_content->" + widthValue
                + "-height_content->" + heightValue
                + "-per->" + per);
        if(baseChildView.getType() == MaterialTypeEnum.PROGRESS) {
            per = 1.0f;
            centreX = 0.5f;
        }
        baseChildView.sticker.setPosition(centreX, centreY, per, per);
        baseChildView.sticker.setScaleFactor(per);
        baseChildView.sticker.setScalePIP(per);
        baseChildView.sticker.setCentreX_Per(centreX);
        baseChildView.sticker.setCentreY_Per(centreY);

        //更新宽高
        baseChildView.sticker.setWidth(widthValue);
        baseChildView.sticker.setHeight(baseChildView.getHeight() - baseChildView.getMargin());

        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "baseChildView.getX()->" + baseChildView.getX()
                + "-baseChildView.getY()->" + baseChildView.getY());
        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "baseChildView.getTranslateX()->" + baseChildView.getTranslateX()
                + "-baseChildView.getTranslateY()->" + baseChildView.getTranslateY());

        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "dealPIP_XY-"
                + "width_baseChildView->" + viewWidth
                + "-width_content->" + widthValue
                + "-width_surface->" + width_get
                + "-per->" + per);
        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "centreX->" + centreX
                + "-centreY->" + centreY);

        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "getScaleX->" + baseChildView.getScaleX());
    }

    /**
     * 判断某点是否在矩形内
     * @param pPointX   待判断点的x
     * @param pPointY   待判断点的y
     * @param pLeft     矩形左边界
     * @param pTop      矩形上边界
     * @param pRight    矩形右边界
     * @param pBottom   矩形下边界
     * @return 若pPointX,pPointY在矩形内，返回true；否则返回false
     */
    public static boolean isPointInRect(float pPointX, float pPointY, float pLeft, float pTop, float pRight, float pBottom) {
        return pPointX >= pLeft && pPointX <= pRight
                && pTop <= pPointY && pPointY <= pBottom;
    }

    final void setControlActionViewSize(ActionType actType) {
        applyControlState(actType, -1);
    }

    /**
     * 尾巴，设置底部的位置
     * @param sticker
     */
    private void applyBottomTailLayout(BaseSticker sticker) {
        CourseLogger.info("dbg02", "191014s-" + "SubtitleView-" + "applyTailSet_"
                + "pip" + "_"
                + "bottom"
                + "-1-"
                + "sticker.width_original->" + sticker.width_original
                + "-sticker.height_original->" + sticker.height_original);
        float _width = Fragment_SimpleEdit.previewAspect;//宽高比

        sticker.width_original = 500;
        sticker.height_original = 130;

        sticker.width_original = 114;
        sticker.height_original = 32;
        float targetAspect = (float)(sticker.width_original) / (float)(sticker.height_original);//宽除以高

        float per = tailScalePortrait;
        float perY = tailCentreYPortrait;
        //按画面宽高比在竖屏、方形、横屏三档之间插值缩放和纵向位置
        if(!(_width <= 0.5625f)) {
            if(_width < 1.0f) {
                per -= (per - tailScaleSquare) * ((_width - 0.5625f) / 0.4375f);
                perY = (perY + tailCentreYSquare) / 2.0f;
            } else if(!(_width < 1.7777778f)) {
                per = tailScaleLandscape;
                perY = tailCentreYLandscape;
            } else {
                per = tailScaleSquare - (tailScaleSquare - tailScaleLandscape) * ((_width - 1.0f) / 0.7777778f);
                perY = (tailCentreYSquare + tailCentreYLandscape) / 2.0f;
            }
        }

        if(_width >= targetAspect) {
            per = 1.0f / targetAspect / (per / _width);
        }
        sticker.setScaleFactor(per);
        sticker.setScalePIP(per);
        sticker.setCentreX_Per(0.5f);
        sticker.setCentreY_Per(perY);
        float width_fill_parent = getWidth() * per;
        sticker.setWidth((int) (width_fill_parent));
        sticker.setHeight((int) (width_fill_parent / targetAspect));
        sticker.setTranslateX(translateX);
        sticker.setTranslateY(translateY);
        translateX = 0;
        translateY = getHeight() * perY - getHeight()/2;
        sticker.setTranslateY(translateY);

        CourseLogger.info("dbg02", "191014s-" + "SubtitleView-" + "applyTailSet_"
                + "pip" + "_"
                + "bottom"
                + "-sticker.getWidth()->" + sticker.getWidth()
                + "-sticker.getHeight()->" + sticker.getHeight()
                + "-sticker.width_original->" + sticker.width_original
                + "-sticker.height_original->" + sticker.height_original
                + "-translateX->" + translateX
                + "-translateY->" + translateY
                + "-scale_will->" + per
                + "-perY->" + perY
        );

    }

    /**
     * This is static and writes the shared static defaults tailCentreY_Per and tailScalePIP, so
     * the last call wins for every instance. It also overwrites the sticker's original size to
     * 310x60, an aspect of about 5.1667.
     */
    public static float adjustTailSticker(BaseSticker sticker) {
        sticker.width_original = 310;
        sticker.height_original = 60;

        float perY;
        float _width = Fragment_SimpleEdit.previewAspect;//宽高比
        float targetAspect = (float)(sticker.width_original) / (float)(sticker.height_original);//宽除以高

        float per = 0.1388889f;
        if(_width <= 9f / 16f) {
            perY = baseHeightPer - (ratioK + bottomMarginPer) / 2f;
        } else if(!(_width < 1)) {
            if(_width == 1) {
                perY = baseHeightPer - bottomMarginPer;
            } else if(_width < 1.7777778f) {
                per = 0.13038194f;
                perY = baseHeightPer - (alternateHeightPer + bottomMarginPer) / 2f;
            } else {
                per = 0.1218750f;
                perY = baseHeightPer - alternateHeightPer;
            }
        } else {
            perY = baseHeightPer - (ratioK + bottomMarginPer) / 2f;
        }

        if(_width >= targetAspect) {
            per = 1.0f / targetAspect / (per / _width);
        }

        tailCentreY_Per = perY;
        tailScalePIP = per;
        return targetAspect;
    }

    /**
     * 画中画素材：非mp4使用默认布局，mp4使用底部尾巴布局
     */
    private void applyPipLayout(BaseSticker sticker) {
        try {
            if(sticker instanceof PIPVideoSticker) {
                if (!sticker.getPath().toLowerCase().endsWith(".mp4")) {
                    float targetAspect = adjustTailSticker(sticker);
                    applyPipTopLayout(sticker, targetAspect);
                } else {
                    applyBottomTailLayout(sticker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void applyCreditsLayout(BaseSticker sticker) {
        try {
            if(sticker instanceof ChartletSticker && sticker.getPath().toLowerCase().endsWith("videoedit_credits_logo.png")) {
                applyBottomTailLayout(sticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleTouch(MotionEvent e) {
        if(!editEnabled) {
            if(hasPendingEdit()) {
                return true;
            } else {
                if(confirmEditHint) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.confirm_before_edit));
                }
                return true;
            }
        }
        //如果当前操作的对象为null，就使用被选中的对象操作
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else if(curBaseChildView.stickerId != selectedIndex) {
            curBaseChildView = childViews.get(selectedIndex);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                resetSubtitleLines();
                GestureDetector.ControlView controlView;
                if(null == curBaseChildView || !curBaseChildView.isSelected
                        || null == (controlView = gestureDetector.getControlView())
                        || controlView == GestureDetector.ControlView.NONE) {
                    try {
                        BaseSticker __sticker = childViews.get(selectedIndex).getBaseSticker();
                        if(null != __sticker.mediaStyle && MediaStyle.tail == __sticker.mediaStyle) {
                            if(__sticker.tail_pos == 2) {
                                if(AuxHelper.getInstance().isClickAllowed()) {
                                    stickerListener.onItemSelected(childViews.get(selectedIndex).stickerId);
                                }
                            }
                            return true;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    if (System.currentTimeMillis() - lastTouchTime < 200
                            && childViews.get(selectedIndex) != null
                            && childViews.get(selectedIndex).dragArmed && childViews.get(selectedIndex).isLocked && childViews.get(selectedIndex).isSelected) {
                        //双击设置信息
                        if(AuxHelper.getInstance().isClickAllowed()) {
                            stickerListener.onItemSelected(childViews.get(selectedIndex).stickerId);
                            childViews.get(selectedIndex).isLocked = false;
                        }
                        return true;
                    }
                    //单击空白处，有效
                    if (System.currentTimeMillis() - lastTouchTime < 200
                            && childViews.get(selectedIndex) != null
                            && !childViews.get(selectedIndex).isLocked && canDrag) {
                        if (null != stickerListener) {
                            stickerListener.onFinish();
                        }
                        unselectCurrentView();
                        if (null != stickerListener) {
                            stickerListener.onItemRemoved(-1);
                        }
                    }

                    if(childViews.get(selectedIndex) != null) {
                        childViews.get(selectedIndex).isLocked = false;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (null != childViews && childViews.size() > 0) {
                    lastTouchTime = System.currentTimeMillis();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetSubtitleLines();
                break;
        }

        if (curBaseChildView != null && curBaseChildView.isSelected) {
            gestureDetector.onTouchEvent(e, curBaseChildView, controlActionView);
        }

        return true;
    }

    public void logViewHierarchy(ViewGroup hViewGroup) {
        CourseLogger.infoDefault(!CourseLogger.debugEnabled ? "" : "200426r-" + "SubtitleView-" + "fixPostissson-" + "hViewGroup->" + hViewGroup.getClass().getSimpleName());
        for(int j = 0; j < hViewGroup.getChildCount(); j++) {
            CourseLogger.infoDefault(!CourseLogger.debugEnabled ? "" : "200426r-" + "SubtitleView-" + "fixPostissson-" + "hViewGroup.getChildAt(j)->" + hViewGroup.getChildAt(j).getClass().getSimpleName()
                    + "-width->" + hViewGroup.getChildAt(j).getLayoutParams().width
                    + "-height->" + hViewGroup.getChildAt(j).getLayoutParams().height
                    + "-getWidth->" + hViewGroup.getChildAt(j).getWidth()
                    + "-getHeight->" + hViewGroup.getChildAt(j).getHeight()
            );
            if(hViewGroup.getChildAt(j) instanceof ViewGroup) {
                logViewHierarchy((ViewGroup) hViewGroup.getChildAt(j));
            }
        }
    }

    /**
     * 更新像素化位置
     */
    public BaseChildView updatePixelationPos(float minPixelationTime, float maxPixelationTime, int index, PixelationNewFragment pixelationFragment, BaseChildView pixelationBaseChildView) {
        CourseLogger.info("dbg02", "190419px-" + "SubtitleView-" + "updatePixelationPos-"
                + "pixelationBaseChildView" + "->" + pixelationBaseChildView);
        if(null != pixelationBaseChildView) {
            try {
                CourseLogger.info("dbg02", "190419px-" + "SubtitleView-" + "updatePixelationPos-"
                        + "isPixelation" + "->" + pixelationBaseChildView.getBaseSticker().isPixelation());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pixelationBaseChildView.updatePixelationPos(minPixelationTime, maxPixelationTime, index);
            pixelationBaseChildView.pixelationFragment = pixelationFragment;
            return pixelationBaseChildView;
        }
        //如果当前操作的对象为null，就使用被选中的对象操作
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else if(curBaseChildView.stickerId != selectedIndex) {
            curBaseChildView = childViews.get(selectedIndex);
        }

        if (curBaseChildView != null) {
            curBaseChildView.updatePixelationPos(minPixelationTime, maxPixelationTime, index);
            curBaseChildView.pixelationFragment = pixelationFragment;
        }

        return curBaseChildView;
    }

    /**
     * 将子view与画布同步
     */
    public void updatePosPip(float centreScreenWidth, float centreScreenHeight, BaseChildView baseChildView) {
        float centreX_show = baseChildView.clipCenterX;
        float centreY_show = baseChildView.clipCenterY;
        float width_surface = centreScreenWidth;
        float height_surface = centreScreenHeight;
        centreScreenWidth = centreX_show * centreScreenWidth;
        centreScreenHeight = centreY_show * centreScreenHeight;
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "width_parent->" + width_surface
                + "-height_parent->" + height_surface
                + "-centreX_show->" + centreScreenWidth
                + "-centreY_show->" + centreScreenHeight
                + "\n-.centrePerX_show->" + baseChildView.clipCenterX
                + "-.centrePerY_show->" + baseChildView.clipCenterY
                + "-.centrePerX->" + baseChildView.centerXPercent
                + "-.centrePerY->" + baseChildView.centerYPercent
                + "-.getRotateDeg->" + baseChildView.sticker.getRotateDeg()
        );
        //初始化
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams)baseChildView.getRlActionBox().getLayoutParams();
        baseChildView.sticker.leftMarginPIP = lps.leftMargin;
        baseChildView.sticker.topMarginPIP = lps.topMargin;
        baseChildView.sticker.rightMarginPIP = lps.rightMargin;
        baseChildView.sticker.bottomMarginPIP = lps.bottomMargin;
        float[] transformValues = new float[18];//按顺序：四边裁剪比例、clipCenterXY、clipPoint左上右上左下右下点XY、裁剪后宽高、原始宽高
        float width = baseChildView.getWidth() - controlPadding;
        float height = baseChildView.getHeight() - controlPadding;
        float height_now = height;
        height_now -= lps.topMargin + lps.bottomMargin;//减去上下边框后剩余的高
        //计算
        float perX = baseChildView.clipOffsetX + centreScreenWidth;
        float perY = baseChildView.clipOffsetY + centreScreenHeight;
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "width_parent->" + width_surface
                + "-height_parent->" + height_surface
                + "-centreX_show->" + centreScreenWidth
                + "-centreY_show->" + centreScreenHeight
                + "\n-.centrePerX_show->" + baseChildView.clipCenterX
                + "-.centrePerY_show->" + baseChildView.clipCenterY
                + "-.centrePerX->" + baseChildView.centerXPercent
                + "-.centrePerY->" + baseChildView.centerYPercent
                + "-.getRotateDeg->" + baseChildView.sticker.getRotateDeg()
        );
        float _clipLeftTopX = baseChildView.clipLeftTopX + centreScreenWidth;
        float _clipLeftTopY = baseChildView.clipLeftTopY + centreScreenHeight;
        float _clipRightTopX = baseChildView.baseScale + centreScreenWidth;
        float _clipRightTopY = baseChildView.baseRotate + centreScreenHeight;
        float _clipLeftBottomX = baseChildView.baseTranslateX + centreScreenWidth;
        float _clipLeftBottomY = baseChildView.baseTranslateY + centreScreenHeight;
        float _width = width
                - lps.leftMargin
                - lps.rightMargin;
        float _clipRightBottomX = baseChildView.clipRightBottomX + centreScreenWidth;
        float _clipRightBottomY = baseChildView.clipRightBottomY + centreScreenHeight;

        transformValues[0] = lps.leftMargin / width;//左边界确定
        transformValues[1] = lps.topMargin / height;
        transformValues[2] = lps.rightMargin / width;
        transformValues[3] = lps.bottomMargin / height;
        transformValues[4] = centreScreenWidth;
        transformValues[5] = centreScreenHeight;
        transformValues[6] = _clipLeftTopX;
        transformValues[7] = _clipLeftTopY;
        transformValues[8] = _clipRightTopX;
        transformValues[9] = _clipRightTopY;
        transformValues[10] = _clipLeftBottomX;
        transformValues[11] = _clipLeftBottomY;
        transformValues[12] = _clipRightBottomX;
        transformValues[13] = _clipRightBottomY;
        transformValues[14] = _width / width_surface;
        transformValues[15] = height_now / height_surface;
        float origin_clip_height = width / width_surface;
        transformValues[16] = origin_clip_height;
        float origin_clip_width = height / height_surface;
        transformValues[17] = origin_clip_width;

        baseChildView.sticker.transform_clip_left = transformValues[0];
        baseChildView.sticker.transform_clip_top = transformValues[1];
        baseChildView.sticker.transform_clip_right = transformValues[2];
        baseChildView.sticker.transform_clip_bottom = transformValues[3];
        baseChildView.sticker.transform_clip_center_x = centreScreenWidth/width_surface;
        baseChildView.sticker.transform_clip_center_y = centreScreenHeight/height_surface;
        baseChildView.sticker.clipPointLeftTop_x = transformValues[6]/width_surface;
        baseChildView.sticker.clipPointLeftTop_y = transformValues[7]/height_surface;
        baseChildView.sticker.clipPointRightTop_x = transformValues[8]/width_surface;
        baseChildView.sticker.clipPointRightTop_y = transformValues[9]/height_surface;
        baseChildView.sticker.clipPointLeftBottom_x = transformValues[10]/width_surface;
        baseChildView.sticker.clipPointLeftBottom_y = transformValues[11]/height_surface;
        baseChildView.sticker.clipPointRightBottom_x = transformValues[12]/width_surface;
        baseChildView.sticker.clipPointRightBottom_y = transformValues[13]/height_surface;
        baseChildView.sticker.clipWidth = transformValues[14];
        baseChildView.sticker.clipHeight = transformValues[15];
        baseChildView.sticker.transform_clip_width_origin = transformValues[16];
        baseChildView.sticker.transform_clip_height_origin = transformValues[17];

        float hTranslateX = perX - width_surface/2;
        float hTranslateY = perY - height_surface/2;
        baseChildView.setTranslateX(hTranslateX);
        baseChildView.setTranslateY(hTranslateY);
        baseChildView.setTranslationX(hTranslateX);
        baseChildView.setTranslationY(hTranslateY);
        baseChildView.requestLayout();
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "hTranslateX->" + hTranslateX
                + "-hTranslateY->" + hTranslateY
        );

        //同步centrePer
        baseChildView.sticker.setCentreX_Per(perX/width_surface);
        baseChildView.sticker.setCentreY_Per(perY/height_surface);
        float per;
        float width_get = width;
        float height_get = height;
        if (width_surface/height_surface > width_get/height_get) {
            baseChildView.getBaseSticker().widthToHuaFuMark = false;
            per = height_get / height_surface;
        } else {
            baseChildView.getBaseSticker().widthToHuaFuMark = true;
            per = width_get / width_surface;
        }

        baseChildView.sticker.setScalePIP(per);
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "width_parent->" + width_surface
                + "-height_parent->" + height_surface
                + "-width_pip_all->" + width_get
                + "-height_pip_all->" + height_get
                + "-mScale->" + per
        );

        // Only a PIPVideoSticker is refreshed here. Other stickers keep just the fields written
        // above.
        if (baseChildView.getBaseSticker() instanceof PIPVideoSticker) {
            editor_context.getInstance().refreshPipSticker(((PIPVideoSticker)(baseChildView.getBaseSticker())));
        }
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "99"
        );
    }

    /**
     * 选中指定ID的view
     * @param selectId
     */
    public void selectChildView(long selectId, int viewId, long time) {
        refreshClipSubtitles(selectId, viewId, time, false);
    }

    public boolean controlsVisible;

    private boolean editBlocked;



    public void refreshLineHelper() {
        if (subtitleViewLineHelper != null) {
            subtitleViewLineHelper.hideReferenceLine();
        }
        lineVisible = false;
        subtitleView.invalidate();
    }

    /**
     * 取消当前选择的view
     */
    public void unselectCurrentView() {
        Logger2.e(SubtitleView.class.getName(), " unSelectedCurrentView ");
        unselectSticker(selectedIndex);
    }

    /**
     * 取消当前选择并清空选择序号
     */
    public void deselectCurrentView() {
        unselectSticker(selectedIndex);
        selectedIndex = -1;
    }

    /**
     * 清除所有view
     */
    public void clearAllViews() {
        if (childViews == null) {
            return;
        }
        Set<Map.Entry<Integer, BaseChildView>> set = childViews.entrySet();
        Iterator<Map.Entry<Integer, BaseChildView>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BaseChildView> mapItem = iterator.next();
            BaseChildView info = mapItem.getValue();
            if (info == null) {
                continue;
            }
            removeView(info);
        }
        childViews.clear();
        selectedIndex = -1;
        lastSelectedIndex = -1;
        if (controlActionView != null) {
            controlActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this removes the selected view: the sticker delete actions
     * (StickerPopCallback, StickerTextEditCallback, StickerHelper2.deleteSticker) call it for that.
     */
    public boolean isCurrentViewVisible() {
        return deleteView(getCurrentViewIndex());
    }

    /**
     * 根据播放位置显示或隐藏讯飞字幕
     */
    public void updateSubtitleVisibility(long posMs, List<RecordBean> beanList, boolean isUser) {
        if (childViews == null) {
            return;
        }
        if (beanList == null || beanList.size() == 0) {
            return;
        }

        for (int i = 0; i < beanList.size(); i++) {
            RecordBean mRecordBean = beanList.get(i);
            if (mRecordBean == null || mRecordBean.getXfSubtitleVoiceTransfer() == null ||
                    mRecordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds == null ||
                    mRecordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds.size() <= 0) {
                continue;
            }

            double speed = mRecordBean.dbSpeed;
            long textStart = mRecordBean.getStartTime();
            long textEnd = mRecordBean.getEndTime();
            long playOffstartTime = mRecordBean.getPlayOffsetTime();
            long playOffEndTIme = mRecordBean.getPlayOffSetEndTime();
            long startT = textStart - playOffstartTime;
            long endT = textEnd + playOffEndTIme;
            long allMediaAudioDur = endT - startT;
            if (textStart > posMs || posMs > textEnd) {
                List<Integer> idsList = mRecordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds;
                for (int j = 0; j < idsList.size(); j++) {
                    Integer id = idsList.get(j);
                    BaseChildView mVChildView = childViews.get(id);
                    if (mVChildView == null) {
                        continue;
                    }
                    if (mVChildView.sticker == null) {
                        mVChildView.setVisibility(View.INVISIBLE);
                    } else if (mVChildView.sticker instanceof XunfeiSubtitleSticker) {
                        mVChildView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                List<Integer> idsList = mRecordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds;
                for (int j = 0; j < idsList.size(); j++) {
                    Integer id = idsList.get(j);
                    BaseChildView mVChildView = childViews.get(id);
                    if (mVChildView == null) {
                        continue;
                    }
                    if (mVChildView.sticker == null) {
                        mVChildView.setVisibility(View.INVISIBLE);
                    } else if (mVChildView.sticker instanceof XunfeiSubtitleSticker) {
                        long subtilteStartTime = ((XunfeiSubtitleSticker) mVChildView.sticker).lStartTimeInClip;
                        long subtilteEndT = ((XunfeiSubtitleSticker) mVChildView.sticker).lEndTimeInClip;

                        if (playOffstartTime > subtilteEndT) {
                            mVChildView.setVisibility(View.INVISIBLE);
                        } else if (allMediaAudioDur - playOffEndTIme < subtilteStartTime) {
                            mVChildView.setVisibility(View.INVISIBLE);
                        } else {
                            if (playOffstartTime > subtilteStartTime) {
                                subtilteStartTime = playOffstartTime;
                            }
                            long seToEndT = endT - subtilteEndT;
                            if (playOffEndTIme > seToEndT) {
                                subtilteEndT -= playOffEndTIme - seToEndT;
                            }

                            if (posMs >= (subtilteStartTime + startT) && posMs <=
                                    (subtilteEndT + startT)) {
                                mVChildView.setVisibility(View.VISIBLE);
                                if (isUser) {
                                    EventbusEvents.StickerIdEvent idEvent = new EventbusEvents.StickerIdEvent();
                                    idEvent.stickerId = mVChildView.sticker.getIndex();
                                    EventBusHelper.post(idEvent);
                                }
                            } else {
                                mVChildView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏所有讯飞字幕子view
     */
    public void hideXunfeiSubtitles() {
        Set<Map.Entry<Integer, BaseChildView>> set = childViews.entrySet();
        Iterator<Map.Entry<Integer, BaseChildView>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BaseChildView> mapItem = iterator.next();
            BaseChildView mVChildView = mapItem.getValue();
            if (mVChildView == null) {
                continue;
            }
            if (mVChildView.sticker == null) {
                mVChildView.setVisibility(View.INVISIBLE);
            } else if (mVChildView.sticker instanceof XunfeiSubtitleSticker) {
                mVChildView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 距上次调用是否不足 defaultDuration 毫秒
     */
    public boolean hasPendingEdit() {
        boolean ret = false;
        if ((System.currentTimeMillis() - lastTime) < defaultDuration) {
            ret = true;
        }
        lastTime = System.currentTimeMillis();
        return ret;
    }

    /**
     * 显示预览版本
     *
     * @param sticker 贴纸
     */
    public void showPreview(BaseSticker sticker, boolean isShowIngedient) {
        if (sticker == null) {
            Logger2.info("SubtitleView", " previewView sticker is null sticker: " + sticker);
            return;
        }
        if (sticker instanceof EffectSticker) {
            return;
        }
        int index = sticker.getIndex();
        Bitmap tBitmap = sticker.getBitmap();
        MaterialTypeEnum materialType = getMaterialType(sticker);
        float scaleFactor = sticker.getScaleFactor();
        refreshStickerView(index, tBitmap, scaleFactor, materialType, sticker, isShowIngedient);
    }

    public void updateControlView(BaseChildView pipView, boolean isPlaying) {
        ControlActionView mediaActionView = subtitleView.getControlActionView();
        if (mediaActionView != null) {
            mediaActionView.updateActionIcons(pipView, isPlaying);
        }
    }

    /**
     * 触摸事件触发时的 pip主要处理
     */
    public boolean dealTouchEventPIP(MotionEvent motionEvent, boolean isPip) {
        CourseLogger.i("wjw02", "SubtitleView-dealTouchEventPIP-1-event.getAction()->" + motionEvent.getAction());

        if (!editEnabled) {
            return hasPendingEdit() || true;
        }

        if (curBaseChildView == null) {
            curBaseChildView = childViews.get(selectedIndex);
        } else if (curBaseChildView.stickerId != selectedIndex) {
            curBaseChildView = childViews.get(selectedIndex);
        }
        if (curBaseChildView == null) {
            return true;
        }
        if (curBaseChildView.getBaseSticker() != null &&
                (MediaStyle.tail == curBaseChildView.getBaseSticker().mediaStyle ||
                        curBaseChildView.getBaseSticker() instanceof ImageTextSubtitleSticker)) {
            return false;
        }
        //高度未测量时按原始尺寸重置布局
        if (curBaseChildView.getHeight() <= 0) {
            LayoutParams layoutParams = (LayoutParams) curBaseChildView.getLayoutParams();
            layoutParams.width = (int) curBaseChildView.getOriginWidth();
            layoutParams.height = (int) curBaseChildView.getOriginHeight();
            curBaseChildView.setLayoutParams(layoutParams);
            curBaseChildView.requestLayout();
            curBaseChildView.invalidate();
        }

        if (curBaseChildView != null && curBaseChildView.getBaseSticker() != null &&
                curBaseChildView.getBaseSticker().hasKeyFrame() &&
                (curBaseChildView.getForceHideState() || curBaseChildView.getVisibility() != View.VISIBLE)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.have_keyframe_cannot_edit));
            }
            return true;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //设置参考线偏移
                if ((curBaseChildView.getRlActionBox().getVisibility() == View.VISIBLE)) {
                    int rootCenterX = this.getWidth() / 2;
                    int rootCenterY = this.getHeight() / 2;
                    View resize = curBaseChildView.getRlActionBox();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resize.getLayoutParams();
                    float coordinateX = rootCenterX - layoutParams.leftMargin - resize.getWidth() / 2;
                    float coordinateY = rootCenterY - layoutParams.topMargin - resize.getHeight() / 2;
                    float centreX_show = coordinateX + curBaseChildView.getWidth() / 2;
                    float centreY_show = coordinateY + curBaseChildView.getHeight() / 2;
                    subtitleViewLineHelper.setPipOffset(centreX_show - rootCenterX, centreY_show - rootCenterY);
                }
                if (childViews != null && childViews.size() > 0) {
                    lastTouchTime = System.currentTimeMillis();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 200 ms of the down. While pipVideoFragment is set, a tap
                // skips the select and deselect branches. A tap still reaches the gesture detector
                // below: a drag shorter than 200 ms has moved the child, and its onUp hands the
                // place on to the engine.
                if (System.currentTimeMillis() - lastTouchTime < 200 && childViews.get(selectedIndex) != null && pipVideoFragment != null) {
                    break;
                } else if (System.currentTimeMillis() - lastTouchTime < 200 && childViews.get(selectedIndex) != null && childViews.get(selectedIndex).dragArmed && childViews.get(selectedIndex).isLocked) {
                    CourseLogger.i("wjw02", "SubtitleView-dealTouchEventPIP-ACTION_UP-A->");
                    stickerListener.onItemSelected(childViews.get(selectedIndex).stickerId);
                    childViews.get(selectedIndex).isLocked = false;
                    if (subtitleViewLineHelper != null) {
                        subtitleViewLineHelper.hideReferenceLine();
                    }
                    lineVisible = false;
                    subtitleView.invalidate();
                    break;
                } else if (System.currentTimeMillis() - lastTouchTime < 200 && !childViews.get(selectedIndex).isLocked) {
                    //取消选择
                    CourseLogger.i("wjw02", "SubtitleView-dealTouchEventPIP-ACTION_UP-B->");

                    if (stickerListener != null) {
                        stickerListener.onFinish();
                    }
                    unselectCurrentView();
                    if (stickerListener != null) {
                        stickerListener.onItemRemoved(-1);
                    }
                    if (subtitleViewLineHelper != null) {
                        subtitleViewLineHelper.hideReferenceLine();
                    }
                    lineVisible = false;
                    subtitleView.invalidate();
                }
                if (childViews.get(selectedIndex) != null) {
                    childViews.get(selectedIndex).isLocked = false;
                }
                break;
            default:
                break;
        }
        if (curBaseChildView != null && curBaseChildView.isSelected) {
            gestureDetector.onTouchEvent_PIP(motionEvent, curBaseChildView);
        }
        return true;
    }

    public void refreshCurrentView() {
        int curIndex = getCurrentViewIndex();
        deleteView(curIndex);
    }

    /**
     * 打印画中画子view的位置信息
     */
    public void logPipPositions() {
        try {
            if(getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View hView = getChildAt(i);
                    CourseLogger.i("1906245pip-SubtitleView-updatePosPip-" + "i->" + i +
                            "-getWidth()->" + this.getWidth() +
                            "-getHeight()->" + this.getHeight() +
                            "-hView.getWidth()->" + hView.getWidth() +
                            "-hView.getHeight()->" + hView.getHeight() +

                            "-hView.getScaleX()->" + hView.getScaleX() +
                            "-hView.getScaleY()->" + hView.getScaleY() +

                            "-hView.getTranslationX()->" + hView.getTranslationX() +
                            "-hView.getTranslationY()->" + hView.getTranslationY());
                }
            }

            for (int i = 0; i < this.getChildCount(); i++) {
                View hView = this.getChildAt(i);
                if (hView instanceof BaseChildView) {
                    BaseChildView hChildView = (BaseChildView) hView;
                    boolean isPip = hChildView.getType() == MaterialTypeEnum.PIP_VIDEO ? true : false;
                    if (isPip) {

                        int centreX = hChildView.getWidth() / 2;
                        int centreY = hChildView.getHeight() / 2;

                        View outView = hChildView.getLineOutView();
                        final int outWidth = outView.getWidth();
                        final int outHeight = outView.getHeight();

                        CourseLogger.i("wjw02", "1906245pip-SubtitleView-updatePosPip-width_parent->" + (float) this.getWidth() +
                                "-height_parent->" + (float) this.getHeight() +

                                "-width_pip->" + (float) (hChildView.getWidth() - controlPadding) +
                                "-height_pip->" + (float) (hChildView.getHeight() - controlPadding) +

                                "-centreX->" + (float) centreX +
                                "-centreY->" + (float) centreY);

                        CourseLogger.i("wjw02", "200426r-SubtitleView-updatePosPip-" +
                                "centreX_show->" + (hChildView.getRlActionBox().getPivotX() + hChildView.getRlActionBox().getX() + hChildView.getX()) +
                                "-centreY_show->" + (hChildView.getRlActionBox().getPivotY() + hChildView.getRlActionBox().getY() + hChildView.getY()));

                        CourseLogger.i("wjw02", "200519pip-SubtitleView-updatePosPip-" +
                                "getTranslateX->" + hChildView.getTranslateX() +
                                "-getTranslateY->" + hChildView.getTranslateY() +

                                "-getTranslationX->" + hChildView.getTranslationX() +
                                "-getTranslationY->" + hChildView.getTranslationY() +

                                "-getX->" + hChildView.getX() +
                                "-getY->" + hChildView.getY());

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private long defaultDuration;

    /**
     * 导出操作：将贴纸和字幕绘制成导出尺寸的图片
     */
    public void createStickers(Activity mActivity) {
        long start = System.currentTimeMillis();
        float scale = computeExportScale();

        if (childViews == null || childViews.size() <= 0) {
            return;
        }
        if (mActivity != null) {
            EditorHelper.getInstance().showDialogInChildThread(mActivity);
        }

        Set<Map.Entry<Integer, BaseChildView>> set = childViews.entrySet();
        Iterator<Map.Entry<Integer, BaseChildView>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BaseChildView> mapItem = iterator.next();
            BaseChildView mBaseChildView = mapItem.getValue();
            if (mBaseChildView == null || mBaseChildView.sticker == null || !(mBaseChildView.sticker instanceof SubtitleSticker)) {
                continue;
            }
            SubtitleSticker sticker = (SubtitleSticker) mBaseChildView.sticker;
            sticker.needExport = true;
            Log.e("mtest", "index all : " + sticker.getIndex() + "  " + sticker.getText() + "  startT: " + sticker.getStartTime() + " endT: " + sticker.getEndTime());
        }


        updateXunfeiSubtitleRanges();

        updateSubtitleExportTimes();


        //画布的宽度
        surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        int width = VideoSettingController.getInstance().getResolutionWidth();
        int height = VideoSettingController.getInstance().getResolutionHeight();
        Log.d("mtest", "预览width: " + surfaceWidth + " 预览 height: " + surfaceHeight);
        Log.d("mtest", "导出width: " + width + " 导出 height: " + height);
        iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BaseChildView> mapItem = iterator.next();
            BaseChildView hBaseChildView = mapItem.getValue();
            if (hBaseChildView == null || hBaseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {
                continue;
            }
            //排除进度条
            if (hBaseChildView == null || hBaseChildView.getType() == MaterialTypeEnum.PROGRESS) {
                continue;
            }

            BaseSticker baseSticker = StickerController.getInstance().getSticker(hBaseChildView.stickerId);
            if (baseSticker != null) {
                if (hBaseChildView.getType() == MaterialTypeEnum.SUBTITLE) {
                    SubtitleSticker sticker = (SubtitleSticker) baseSticker;
                    if (!sticker.needExport) {
                        hBaseChildView.sticker.setSdcardPath("");
                        continue;
                    }
                    if (baseSticker.applyAnimaAble()) {
                        baseSticker.applyAnimaAble_mark = true;
                        updateSticker3(hBaseChildView);
                        continue;
                    }
                } else {
                    baseSticker.applyAnimaAble_mark = false;
                }
            }
            if (hBaseChildView.getType() == MaterialTypeEnum.SUBTITLE || hBaseChildView.getType() == MaterialTypeEnum.WORDART) {
                //不导出的字幕清空路径
                if (hBaseChildView.sticker != null && hBaseChildView.sticker instanceof SubtitleSticker) {
                    SubtitleSticker DsubtitleSticker = (SubtitleSticker) hBaseChildView.sticker;
                    if (!DsubtitleSticker.needExport) {
                        hBaseChildView.sticker.setSdcardPath("");
                        Log.d("mtest", " baseChildView.sticker: " + hBaseChildView.sticker.getIndex() + "   setSdcardPath(\"\")");
                        continue;
                    }
                }
                captureViewBitmap(hBaseChildView, scale);
            }
            if (hBaseChildView == null || hBaseChildView.bitmap == null || hBaseChildView.bitmap.isRecycled()) {
                continue;
            }

            Bitmap tSrcBitmap = hBaseChildView.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (tSrcBitmap == null || tSrcBitmap.getWidth() == 0) {
                if (!hBaseChildView.bitmap.isRecycled()) {
                    hBaseChildView.bitmap.recycle();
                }
                hBaseChildView.bitmap = null;
                continue;
            }
            float bitmapScaleFactor = hBaseChildView.originWidth / tSrcBitmap.getWidth() * hBaseChildView.scaleFactor;


            bitmapScaleFactor *= scale;

            Bitmap scaledBitmap = BitmapSaver.scaleBitmap(tSrcBitmap, bitmapScaleFactor);
            if (scaledBitmap == null) {
                tSrcBitmap.recycle();
                if (!hBaseChildView.bitmap.isRecycled()) {
                    hBaseChildView.bitmap.recycle();
                }
                hBaseChildView.bitmap = null;
                continue;
            }

            Bitmap bm = BitmapSaver.rotateBitmap(scaledBitmap, hBaseChildView.rotateDeg);
            if (bm == null) {
                tSrcBitmap.recycle();
                scaledBitmap.recycle();
                if (!hBaseChildView.bitmap.isRecycled()) {
                    hBaseChildView.bitmap.recycle();
                }
                hBaseChildView.bitmap = null;
                continue;
            }
            float visualWidth = 0;
            float visualHeight = 0;
            if (hBaseChildView.getType() == MaterialTypeEnum.SUBTITLE || hBaseChildView.getType() == MaterialTypeEnum.WORDART) {
                visualWidth = tSrcBitmap.getWidth();
                visualHeight = tSrcBitmap.getHeight();
            } else if (hBaseChildView.getType() == MaterialTypeEnum.STICKER) {
                visualWidth = scaledBitmap.getWidth();
                visualHeight = scaledBitmap.getHeight();
            }

            MovieFrameListener roateBounds = MovieFrameListener.rotatedBounds(
                    hBaseChildView.translateX * scale + surfaceWidth * scale / 2.0F - (int) visualWidth / 2,
                    hBaseChildView.translateY * scale + surfaceHeight * scale / 2.0F - visualHeight / 2.0F,
                    visualWidth,
                    visualHeight,
                    hBaseChildView.rotateDeg);

            BitmapSaver.drawOnCanvas(
                    bm,
                    (int) (surfaceWidth * scale),
                    (int) (surfaceHeight * scale),
                    roateBounds.x,
                    roateBounds.y,
                    new StickerExportCallback(this, hBaseChildView, scale, bm, scaledBitmap, tSrcBitmap));
        }

        if (mActivity != null) {
            EditorHelper.getInstance().hideDialogInChildThread();
        }
        Log.d("mtest", " updateSticker() over duration: " + (System.currentTimeMillis() - start));
    }

    /**
     * 画中画操作结束时保存位置并回调旋转角度
     */
    public void onChildRotated(BaseChildView hideChild, boolean applyMarl) {
        if (onPipTouchListener != null) {
            calculateAndSavePipPosition(hideChild, false, false);
            dealPipPosition(hideChild);
            gestureListener.dealClipData(true, 0, 0, 0, 0);
            onPipTouchListener.onRotateChanged(hideChild.stickerId, hideChild.getRotateDeg(), applyMarl);
        }
    }

    /**
     * 按 controlsVisible 刷新控制界面
     */
    public void updateControlActionState() {
        ControlActionView controlActionView = this.controlActionView;
        if (controlActionView == null) {
            return;
        }
        if (controlsVisible) {
            controlActionView.setEditVisible(true, null);
        } else {
            controlActionView.setEditVisible(false, null);
        }
    }

    /**
     * 最新的入场动画效果
     */
    public void setLeftInAnimation() {
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
        float x, y;
        if (null != curBaseChildView && (curBaseChildView.getType() == PIP_VIDEO || curBaseChildView.getType() == PROGRESS)) {
            BaseSticker baseSticker = curBaseChildView.getBaseSticker();
            x = getWidth();
            y = getHeight();
            float x_differ = getWidth() / 2;
            try {
                x_differ = curBaseChildView.getLineOutView().getWidth() / 2.0f;
            } catch (Exception e) {
                CourseLogger.info("wjw02", "190423pip-SubtitleView-addLeftIn-Exception->" + e.getMessage());
                e.printStackTrace();
            }
            CourseLogger.info("wjw02", "190423pip-SubtitleView-addLeftIn-x_differ->" + x_differ);
            baseSticker.clip_anmia_start = new float[18];
            fillClipArray(baseSticker.clip_anmia_start, baseSticker);
            translateClipPoints(baseSticker.clip_anmia_start, x, y, -x_differ, 0);
            baseSticker.clip_anmia_end = new float[18];
            fillClipArray(baseSticker.clip_anmia_end, baseSticker);
            translateClipPoints(baseSticker.clip_anmia_end, x, y, x_differ, 0);
        }
    }

    /**
     * 最新的入场动画效果
     */
    public void setBottomInAnimation() {
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
        float x, y;
        if (null != curBaseChildView && (curBaseChildView.getType() == PIP_VIDEO || curBaseChildView.getType() == PROGRESS)) {
            BaseSticker baseSticker = curBaseChildView.getBaseSticker();
            x = getWidth();
            y = getHeight();
            float y_differ = getHeight() / 2;
            try {
                y_differ = curBaseChildView.getLineOutView().getHeight() / 2.0f;
            } catch (Exception e) {
                CourseLogger.info("wjw02", "190423pip-SubtitleView-addBottomIn-Exception->" + e.getMessage());
                e.printStackTrace();
            }
            baseSticker.clip_anmia_start = new float[18];
            fillClipArray(baseSticker.clip_anmia_start, baseSticker);
            translateClipPoints(baseSticker.clip_anmia_start, x, y, 0, y_differ);
            baseSticker.clip_anmia_end = new float[18];
            fillClipArray(baseSticker.clip_anmia_end, baseSticker);
            translateClipPoints(baseSticker.clip_anmia_end, x, y, 0, -y_differ);
        }
    }

    /**
     * 最新的动画效果
     */
    public void setRotateAnimation() {
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
        float x, y;
        if (null != curBaseChildView && (curBaseChildView.getType() == PIP_VIDEO || curBaseChildView.getType() == PROGRESS)) {
            BaseSticker baseSticker = curBaseChildView.getBaseSticker();
            x = getWidth();
            y = getHeight();
            baseSticker.clip_anmia_start = new float[18];
            fillClipArray(baseSticker.clip_anmia_start, baseSticker);
            rotateClipPoints(baseSticker.clip_anmia_start, x, y, 90);
            baseSticker.clip_anmia_end = new float[18];
            fillClipArray(baseSticker.clip_anmia_end, baseSticker);
            rotateClipPoints(baseSticker.clip_anmia_end, x, y, -90);
        }
    }

    public void performRotateGesture() {
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
        if (null != curBaseChildView && (curBaseChildView.getType() == PIP_VIDEO || curBaseChildView.getType() == PROGRESS)) {
            gestureListener.onDown(0, 0, 0);
            gestureListener.onRotated(-1, 0, true);
            gestureListener.onRotated(1, 0, true);
        }
    }

    public void hideCurrentView() {
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
        if (curBaseChildView.getAlpha() != 0) {
            curBaseChildView.setAlpha(0f);
        }
    }

    /**
     * 移除片尾文字贴纸。<br>
     * <t>Remove tail word Sticker.<b>
     */
    public void clearTail() {
        try {
            List<View> tailViews = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof BaseChildView) {
                    BaseChildView childView = (BaseChildView) view;
                    if (MediaStyle.tail == childView.getBaseSticker().mediaStyle) {
                        tailViews.add(view);
                    }
                }
            }
            for (View view : tailViews) {
                removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中片尾文字中的字幕贴纸<br>
     * <t>Select the subtitle sticker of the tail.<b>
     */
    public void startTailEdit() {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof BaseChildView) {
                    BaseChildView childView = (BaseChildView) view;
                    BaseSticker baseSticker = childView.getBaseSticker();
                    if (MediaStyle.tail == baseSticker.mediaStyle && baseSticker.tail_pos == 2
                            && baseSticker instanceof SubtitleSticker) {
                        setSelectedSticker(baseSticker.getIndex());
                        stickerListener.onItemSelected(baseSticker.getIndex());
                        view.performClick();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetCurrentTransform() {
        layoutOnSizeChanged(getCurBaseChildView(), getWidth(), getHeight(), -1, -1, 1, 1);
    }

    public void simulateDragRotate() {
        gestureListener.onDown(getCurBaseChildView(), 0, 0, 0);
        gestureListener.onMoved(0, 0, -1314);
        gestureListener.onRotated(0, 0, false);
    }

    public void updateChildAnimations() {
        BaseChildView baseView;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof BaseChildView) {
                baseView = (BaseChildView) view;
                if (baseView.getType() == PIP_VIDEO || baseView.getType() == DYNAMIC_STICKER || baseView.getType() == PIP_PIC || baseView.getType() == STICKER) {
                    baseView.computeClipPoints();
                } else if (baseView.getType() == SUBTITLE || baseView.getType() == WORDART) {
                    baseView.computeCenterPercent();
                }
            }
        }
    }

    public void onResolutionChanged(float surfaceWidth, float surfaceHeight) {
        CourseLogger.info("wjw02", "200426r-SubtitleView-dealResolutionChanged-01");
        BaseChildView baseView;
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            TemplateFromDraftHelper.setWH_surfaceView(getWidth(), getHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof BaseChildView) {
                baseView = (BaseChildView) view;
                if (baseView.sticker != null && baseView.sticker instanceof ImageTextSubtitleSticker) {
                    continue;
                }
                if (baseView.getType() == PIP_VIDEO || baseView.getType() == DYNAMIC_STICKER || baseView.getType() == PIP_PIC
                        || baseView.getType() == STICKER || baseView.getType() == PROGRESS) {
                    if(baseView.getType() == PROGRESS){
                        PipControllerHelper2.layoutProgressStickerSized(null,true,(int)surfaceWidth,(int)surfaceHeight);
                        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
                        if (null != progressSticker) {
                            resizeViewLayout(baseView, progressSticker.getWidth(), progressSticker.height_original);
                            baseView.setTranslateY(progressSticker.getTranslateY());
                        }
                    }else {
                        updatePosPip(surfaceWidth,surfaceHeight,baseView);
                        if (baseView.sticker.hasKeyFrame()) {
                            baseView.sticker.deal_KeyFrames_ratio(baseView.lastX,baseView.lastY,surfaceWidth,surfaceHeight);
                        }
                    }
                    syncStickerNoSave(baseView);
                }else if(baseView.getType() == SUBTITLE ||baseView.getType() == WORDART){
                    CourseLogger.info("wjw02","200426r-SubtitleView-dealResolutionChanged-SUBTITLE-centrePerX->"+baseView.centerXPercent+"-centrePerY->"+baseView.centerYPercent+"-.getRotateDeg->"+baseView.sticker.getRotateDeg());
                        float translateX = baseView.centerXPercent * surfaceWidth - surfaceWidth/2;
                        float translateY = baseView.centerYPercent * surfaceHeight - surfaceHeight/2;
                        baseView.setTranslateX(translateX);
                        baseView.setTranslateY(translateY);
                        baseView.setTranslationX(translateX);
                        baseView.setTranslationY(translateY);
                        baseView.requestLayout();
                        if (null != baseView.sticker) {
                            baseView.sticker.areaHeight = 0;
                        }
                        syncStickerNoSave(baseView);
                        if (null != baseView.sticker) {
                            baseView.sticker.changeAnimaProperty(baseView);
                        }
                }
            }
        }
        editor_context.getInstance().deleteNoNeedRedo("dealResolutionChanged", EditVideoScaleFragment.lastLeaveTime);
        EditorController.getInstance().monitorUndoRedo(true, true);
        editor_context.getInstance().refreshLayout();
    }

    public void refreshClipSubtitles(long curTime, int curClipIndex, long curClipStart, boolean isVisualGesture) {
        if (null == childViews || null == EditorController.getInstance().getClipList() || EditorController.getInstance().getClipList().size() <= curClipIndex || curClipIndex < 0) {
            return;
        }
        BaseChildView imageView;
        MediaData mediaData = EditorController.getInstance().getClipList().get(curClipIndex);
        if (null == mediaData) {
            return;
        }
        for (Map.Entry<Integer, BaseChildView> entry : childViews.entrySet()) {
            imageView = entry.getValue();
            if (null == imageView) {
                continue;
            }
            if (null == imageView.sticker) {
                imageView.setVisibility(View.INVISIBLE);
            } else if (imageView.sticker instanceof XunfeiSubtitleSticker) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        List<Integer> clipSubtitles = mediaData.mlstXunfeiSubtilteIds;
        if (null != clipSubtitles && clipSubtitles.size() != 0) {
            Integer stickerIndex;
            for (int i = 0; i < clipSubtitles.size(); i++) {
                stickerIndex = clipSubtitles.get(i);
                imageView = childViews.get(stickerIndex);
                if (null != imageView && null != imageView.sticker && imageView.sticker instanceof XunfeiSubtitleSticker) {
                    BaseSticker sticker = imageView.sticker;
                    long startTime = sticker.getStartTime();
                    boolean timeMatched = false;
                    long clipStartAbsolute = ((XunfeiSubtitleSticker) sticker).lStartTimeInClip;
                    long clipEndAbsolute = ((XunfeiSubtitleSticker) sticker).lEndTimeInClip;
                    // 当前时间在片段素材中的位置
                    long curTime2 = curTime - curClipStart + mediaData.beginTime;
                    if (curTime2 >= clipStartAbsolute &&  curTime2 <= clipEndAbsolute) {
                        timeMatched = true;
                        if(isVisualGesture){
                            //发送当前字幕id
                            EventbusEvents.StickerIdEvent stickerIdEvent=new EventbusEvents.StickerIdEvent();
                            stickerIdEvent.stickerId=sticker.getIndex();
                            EventBusHelper.post(stickerIdEvent);
                        }
                    }
                    if (startTime == -1) {
                        break;
                    }
                    if (timeMatched) {
                        if (imageView.scaleFactor == 0) {
                            imageView.scaleFactor = 1;
                        }
                        if (imageView.getVisibility() != View.VISIBLE) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                        if (imageView.isSelected) {
                            if (imageView.getType() != MaterialTypeEnum.PIP_VIDEO) {
                                controlActionView.setVisibility(View.VISIBLE);
                            }
                            if (imageView.getType() != MaterialTypeEnum.PROGRESS) {
                                controlActionView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 根据时间，刷新界面字幕是否显示<br>
     * <t>According to the time to refresh the interface subtitles whether  display<b>
     *
     * @param curTime 当前时间
     */
    public void refreshVisibilityAtTime(long curTime) {
        if (null == childViews) {
            return;
        }
        BaseChildView imageView;
        long startTime, endTime;
        boolean isRender = editor_context.getInstance().isSupportedFeature();
        // With a tail, the last 3000 ms of the timeline are held back for its stickers, and endRedTime marks
        // where they begin; otherwise it is 0 and plays no part.
        long endRedTime = isRender ? editor_context.getInstance().getTotalDuration() - 3000 : 0;
        controlActionView.setVisibility(View.INVISIBLE);
        for (Map.Entry<Integer, BaseChildView> entry : childViews.entrySet()) {
            imageView = entry.getValue();
            if (null == imageView) {
                continue;
            }
            if (null == imageView.sticker) {
                startTime = -1;
                endTime = 0;
            } else {
                if (imageView.sticker instanceof XunfeiSubtitleSticker) {
                    continue;
                }
                startTime = imageView.sticker.getStartTime();
                endTime = imageView.sticker.getEndTime();
            }
            if (startTime == -1) {
                break;
            }
            // Since && binds tighter than ||, with a tail a sticker is shown past endRedTime
            // only if it is a tail sticker. For example, a total of 20000 ms gives endRedTime
            // 17000, so a non-tail sticker spanning 15000 to 19000 disappears from 17000 on.
            // Without a tail the start and end bounds alone decide, and both are inclusive.
            boolean timeMatched = (curTime >= startTime && curTime <= endTime && (!isRender || null != imageView.sticker && MediaStyle.tail == imageView.sticker.mediaStyle || curTime < endRedTime)) ? true : false;
            if (timeMatched) {
                if (imageView.scaleFactor == 0) {
                    imageView.scaleFactor = 1;
                    Logger2.error(SubtitleView.class.getName(), " imageView.scaleFactor == 0 " + imageView.getStickerID());
                }
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (imageView.isSelected) {
                    if (imageView.getType() != MaterialTypeEnum.PIP_VIDEO && imageView.getType() != PROGRESS) {
                        controlActionView.setVisibility(View.VISIBLE);
                    }
                }
                if (imageView.getType() == SUBTITLE) {
                    imageView.getBaseSticker().applyAnima(imageView, startTime, endTime, curTime);
                }
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateSticker3(BaseChildView baseChildView) {
        if (null != baseChildView && baseChildView.getType() != PIP_VIDEO && null != baseChildView && baseChildView.getType() != PROGRESS) {
            if (baseChildView.getType() == SUBTITLE) {
                captureViewBitmap(baseChildView, 1);
            }
            if (null != baseChildView && null != baseChildView.bitmap && !baseChildView.bitmap.isRecycled()) {

            } else {
                return;
            }
            Bitmap bitmap = baseChildView.bitmap;
            StickerController controller = StickerController.getInstance();
            float scale;
            float centreX_per;
            float centreY_per;
            BaseSticker srcSticker = controller.getSticker(baseChildView.stickerId);
            if (null == srcSticker) {
                return;
            }
            srcSticker.setBitmap(bitmap);
            float bmpWidth = bitmap.getWidth();
            float bmpHeight = bitmap.getHeight();
            if (surfaceWidth == surfaceHeight) {//1:1
                if (bmpWidth > bmpHeight) {//1:1,宽大于高，按宽缩放
                    scale = bmpWidth / surfaceWidth;
                } else {//1:1，高不小于宽，按高缩放
                    scale = bmpHeight / surfaceWidth;
                }
            } else if (surfaceWidth / surfaceHeight > bmpWidth / bmpHeight) {//view is flater, base on height
                scale = bmpHeight / surfaceHeight;
            } else {//view height is higher,base width
                scale = bmpWidth / surfaceWidth;
            }
            centreX_per = (surfaceWidth / 2 + baseChildView.translateX) / surfaceWidth;
            centreY_per = (surfaceHeight / 2 + baseChildView.translateY) / surfaceHeight;
            CourseLogger.info("wjw02", "SubtitleView-updateSticker-baseChildView.translateX->" + baseChildView.translateX + "-baseChildView.translateY->" + baseChildView.translateY);

            if (Math.abs(surfaceWidth) == 0 || Math.abs(surfaceHeight) == 0) {
                return;
            }
            srcSticker.setCentreX_Per(centreX_per);
            srcSticker.setCentreY_Per(centreY_per);
            srcSticker.setScalePIP(scale);
            CourseLogger.info("wjw02","SubtitleView-updateSticker-centrePerX->"+centreX_per+"-centrePerY->"+centreY_per+"-scale->"+scale);

            srcSticker.setRange(srcSticker.getStartTime(), srcSticker.getEndTime());
            srcSticker.setScaleFactor(baseChildView.scaleFactor);
            srcSticker.setRotateDeg(baseChildView.rotateDeg);
            srcSticker.setTranslateX(baseChildView.translateX);
            srcSticker.setTranslateY(baseChildView.translateY);
            if (srcSticker.clip_anmia_time_type == 0 || srcSticker.clip_anmia_time_type == 1 || srcSticker.clip_anmia_time_type == 4) {
                //these types keep their current animation rect
            } else if (srcSticker.clip_anmia_time_type == 5) {
                srcSticker.subtitle_rect_anmia_start = new float[]{centreX_per, centreY_per, scale * 0.5f, scale * 0.5f};
                srcSticker.subtitle_rect_anmia_end = new float[]{centreX_per, centreY_per, scale * 1.5f, scale * 1.5f};
            } else if (srcSticker.clip_anmia_time_type == 2) {
                float pos_start = (surfaceWidth / 2 + baseChildView.translateX - srcSticker.difference) / surfaceWidth;
                float pos_end = (surfaceWidth / 2 + baseChildView.translateX + srcSticker.difference) / surfaceWidth;
                srcSticker.subtitle_rect_anmia_start = new float[]{pos_start, centreY_per, scale, scale};
                srcSticker.subtitle_rect_anmia_end = new float[]{pos_end, centreY_per, scale, scale};
            } else if (srcSticker.clip_anmia_time_type == 3) {
                float pos_start = (surfaceHeight / 2 + baseChildView.translateY + srcSticker.difference) / surfaceHeight;
                float pos_end = (surfaceHeight / 2 + baseChildView.translateY - srcSticker.difference) / surfaceHeight;
                srcSticker.subtitle_rect_anmia_start = new float[]{centreX_per, pos_start, scale, scale};
                srcSticker.subtitle_rect_anmia_end = new float[]{centreX_per, pos_end, scale, scale};
            }
            controller.updateSticker(srcSticker, true);
        }
    }

    public void applySubtitleFactor(BaseChildView baseChildView, float factor) {
        BaseChildView childView = null == baseChildView ? (null == curBaseChildView ? childViews.get(selectedIndex) : curBaseChildView.stickerId != selectedIndex ? childViews.get(selectedIndex) : curBaseChildView) : baseChildView;
        if (null != childView && childView.getType() == MaterialTypeEnum.SUBTITLE) {
            BaseSticker baseSticker = childView.getBaseSticker();
            if (baseSticker instanceof SubtitleSticker) {
                setFadeAnima(childView, (SubtitleSticker) baseSticker, factor);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the editor has switched the layers' touches off (setTouchEventRecieveMark(false):
        // full-screen play, the canvas page, the simple editors) every touch is consumed here and
        // no child sees it; the editor switches them on (PlayerLayoutControler.setJionSimple(false)).
        if (!touchEventReceiveMark) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getLocationOnScreen(location);
        }
        return super.dispatchTouchEvent(event);
    }

    DeleteListener controlActionListener;
    Runnable closePixelationBack;
    private boolean isEditSubtitleSticker;
    private boolean materialLayoutVisible;
    private boolean canHandTouch;

    public interface OnChildViewStateListener {
        void onStateReset();

        void onViewStateChanged(int index);

        void onViewSelected(int index);
    }
    private final SparseArray<Boolean> selectedStates = new SparseArray<>();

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

    /** Redraws the view of the subtitle whose projection style was just set. */
    public void changeTexColorIfGrayType(SubtitleSticker sticker) {
        BaseChildView view = childViews == null ? null : childViews.get(sticker.getIndex());
        if (view != null) {
            view.invalidate();
        }
    }

    public void changeXunfeiTextColorIfGrayType(SubtitleSticker sticker) {
        changeTexColorIfGrayType(sticker);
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

    public BaseChildView getCurImageView() {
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
            if (childViews.get(selectedIndex) == null) {
                return null;
            }
            // 返回顺序：上、右、下、左
            int[] bounds = subtitleViewLineHelper.computeBounds(childViews.get(selectedIndex).getIv().getWidth(),
                    childViews.get(selectedIndex).getIv().getHeight(),
                    childViews.get(selectedIndex).getScaleFactor(),
                    childViews.get(selectedIndex).getRotateDeg(),
                    (int) childViews.get(selectedIndex).getTranslateX(),
                    (int) childViews.get(selectedIndex).getTranslateY());
            return new Rect(bounds[3], bounds[0], bounds[1], bounds[2]);
        }
        return null;
    }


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
        if (childViews.size() == 1) {
            Set<Map.Entry<Integer, BaseChildView>> entrySet = childViews.entrySet();
            for (Map.Entry<Integer, BaseChildView> entry : entrySet) {
                return entry.getValue();
            }
        }
        return null;
    }


    private boolean clickPosContainsSticker;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
            iv.setVisibility(View.GONE);
            baseChildView.bitmap = event.bitmap;
            baseChildView.width = event.width;
            baseChildView.height = event.height;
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
            if (event.materialType == MaterialTypeEnum.SUBTITLE) {
                restoreSticker(event.sticker);
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Log.d("mtest", "subtitleView  onFinishInflate");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            subtitleViewLineHelper.drawAlignLines(canvas, linePaint, selectedIndex, childViews, Fragment_Edit.currentPosition);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200426r-SubtitleView-onSizeChanged-needDealSizeChanged->" + needDealSizeChanged + "-ResolutionChanged->" + hasTouchedView + "-w->" + w + "-h->" + h + "-oldw->" + oldw + "-oldh->" + oldh);
        if (!needDealSizeChanged) {
            return;
        }
        if (hasTouchedView) {
            if (editFragment.checkResolutionChanged(w, h)) {
                hasTouchedView = false;
                isDragging = false;
                onResolutionChanged(w, h);
            }
            return;
        }
        if (isDragging) {
            if (editFragment.checkResolutionChanged(w, h)) {
                isDragging = false;
            }
            return;
        }
        surfaceViewWidth = w;
        surfaceViewHeight = h;

        Logger2.e("mtest", "SubtitleView  onSizeChanged surfaceViewWidth: " + w + "  surfaceViewHeight: " + h);
        if (subtitleViewLineHelper != null) {
            subtitleViewLineHelper.updateCenter(this);
        }
        try {
            if (!isEnabled || w == 0 || h == 0 || oldw == 0 || oldh == 0) {
                return;
            }
            float per_w = ((float) w / (float) oldw);
            float per_h = ((float) h / (float) oldh);
            if (oldw == w || oldh == h) {
                return;
            }
           final float dif = Math.abs((float)oldw-w);
            if(dif<1) return;

            if (TemplateFromDraftHelper.DraftToTemplateMark) {
                TemplateFromDraftHelper.setWH_surfaceView(getWidth(), getHeight());
            }

            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView instanceof BaseChildView) {
                    final BaseChildView hBaseChildView = (BaseChildView) childView;
                    if (childView.getWidth() == 0 || childView.getHeight() == 0) {
                        continue;
                    }
                    if(hBaseChildView.sticker!=null && hBaseChildView.sticker instanceof ImageTextSubtitleSticker){
                        continue;
                    }
                    boolean layoutOnly = (hBaseChildView.getType() == MaterialTypeEnum.PIP_VIDEO ||(hBaseChildView.sticker!=null && hBaseChildView.sticker.isPixelation()));
                    if (layoutOnly) {
                        layoutOnSizeChanged(hBaseChildView,w,h,oldw,oldh,per_w,per_h);
                        continue;
                    }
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
                    if (controlActionView != null && controlActionView.getVisibility() == View.VISIBLE && hBaseChildView.stickerId == selectedIndex && getCurBaseChildView() != null) {
                        if (getCurBaseChildView().getType() == MaterialTypeEnum.PIP_VIDEO || getCurBaseChildView().getType() == MaterialTypeEnum.PROGRESS) {
                        } else {
                            setControlActionViewSize(null);
                        }
                    }
                    updateSticker3(hBaseChildView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void syncPipStickerNoSave(BaseChildView baseChildView) {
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
        setMoveFadeAnima(baseChildView, sticker, duration,
                new Point((int) baseChildView.getTranslateX() - (baseChildView.getWidth() / 2), (int) (baseChildView.getTranslateY())),
                new Point((int) baseChildView.getTranslateX() + (baseChildView.getWidth() / 2), (int) (baseChildView.getTranslateY())),
                new Point((int) (baseChildView.getTranslateX()), (int) (baseChildView.getTranslateY())),
                true);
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
    private boolean touchEventReceiveMark;
    public void setSelectedSticker(int index){
        if(childViews == null){
            return;
        }
        BaseChildView cur = childViews.get(index);
        if(cur == null){
            Logger2.e(SubtitleView.class.getName(),"setSelectedSticker() imageViewList.get(index)"+index+" null");
            return;
        }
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
            cur.setScaleFactor(cur.getScaleX() * scaleFactor);
            cur.setTranslationX(cur.getTranslationX() * scaleFactor);
            cur.setTranslationY(cur.getTranslationY() * scaleFactor);
        }
    }

    public void setSubtitleViewTouchFull(SubtitleViewTouchFull mSubtitleViewTouchFull) {
        this.mSubtitleViewTouchFull = mSubtitleViewTouchFull;
        gestureDetector.setSubtitleViewTouchFull(this.mSubtitleViewTouchFull);
    }
    /**
     * @param touchEnabled true打开 false关闭
     */
    public void setSubtitleViewTouchFullTouchMark(boolean touchEnabled) {
        mSubtitleViewTouchFull.touchEnabled = touchEnabled;
    }

    public void setSubtitleviewInterFace(SelectionListener stickerListener){
        this.stickerListener = stickerListener;
    }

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
        if (childViews.containsKey(index)) {
            CourseLogger.i("wjw100", "subtitleView-selectView:contain, show select view");
            selectedIndex = index;
            selectView(cur.getIndex(), cur.getBitmap(), false, true);
        } else {
            CourseLogger.i("wjw100", "subtitleView-selectView: uncontain, add new view");
            MaterialTypeEnum mte = getMaterialType(cur);
            createChildView(cur, cur.getIndex(), cur.getBitmap(),
                    cur.getRotateDeg(), cur.getScaleFactor(),
                    cur.getTranslateX(), cur.getTranslateY(),
                    cur.getStartTime(), cur.getEndTime(), mte, true);
            setCurrentTimeRange(cur.getStartTime(), cur.getEndTime());
        }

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
        return childViews != null && childViews.size() > 0 ? childViews.get(index) : null;
    }

    /**
     * 隐藏索引位置处的视图的编辑辅助元素
     * @param index 需要处理的索引位置
     */
    public void unselectSticker(int index) {
        if(childViews != null){
            BaseChildView cur = childViews.get(index);
            if(cur == null){
                Logger2.e(SubtitleView.class.getName(),"unSelectedView() imageViewList.get(index)"+index+" null");
                return;
            }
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
        if(selectedIndex == -1){
            return false;
        }
        if(childViews != null && childViews.size() > 0){
            View view = childViews.get(selectedIndex);
            if(view == null){
                return false;
            }
            Log.d("mtest", "deleteView 删除成功 "+selectedIndex);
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
        if(cur instanceof EffectSticker){
            return;
        }
        int index = cur.getIndex();
        if (!childViews.containsKey(index)) {
            MaterialTypeEnum mte = getMaterialType(cur);
            BaseChildView view = createChildView(cur, cur.getIndex(), cur.getBitmap(), cur.getRotateDeg(), cur.getScaleFactor(), cur.getTranslateX(), cur.getTranslateY(), cur.getStartTime(), cur.getEndTime(), mte,false);
            setCurrentTimeRange(cur.getStartTime(), cur.getEndTime());
            //默认视图是隐藏的
            if(view != null){
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新当前选中的childView
     * @param values
     */
    public void transformCurrentView(float[] values){
        if(curBaseChildView == null){
            curBaseChildView = childViews.get(selectedIndex);
        }else if(curBaseChildView.stickerId != selectedIndex){
            curBaseChildView = childViews.get(selectedIndex);
        }
        if(curBaseChildView != null){
            curBaseChildView.readTranslation(values);
        }
    }
    /** Clears the selection and hides the edit frame. */
    public void clearSelection() {
        deselectCurrentView();
    }

    public void clearSelected() {
        deselectCurrentView();
    }

    public void resetFocus() {
        deselectCurrentView();
    }

    /** A tap outside the stickers: drops the selection. */
    public void handleClick() {
        deselectCurrentView();
    }

    /** Leaving the editor: removes every child view. */
    public void release() {
        clearAllViews();
    }

    /** Captures every subtitle child into its bitmap again, after its text style changed. */
    public void updateSubtitleFxSource() {
        if (childViews == null) {
            return;
        }
        for (BaseChildView child : new ArrayList<>(childViews.values())) {
            if (child != null && child.getType() == SUBTITLE) {
                captureViewBitmap(child, 1);
            }
        }
    }

    /** Writes every subtitle child back into its sticker. */
    public void refreshSubtitles(boolean invalidateStickerPreview) {
        if (childViews == null) {
            return;
        }
        for (Integer id : new ArrayList<>(childViews.keySet())) {
            BaseChildView child = childViews.get(id);
            if (child != null && child.getType() == SUBTITLE) {
                updateStickerFromView(id, invalidateStickerPreview, false);
            }
        }
    }

    public void hideEditFrame() {
        deselectCurrentView();
    }

    public void hideEditView() {
        deselectCurrentView();
    }

    public void hideControlViews() {
        deselectCurrentView();
    }

    public void onExitEdit() {
        deselectCurrentView();
    }

    public void prepareAddSticker() {
        deselectCurrentView();
    }

    public void clearSelectedSticker(int index) {
        unselectSticker(index);
    }

    /** Removes the selected child view. */
    public void removeCurrentView() {
        refreshCurrentView();
    }

    public void clearCurrentView() {
        refreshCurrentView();
    }

    public void removeStickerView(BaseSticker sticker) {
        deleteView(sticker.getIndex());
    }

    public void removeSubtitle(int index) {
        deleteView(index);
    }

    public void addSubtitle(SubtitleSticker sticker) {
        addStickerView(sticker);
    }

    public void removeAllStickerViews() {
        clearAllViews();
    }

    public void updateClipSubtitles(long curTime, int curClipIndex, long curClipStart) {
        refreshClipSubtitles(curTime, curClipIndex, curClipStart, false);
    }

    public void updateRecordSubtitles(long posMs, List<RecordBean> beanList, boolean isUser) {
        updateSubtitleVisibility(posMs, beanList, isUser);
    }

    /** Shows the children whose time range holds the play position. */
    public void updatePlayTime(long curTime) {
        refreshVisibilityAtTime(curTime);
    }

    public void updatePosition(long curTime) {
        refreshVisibilityAtTime(curTime);
    }

    /** Shows (true) or hides the control icons of a child. */
    public void setChildEditState(BaseChildView child, boolean shown) {
        updateControlView(child, shown);
    }

    public void setChildSelected(BaseChildView child, boolean shown) {
        updateControlView(child, shown);
    }

    public void updateChildSelectState(BaseChildView child, boolean shown) {
        updateControlView(child, shown);
    }

    /** The sticker of the selected child when it is a subtitle, else null. */
    public SubtitleSticker getAddedSubtitleSticker() {
        BaseChildView child = getCurImageView();
        return child != null && child.sticker instanceof SubtitleSticker ? (SubtitleSticker) child.sticker : null;
    }

    /** Lays the selected child out again from its sticker. */
    public void refreshCurChild() {
        BaseChildView child = getCurBaseChildView();
        if (child != null) {
            child.refreshPosition();
        }
    }

    public BaseChildView placePixelationMark(float minTime, float maxTime, int index, PixelationNewFragment fragment, BaseChildView child) {
        return updatePixelationPos(minTime, maxTime, index, fragment, child);
    }

    public BaseChildView addPixelation(float minTime, float maxTime, int index, PixelationNewFragment fragment, BaseChildView child) {
        return updatePixelationPos(minTime, maxTime, index, fragment, child);
    }

    /** Saves a picture-in-picture child's new position and reports it. */
    public void attachChild(BaseChildView child) {
        syncPipStickerNoSave(child);
    }

    /** Saves a rotated picture-in-picture child and reports the rotation. */
    public void updateChild(BaseChildView child, boolean finished) {
        onChildRotated(child, finished);
    }

    /** Copies the selected child's translation into out (x, y). */
    public void copyPixelationPosition(float[] out) {
        transformCurrentView(out);
    }

    public void setIsCanDown(boolean canDown) {
        setCanHandTouch(canDown);
    }

    public void setCurOnlyChildView(BaseChildView child) {
        curBaseChildView = child;
    }

    /** Redraws after the select and copy frame flags changed. */
    public void resetFrames() {
        invalidate();
    }

    /** Whether the up gesture must report the rotation: picture-in-picture videos only. */
    boolean needsRotationUpdate(BaseSticker sticker) {
        return sticker instanceof PIPVideoSticker;
    }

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
            if (!touchEnabled) return false;

            if (mSubtitleView != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mSubtitleView.curBaseChildView == null) {
                        mSubtitleView.curBaseChildView = mSubtitleView.childViews.get(mSubtitleView.selectedIndex);
                    } else if (mSubtitleView.curBaseChildView.stickerId != mSubtitleView.selectedIndex) {
                        mSubtitleView.curBaseChildView = mSubtitleView.childViews.get(mSubtitleView.selectedIndex);
                    }
                }
                CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-mSubtitleView.curBaseChildView>" + String.valueOf(mSubtitleView.curBaseChildView));
                if (mSubtitleView.curBaseChildView != null) {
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
                    if (mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PIP_VIDEO || mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PIP_PIC || mSubtitleView.curBaseChildView.type == MaterialTypeEnum.PROGRESS) {
                        CourseLogger.i("wjw02", "SubtitleView-SubtitleViewTouchFull-onTouchEvent-mBaseSticker.getTranslateX()->" + mSubtitleView.curBaseChildView.sticker.getTranslateX() + "-mBaseSticker.getTranslateY()->" + mSubtitleView.curBaseChildView.sticker.getTranslateY() + "-curBaseChildView.getVisibility()->" + mSubtitleView.curBaseChildView.getVisibility() + "-curBaseChildView->" + mSubtitleView.curBaseChildView.toString());
                        //判断点击的地方是否在画中画内容里
                        boolean rectPointMark = false;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            float documentDownX = event.getRawX();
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
        /** The view this child sits in, for the listener classes. */
        final SubtitleView subtitleView = SubtitleView.this;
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
        public float pivotRatioX = 0.5F;
        public float pivotRatioY = 0.5F;
        public int[] locationOnScreen = new int[2];
        /** Crop margins of the action box as fractions of the image size, taken when a gesture starts. */
        public float topMarginPercent, bottomMarginPercent, leftMarginPercent, rightMarginPercent;
        boolean inOperation = false;
        BaseSticker sticker;
        private MaterialTypeEnum type;
        private String path;
        private RelativeLayout actionContainer;
        private RelativeLayout contentContainer;
        private ImageView contentImage;
        private RelativeLayout actionWindow2;

        public float centerXPercent, centerYPercent;
        private ImageView deleteIcon;
        private ImageView flipHorizontalButton;
        private ImageView flipVerticalButton;
        private ImageView deleteButton;
        boolean forceHidden = false;



        public BaseChildView(Context context, BaseSticker sticker, float rotateDegress, float scaleFactor, float translateX, float translateY, MaterialTypeEnum type, String path, int width, int height) {
            super(context);
            if (type == MaterialTypeEnum.PIP_VIDEO || type == MaterialTypeEnum.PROGRESS) {

                initPipChild(context, sticker, rotateDegress, scaleFactor, translateX, translateY, type, path, width, height);
                if (!this.sticker.mapKeyFrameDatas.isEmpty()) {
                    setForceHideState(forceHidden);
                }
            } else {
                this.sticker = sticker;
                this.rotateDeg = rotateDegress;
                this.scaleFactor = scaleFactor;
                this.translateX = translateX;
                this.translateY = translateY;
                this.type = type;
                this.path = path;
                setRotation(rotateDegress);
                this.width = originWidth = width;
                this.height = originHeight = height;
                setTranslationX(translateX);
                setTranslationY(translateY);
                setClickable(true);


                actionBox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_base_child_view, null);
                addView(actionBox);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (!(sticker instanceof ImageTextSubtitleSticker)) {
                    actionBox.setLayoutParams(params);
                }

                actionContainer = (RelativeLayout) actionBox.findViewById(R.id.rlActionContainer);
                contentImage = new ImageView(context);
                actionContainer.addView(contentImage);
                RelativeLayout.LayoutParams contentImageParams = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
                contentImageParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                contentImageParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                if (sticker instanceof ImageTextSubtitleSticker) {
                    contentImageParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    contentImageParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                contentImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                contentImage.setLayoutParams(contentImageParams);
                contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (type == MaterialTypeEnum.SUBTITLE || type == MaterialTypeEnum.WORDART) {
                    RelativeLayout.LayoutParams contentImageParams2 = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
                    contentImageParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    contentImageParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    contentImageParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    contentImage.setLayoutParams(contentImageParams2);
                    contentImage.setVisibility(View.GONE);
                }


                RelativeLayout.LayoutParams actionContainerParams = (RelativeLayout.LayoutParams) actionContainer.getLayoutParams();
                actionContainerParams.leftMargin = 0;
                actionContainerParams.topMargin = 0;
                actionContainerParams.rightMargin = 0;
                actionContainerParams.bottomMargin = 0;
                actionContainer.setLayoutParams(actionContainerParams);


                if (ViewUtil.isDebugBorderEnabled()) {
                    contentImage.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
                }

                if (type == MaterialTypeEnum.SUBTITLE) {
                    CourseLogger.info("wjw02", "SubtitleView-width->" + width + "-height->" + height);
                    if (this.sticker.clip_anmia_time_type != 0 && this.sticker.clip_anmia_frame > 0) {
                        CourseLogger.info("wjw04", "BaseChildView-SUBTITLE-恢复缓动-width->" + width + "-height->" + height);
                        if (this.sticker.clip_anmia_time_type == 1) {
                            setFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F);
                        } else if (this.sticker.clip_anmia_time_type == 2) {
                            int halfWidth = width / 2;
                            this.sticker.difference = halfWidth;
                            Point center_point = new Point((int) this.getTranslationX(), (int) this.getTranslationY());
                            Point start_point = new Point((int) this.getTranslationX() - halfWidth, (int) this.getTranslationY());
                            Point end_point = new Point((int) this.getTranslationX() + halfWidth, (int) this.getTranslationY());
                            setMoveFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F, start_point, end_point, center_point, true);
                        } else if (this.sticker.clip_anmia_time_type == 3) {
                            int halfHeight = height / 2;
                            this.sticker.difference = halfHeight;
                            Point center_point1 = new Point((int) this.getTranslationX(), (int) this.getTranslationY());
                            Point start_point1 = new Point((int) this.getTranslationX(), (int) this.getTranslationY() + halfHeight);
                            Point end_point1 = new Point((int) this.getTranslationX(), (int) this.getTranslationY() - halfHeight);
                            setMoveFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F, start_point1, end_point1, center_point1, false);
                        } else if (this.sticker.clip_anmia_time_type == 4) {
                            SubtitleView.this.setRotateFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F,this.getRotation());
                        } else if (this.sticker.clip_anmia_time_type == 5) {
                            SubtitleView.this.setSubtitleAnimation(this, this.sticker, this.sticker.clip_anmia_time * 1000F,this.getRotation());

                        }
                    }

                    if (this.sticker instanceof ImageTextSubtitleSticker) {
                        setOnClickListener(new EditClickListener(this,SubtitleView.this));
                    }
                }


            }

        }

        public boolean handleTouch(MotionEvent e) {
            if (!editEnabled) {
                if (SubtitleView.this.hasPendingEdit()) {
                    return true;
                } else {
                    if (SubtitleView.this.confirmEditHint) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.confirm_before_edit));
                    }
                    return true;
                }
            }
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (clickListener != null) {
                        clickListener.onBoundsChanged(SubtitleView.this.getPositionRect(), e.getX(), e.getY());
                    }
                    if (isLocked) {
                        return false;
                    }
                    selectedIndex = stickerId;
                    isLocked = true;
                    if (isSelected) {
                        SubtitleView.this.lastTouchTime = System.currentTimeMillis();
                        dragArmed = true;
                    } else {
                        redrawSelectedView();
                        if (stickerListener != null) {
                            stickerListener.onItemRemoved(selectedIndex);
                            EventbusEvents.StickerSelectEvent stickerItemClickEvent=new EventbusEvents.StickerSelectEvent();
                            stickerItemClickEvent.stickerId=selectedIndex;
                            EventBusHelper.post( stickerItemClickEvent);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isLocked = false;
                    break;
            }
            return false;
        }

        public void initPipChild(Context context, BaseSticker sticker, float rotateDegress, float scaleFactor, float translateX, float translateY, MaterialTypeEnum type, String path, int width, int height) {
            // A PIP or sticker box's 28dp handles sit around its frame, outside the layer (a layer
            // smaller than a handle stays free for the finger that moves it), so its half margin
            // is a handle's size (subtitle_view_action_box_pip).
            halfMarginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 28.0F);
            this.sticker = sticker;
            this.rotateDeg = rotateDegress;
            this.scaleFactor = scaleFactor;
            this.translateX = translateX;
            this.translateY = translateY;
            this.type = type;
            this.path = path;
            setRotation(rotateDegress);
            this.width = originWidth = width;
            this.height = originHeight = height;
            setTranslationX(translateX);
            setTranslationY(translateY);
            setClickable(true);

            CourseLogger.info("wjw02", "SubtitleView-translateX->" + translateX + "-translateY->" + translateY + "-scaleFactor->" + scaleFactor);
            CourseLogger.info("wjw02", "SubtitleView-originWidth->" + originWidth + "-originHeight->" + originHeight + "-type->" + type);


            contentImage = new ImageView(context);
            addView(contentImage);

            RelativeLayout.LayoutParams contentImageParams = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
            // The half-margin inset on each side matches the actionWindow margins below, so the
            // image and the window cover the same area.
            contentImageParams.leftMargin = halfMarginPx;
            contentImageParams.rightMargin = halfMarginPx;
            contentImageParams.topMargin = halfMarginPx;
            contentImageParams.bottomMargin = halfMarginPx;
            contentImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            contentImage.setLayoutParams(contentImageParams);

            actionBox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_view_action_box_pip, null);
            actionWindow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_view_action_box_pip_original, null);
            addView(actionBox);
            addView(actionWindow);
            lineOutBorder = actionWindow.findViewById(R.id.LeftTopOriginal);
            RelativeLayout.LayoutParams actionWindowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            actionWindowParams.leftMargin = halfMarginPx;
            actionWindowParams.topMargin = halfMarginPx;
            actionWindowParams.rightMargin = halfMarginPx;
            actionWindowParams.bottomMargin = halfMarginPx;
            actionWindow.setLayoutParams(actionWindowParams);
            if (ViewUtil.isDebugBorderEnabled()) {
                actionWindow.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            actionBox.setLayoutParams(params);

            View pAB = getRlActionBox();
            leftResizeHandle = (TextView) pAB.findViewById(R.id.ivLeftResize);
            bottomLabel = (TextView) pAB.findViewById(R.id.ivTopResize);
            leftLabel = (TextView) pAB.findViewById(R.id.ivRightResize);
            bottomClipView = (TextView) pAB.findViewById(R.id.ivBottomResize);
            cornerLeftTop = pAB.findViewById(R.id.PIPLeftTop);
            cornerRightTop = pAB.findViewById(R.id.PIPRightTop);
            cornerRightBottom = pAB.findViewById(R.id.PIPRightBottom);
            cornerLeftBottom = pAB.findViewById(R.id.PIPLeftBottom);
            lineOutView = (lineOutRelative) pAB.findViewById(R.id.lineOut);
            centerHandle = pAB.findViewById(R.id.PIPCenter);
            lineOutView.setBaseChildView(this);

            leftResizeHandle.setVisibility(VISIBLE);
            bottomLabel.setVisibility(VISIBLE);
            leftLabel.setVisibility(VISIBLE);
            bottomClipView.setVisibility(VISIBLE);

            clipTopIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_top);
            bottomClipDrawable = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_bottom);
            clipLeftIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_left);
            clipRightIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_right);
            int clipIconSizeW = ViewUtil.dip2px(mContext, 16);
            int clipIconSizeL = ViewUtil.dip2px(mContext, 6.5f);
            clipTopIcon.setBounds(0, 0, clipIconSizeW, clipIconSizeL);
            bottomClipDrawable.setBounds(0, 0, clipIconSizeW, clipIconSizeL);
            clipLeftIcon.setBounds(0, 0, clipIconSizeL, clipIconSizeW);
            clipRightIcon.setBounds(0, 0, clipIconSizeL, clipIconSizeW);
            leftResizeHandle.setCompoundDrawables(clipLeftIcon, null, clipRightIcon, null);
            leftLabel.setCompoundDrawables(clipLeftIcon, null, clipRightIcon, null);
            bottomLabel.setCompoundDrawables(null, clipTopIcon, null, bottomClipDrawable);
            bottomClipView.setCompoundDrawables(null, clipTopIcon, null, bottomClipDrawable);

            params.leftMargin = sticker.leftMarginPIP;
            params.topMargin = sticker.topMarginPIP;
            params.rightMargin = sticker.rightMarginPIP;
            params.bottomMargin = sticker.bottomMarginPIP;

            actionWindow2 = (RelativeLayout) actionBox.findViewById(R.id.rlActionWindow);

            actionContainer = (RelativeLayout) actionBox.findViewById(R.id.rlActionContainer);
            deleteIcon = (ImageView) pAB.findViewById(R.id.ivRotate);
            flipHorizontalButton = (ImageView) pAB.findViewById(R.id.ivHorizontalReveral);
            flipVerticalButton = (ImageView) pAB.findViewById(R.id.ivVerticalReveral);
            deleteButton = (ImageView) pAB.findViewById(R.id.ivDelete);

            if (this.sticker.isPixelation()) {
                deleteIcon.setVisibility(GONE);
                flipHorizontalButton.setVisibility(GONE);
                flipVerticalButton.setVisibility(GONE);
            }
            if (sticker instanceof ProgressSticker) {
                deleteButton.setVisibility(GONE);
                deleteIcon.setVisibility(GONE);
                flipHorizontalButton.setVisibility(GONE);
                flipVerticalButton.setVisibility(GONE);
                lineOutView.setBackgroundResource(R.drawable.shape_dash_line_subtitle_progress);
                if (type == MaterialTypeEnum.PROGRESS){
                    lineOutView.setPadding(DensityUtil.dip2px(MediaApplication.getContext(), 12),
                            DensityUtil.dip2px(MediaApplication.getContext(), 8),
                            DensityUtil.dip2px(MediaApplication.getContext(), 12),
                            DensityUtil.dip2px(MediaApplication.getContext(), 8));
                }
            } else {
                deleteButton.setOnClickListener(new DeleteClickListener(this));
                deleteIcon.setOnTouchListener(new RotateTouchListener(this));
            }
            if (this.sticker instanceof DynamicPipSticker || this.sticker instanceof ProgressSticker) {
                flipHorizontalButton.setVisibility(GONE);
                flipVerticalButton.setVisibility(GONE);
                bottomClipView.setVisibility(GONE);
                leftLabel.setVisibility(GONE);
                bottomLabel.setVisibility(GONE);
                leftResizeHandle.setVisibility(GONE);
            } else {
                flipHorizontalButton.setOnClickListener(new HorizontalFlipClickListener(this));
                flipVerticalButton.setOnClickListener(new VerticalFlipClickListener(this));
                bottomClipView.setOnTouchListener(new BottomResizeTouchListener(this));
                leftLabel.setOnTouchListener(new RightResizeTouchListener(this));
                bottomLabel.setOnTouchListener(new TopResizeTouchListener(this));
                leftResizeHandle.setOnTouchListener(new LeftResizeTouchListener(this));
            }


            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ClipDataLayoutListener(this));

            if (this.sticker != null) {
                if (MediaStyle.tail == this.sticker.mediaStyle) {
                    setAlpha(0);
                    deleteButton.setAlpha(0);
                    deleteIcon.setAlpha(0);
                    flipHorizontalButton.setAlpha(0);
                    flipVerticalButton.setAlpha(0);

                    leftResizeHandle.setAlpha(0);
                    bottomLabel.setAlpha(0);
                    leftLabel.setAlpha(0);
                    bottomClipView.setAlpha(0);
                    lineOutView.setAlpha(0);
                    if (ViewUtil.isDebugBorderEnabled()) {
                        actionWindow.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
                    }
                } else {
                    if (sticker instanceof ImageTextSubtitleSticker) {
                        setAlpha(0);
                        deleteButton.setAlpha(0);
                        deleteIcon.setAlpha(0);
                        flipHorizontalButton.setAlpha(0);
                        flipVerticalButton.setAlpha(0);

                        leftResizeHandle.setAlpha(0);
                        bottomLabel.setAlpha(0);
                        leftLabel.setAlpha(0);
                        bottomClipView.setAlpha(0);
                        lineOutView.setAlpha(0);
                        if (ViewUtil.isDebugBorderEnabled()) {
                            actionWindow.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
                        }
                    }
                }
            }


        }

        public void applyLeftMargin(RelativeLayout.LayoutParams p) {
            Drawable rightIcon = clipRightIcon;
            if (actionBox.getWidth() - getMargin() <= edgeInsetStart + dipPx) { //如果距离边缘非常近了，不显示icon
                rightIcon = null;
            }
            if (p.leftMargin == 00) {
                if (leftResizeHandle == null) {
                    return;
                }
                leftResizeHandle.setCompoundDrawables(null, null, rightIcon, null);
            } else {
                if (leftResizeHandle == null) {
                    return;
                }
                leftResizeHandle.setCompoundDrawables(clipLeftIcon, null, rightIcon, null);
            }
        }

        public void applyRightMargin(RelativeLayout.LayoutParams p) {
            Drawable rightIcon = clipLeftIcon;
            if (actionBox.getWidth() - getMargin() <= edgeInsetStart + dipPx) { //如果距离边缘非常近了，不显示icon
                rightIcon = null;
            }
            if (p.rightMargin == 00) {
                if (leftLabel == null) {
                    return;
                }
                leftLabel.setCompoundDrawables(rightIcon, null, null, null);
            } else {
                if (leftLabel == null) {
                    return;
                }
                leftLabel.setCompoundDrawables(rightIcon, null, clipRightIcon, null);
            }
        }


        public void computeClipPoints() {
            centerXPercent = sticker.getCentreX_Per();
            centerYPercent = sticker.getCentreY_Per();
            clipCenterX = sticker.transform_clip_center_x;
            clipCenterY = sticker.transform_clip_center_y;

            float sw = SubtitleView.this.getWidth(), sh = SubtitleView.this.getHeight();
            lastX = sw;
            lastY = sh;

            float rcx = clipCenterX * sw, rcy = clipCenterY * sh;
            clipOffsetX = centerXPercent * sw - rcx;
            clipOffsetY = centerYPercent * sh - rcy;
            clipLeftTopX = sticker.clipPointLeftTop_x * sw - rcx;
            clipLeftTopY = sticker.clipPointLeftTop_y * sh - rcy;
            baseScale = sticker.clipPointRightTop_x * sw - rcx;
            baseRotate = sticker.clipPointRightTop_y * sh - rcy;
            baseTranslateX = sticker.clipPointLeftBottom_x * sw - rcx;
            baseTranslateY = sticker.clipPointLeftBottom_y * sh - rcy;
            clipRightBottomX = sticker.clipPointRightBottom_x * sw - rcx;
            clipRightBottomY = sticker.clipPointRightBottom_y * sh - rcy;
        }

        public void computeCenterPercent(){
            float width = SubtitleView.this.getWidth();
            float height = SubtitleView.this.getHeight();
            centerXPercent = (translateX + width/2f) / width;
            centerYPercent = (translateY+ height/2f)/ height;
        }

        public void resetAnima() {
            SubtitleView.this.recoverAnimation(this);
        }

        public View getLineOutView() {
            return lineOutView;
        }

        public ImageView getIv() {
            return contentImage;
        }

        public RelativeLayout getRlViewOriginal() {
            return actionWindow;
        }

        public RelativeLayout getRlActionWindow() {
            return actionWindow2;
        }

        @Override
        public float getAlpha(){
            if (sticker != null){
                if (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker){
                    return 0 ;
                }
            }
            return super.getAlpha();
        }

        /**
         * 更新裁剪小角标位置
         */
        public void updateClipPoints(){
            final RelativeLayout.LayoutParams rlActionBoxParam = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
            applyLeftMargin(rlActionBoxParam);
            applyRightMargin(rlActionBoxParam);
            applyTopMargin(rlActionBoxParam);
            applyBottomMargin(rlActionBoxParam);
        }

        /**
         * 按贴图的裁剪区域或中心点、缩放比例摆放当前视图
         */
        public void refreshPosition() {
            int widthScreen = SubtitleView.this.getWidth();
            int heightScreen = SubtitleView.this.getHeight();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getRlActionBox().getLayoutParams();//装裁剪区域大小
            if (sticker.transform_clip_left!=-100000){// 裁剪点存在
                sticker.leftMarginPIP = (int) (sticker.transform_clip_left * widthScreen);
                sticker.topMarginPIP = (int) (sticker.transform_clip_top * heightScreen);
                sticker.rightMarginPIP = (int) (sticker.transform_clip_right * widthScreen);
                sticker.bottomMarginPIP = (int) (sticker.transform_clip_bottom * heightScreen);
                layoutParams.leftMargin = sticker.leftMarginPIP;
                layoutParams.topMargin = sticker.topMarginPIP;
                layoutParams.rightMargin = sticker.rightMarginPIP;
                layoutParams.bottomMargin = sticker.bottomMarginPIP;
            }

            float relative_center_x = 50;//有效贴图、框中心
            float relative_center_y = 50;
            float relative_width = 20;
            float relative_height = 20;


            float viewThisWidth = widthScreen;
            float viewThisHeight= heightScreen;

            final View lineOutBorderView = getLineOutView();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineOutBorderView.getLayoutParams();
            if (sticker.clipWidth!=-100000){
                relative_center_x = sticker.transform_clip_center_x * viewThisWidth;
                relative_center_y = sticker.transform_clip_center_y * viewThisHeight;
                relative_width = sticker.clipWidth * viewThisWidth;
                relative_height = sticker.clipHeight * viewThisHeight;
            }else{
                relative_center_x = sticker.getCentreX_Per() * viewThisWidth;
                relative_center_y = sticker.getCentreY_Per() * viewThisHeight;
                float scale = sticker.getScalePIP();
                float wh = (float) sticker.width_original/sticker.height_original;
                if (wh>viewThisWidth/viewThisHeight){
                    relative_width = scale * viewThisWidth;
                    relative_height = relative_width/wh;
                }else{
                    relative_height = scale * viewThisHeight;
                    relative_width = relative_height * wh;
                }
            }
            int width_out_temp = (int) relative_width;
            int height_out_temp = (int)relative_height;
            params.width = width_out_temp;
            params.height = height_out_temp;

            float width_out = relative_width + getMargin() + layoutParams.leftMargin+ layoutParams.rightMargin;
            float height_out = relative_height + getMargin() + layoutParams.topMargin+ layoutParams.bottomMargin;
            float x_parent = relative_center_x - relative_width/2 - getHalfMargin()- layoutParams.leftMargin;//矩形左上角坐标
            float y_parent = relative_center_y - relative_height/2 - getHalfMargin()- layoutParams.topMargin;//矩形左上角坐标

            float left= x_parent;
            float top =  y_parent;
            float translation_layout_x = x_parent + width_out/2 - SubtitleView.this.getWidth()/2;
            float translation_layout_y = y_parent + height_out/2 - SubtitleView.this.getHeight()/2;
            RelativeLayout.LayoutParams param_layout_black_tmp = (RelativeLayout.LayoutParams) getRlActionBox().getLayoutParams();
            FrameLayout.LayoutParams param_w_tmp = (FrameLayout.LayoutParams) getLayoutParams();
            float pivotX = (params.width/2 + param_layout_black_tmp.leftMargin+ getHalfMargin());
            float pivotY = (params.height/2 + param_layout_black_tmp.topMargin+ getHalfMargin());
            setPivotX(pivotX);
            setPivotY(pivotY);
            setRotateDeg(sticker.getRotateDeg() );
            setRotation( sticker.getRotateDeg() );
            setTranslateX(translation_layout_x);
            setTranslateY(translation_layout_y);
            setTranslationX(translation_layout_x);
            setTranslationY(translation_layout_y);

            setX(left);
            setY(top);
            setRotateDeg( sticker.getRotateDeg() );
            setRotation( sticker.getRotateDeg() );

            requestLayout();
            params.width = width_out_temp;
            params.height = height_out_temp;
            lineOutBorderView.requestLayout();
            requestLayout();

            gestureListener.onDown(this,0f,0f,0);
            gestureListener.onMoved(0f,0f,-1314);
            gestureListener.onRotated(0f,0,false);
        }

        /**
         * 顶部裁剪点
         * @param params
         */
        public void applyTopMargin(RelativeLayout.LayoutParams params){
            int min_height = edgeInsetStart + dipPx;
            int margin = actionBox.getHeight() - getMargin();
            Drawable bottomToTopDrawable = margin <= min_height ? null : bottomClipDrawable;
            CourseLogger.i("dev02", "SubtitleView-applyTopMargin-min_height->"+min_height +"-rlActionBoxParam.topMargin->"+params.topMargin+"-one_dip_to_px->"+dipPx +"-lineOutView.getHeight()->"+lineOutView.getHeight());
            if (params.topMargin == 0){
                if (bottomLabel == null) {return;}
                bottomLabel.setCompoundDrawables(null, null, null, bottomToTopDrawable);
            }else{
                if (bottomLabel == null) {return;}
                bottomLabel.setCompoundDrawables(null, clipTopIcon, null,bottomToTopDrawable);
            }
        }
        /**
         * 底部裁剪点
         * @param params
         */
        public void applyBottomMargin(RelativeLayout.LayoutParams params) {
            int min_height = edgeInsetStart + dipPx;
            final int position = actionBox.getHeight() - getMargin();
            Drawable bottomToTopDrawable = position <= min_height ? null : clipTopIcon;
            CourseLogger.i("dev02", "SubtitleView-applyBottomMargin-min_height->"+min_height +"-contentHeight->"+position+"-bottomToTopDrawable->"+bottomToTopDrawable+"-one_dip_to_px->"+dipPx);

            if (params.bottomMargin == 0) {
                if (bottomClipView == null) {return;}
                bottomClipView.setCompoundDrawables(null, bottomToTopDrawable,null,null);
            }else{
                if (bottomClipView == null) {return;}
                bottomClipView.setCompoundDrawables(null, bottomToTopDrawable, null, bottomClipDrawable);
            }
        }

        public void setMeasuredSize (int width, int height){
            setMeasuredDimension(width,height);
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_DOWN && (getType()==MaterialTypeEnum.PIP_VIDEO || getType() == MaterialTypeEnum.PROGRESS)) {
                if(!this.isSelected){
                    // 如果不是选中，则裁剪区域外的触摸事件不交给子View处理
                    RelativeLayout.LayoutParams rlActionBoxParam = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
                    int leftMargin = rlActionBoxParam.leftMargin+halfMarginPx;
                    int topMargin = rlActionBoxParam.topMargin+halfMarginPx;
                    int rightMargin = getWidth() - (rlActionBoxParam.rightMargin+halfMarginPx);
                    int bottomMargin = getHeight() - (rlActionBoxParam.bottomMargin+halfMarginPx);
                    Rect rect = new Rect(leftMargin,topMargin,rightMargin,bottomMargin);
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        return super.dispatchTouchEvent(event);
                    }
                    return false;
                }
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (type != MaterialTypeEnum.SUBTITLE && type != MaterialTypeEnum.WORDART) {
                return super.onInterceptTouchEvent(event);
            }
            return !isSelected;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            BaseSticker mBaseSticker = getBaseSticker();
            if (mBaseSticker instanceof  ImageTextSubtitleSticker  && ((ImageTextSubtitleSticker) mBaseSticker).getView() != null){
                final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                TextView headerTextView = (TextView) ((ViewGroup)(((ImageTextSubtitleSticker) mBaseSticker).getView())).getChildAt(1);
                String stringBuilder = getBaseSticker().getText();
                StaticLayout sl = new StaticLayout(stringBuilder ,headerTextView.getPaint(),widthSize- SubtitleView.this.margin * 2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                        false);
                int textWidth = sl.getWidth();
                int textHeight = sl.getHeight();
                textHeight += WordartCreate2Helper.doublePadding;
                this.translateY = (heightSize/2 -(textHeight + getMargin())/2) + getMargin()/2 + ViewUtil.dip2px(MediaApplication.getContext(),2);
                setTranslateY(translateY);
                setTranslationY(translateY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(textWidth, widthMode);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(textHeight, heightMode);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public MaterialTypeEnum getType() {
            return type;
        }

        public BaseSticker getBaseSticker() {
            return sticker;
        }

        public RelativeLayout getRlActionContainer() {
            return actionContainer;
        }

        public RelativeLayout getRlActionBox() {
            return actionBox;
        }

        public float getRotateDeg() {
            return rotateDeg;
        }

        public float   getScaleFactor() {
            if (type == MaterialTypeEnum.PIP_VIDEO  ||  type == MaterialTypeEnum.PROGRESS){
                return this.sticker.getScalePIP();
            }
            return scaleFactor;
        }

        public float getTranslateX() {
            return translateX;
        }

        public float getTranslateY() {
            return translateY;
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        public View getViewContent() {
            return contentView;
        }

        public View getPIPLeftTop() {
            return cornerLeftTop;
        }

        public View getPIPLeftBottom() {
            return cornerLeftBottom;
        }

        public View getPIPRightTop() {
            return cornerRightTop;
        }

        public View getPIPRightBottom() {
            return cornerRightBottom;
        }

        public int getStickerID() {
            return stickerId;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public float getOriginWidth() {
            return originWidth;
        }

        public float getOriginHeight() {
            return originHeight;
        }

        public View getViewLTOriginal() {
            return lineOutBorder;
        }

        public View getPIPCenterShowView() {
            return centerHandle;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean getForceHideState() {
            return this.forceHidden;
        }
        private VideoPlayerHelper qhvcPlayerHelper;

        public VideoPlayerHelper getQhvcPlayerHelper() {
            return qhvcPlayerHelper;
        }

        public int getyMirror() {
            return yMirror;
        }

        public int getxMirror() {
            return xMirror;
        }

        public int getHalfMargin() {
            return halfMarginPx;
        }

        /**
         * The full margin is two half margins: 14dp each, so 28dp in all (a PIP's or sticker's
         * box 28dp each, initPipChild).
         */
        public int getMargin() {
            return halfMarginPx * 2;
        }

        public void updatePixelationPos(final float TranslateX_ori, final float TranslateY_ori, final int pos) {
            int width_out_temp = this.getWidth();
            int height_out_temp = this.getHeight();
            CourseLogger.i("dev02", "190419px-SubtitleView-updatePixelationPos->" +
                    "-width_out_temp->" + width_out_temp +
                    "-height_out_temp->" + height_out_temp +
                    "-TranslateX_ori->" + TranslateX_ori +
                    "-TranslateY_ori->" + TranslateY_ori
            );
            final View rlActionBox = this.getRlActionBox();
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();

            final RelativeLayout.LayoutParams params_outLine = (RelativeLayout.LayoutParams) rlActionBox.getLayoutParams();
            final int width_out_temp2 = rlActionBox.getWidth();
            final int height_out_temp2 = rlActionBox.getHeight();
            if (width_out_temp > 0 && height_out_temp > 0) {//尚未测量完成时改为监听布局后再处理
                float x_parent_delta_move = width_out_temp2 / 2;
                float y_parent_delta_move = height_out_temp2 / 2;
                if (pos == 1) {
                    x_parent_delta_move = 0;
                    y_parent_delta_move = 0;
                }
                if (pos == 2) {
                    x_parent_delta_move = SubtitleView.this.getWidth() - width_out_temp2;
                    y_parent_delta_move = 0;
                }
                if (pos == 3) {
                    x_parent_delta_move = 0;
                    y_parent_delta_move = SubtitleView.this.getHeight() - height_out_temp2;
                }
                if (pos == 4) {
                    x_parent_delta_move = SubtitleView.this.getWidth() - width_out_temp2;
                    y_parent_delta_move = SubtitleView.this.getHeight() - height_out_temp2;
                }
                float x_parent = x_parent_delta_move - params_outLine.leftMargin;
                float y_parent = y_parent_delta_move - params_outLine.topMargin;
                x_parent += width_out_temp/2;
                y_parent += height_out_temp/2;
                float translationX = x_parent - SubtitleView.this.getWidth() / 2;
                float translationY = y_parent - SubtitleView.this.getHeight() / 2;

                this.setTranslationX(translationX);
                this.setTranslationY(translationY);
                setTranslateX(translationX);
                setTranslateY(translationY);
                CourseLogger.i("dev02", !CourseLogger.debugEnabled ? "" :
                        "190419px-SubtitleView-updatePixelationPos-TranslateX->" + translationX +
                        "-TranslateY->" + translationY +
                        "-x_parent->" + (x_parent_delta_move - params_outLine.leftMargin) +
                        "-y_parent->" + (y_parent_delta_move - params_outLine.topMargin) +
                        "-width_out->" + width_out_temp +
                        "-height_out->" + height_out_temp +
                        "-params_outLine.leftMargin->" + params_outLine.leftMargin +
                        "-params_outLine.topMargin->" + params_outLine.topMargin +
                        "-SubtitleView.this.getWidth()->" + SubtitleView.this.getWidth() +
                        "-SubtitleView.this.getHeight()->" + SubtitleView.this.getHeight() +
                        "-mBaseSticker.getTranslateX()->" + sticker.getTranslateX() +
                        "-mBaseSticker.getTranslateY()->" + sticker.getTranslateY() +
                        "-this.getTranslationX()->" + this.getTranslationX() +
                        "-this.getTranslationY()->" + this.getTranslationY() +
                        "-this.getVisibility()->" + this.getVisibility() +
                        "-pos->" + pos +
                        "-SubtitleView.this.getChildCount()->" + SubtitleView.this.getChildCount() +
                        "-this->" + this.toString());

                this.requestLayout();
            } else {
                PixelationPosLayoutListener pixelationPosLayoutListener = new PixelationPosLayoutListener(this, TranslateX_ori, TranslateY_ori, pos);
                this.getViewTreeObserver().addOnGlobalLayoutListener(pixelationPosLayoutListener);
            }

        }
        boolean forceHide = false;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            CourseLogger.info("wjw02", "SubtitleView-onTouchEvent-clickPos-type.getName()->" + type.getName());
            //编辑画中画时只响应当前选中的画中画素材
            if(pipVideoFragment != null && type != MaterialTypeEnum.PIP_VIDEO){
                return false;
            }
            if(pipVideoFragment != null && type == MaterialTypeEnum.PIP_VIDEO && this != getCurBaseChildView()){
                return false;
            }
            if(type==MaterialTypeEnum.PIP_VIDEO||type==MaterialTypeEnum.PROGRESS) {
                boolean isCurrentSelected = false;
                if(selectedStates != null) {
                    for(int i = 0; i < selectedStates.size();i++){
                        if(selectedStates.keyAt(i)== selectedIndex){
                            if(selectedStates.get(selectedStates.keyAt(i))) {
                                isCurrentSelected = true;
                                break;
                            }
                        }
                    }
                }
                CourseLogger.info("wjw02", "SubtitleView-onTouchEvent-clickPos-a->" + isCurrentSelected + "-isEdit->" + editEnabled);
                //当前素材未处于选中状态时交由 handleTouch 处理
                if(!isCurrentSelected) {
                    return handleTouch(event);
                }
            }
            if (!editEnabled) {
                if(hasPendingEdit()){
                    selectedStates.clear();
                    return true;
                }
                if(confirmEditHint) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.confirm_before_edit));
                }
                selectedStates.clear();
                return true;
            } else {
                int i = event.getAction();
                if (i == MotionEvent.ACTION_DOWN) {
                    CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_DOWN-01-isSelected->" + isSelected+"-isClickPosContainCurSticker->"+clickPosContainsSticker);
                    if(clickListener != null){
                        clickListener.onBoundsChanged(getPositionRect(), event.getX(), event.getY());
                    }
                    //图文类型素材不受点击位置重合的限制
                    if(sticker != null && sticker instanceof ImageTextSubtitleSticker){
                        clickPosContainsSticker = false;
                    }else {
                        if (!isSelected) {
                            if (clickPosContainsSticker) {
                                return false;
                            }
                        }
                    }
                    CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_DOWN-canSelected->" + canScale + "-imageIndex->" + selectedIndex);
                    if (!canScale) {
                        return true;
                    }
                    //列表不为空情况下
                    if(allowedIds.size() != 0) {
                        //当前元素id值并不符合
                        if(!allowedIds.contains(selectedIndex)){
                            return true;
                        }
                    }
                    if(allowedIds.size() > 0) {
                        if(!allowedIds.contains(stickerId)) {
                            return true;
                        }
                    }
                    if (!clickPosContainsSticker) {
                        selectedIndex = stickerId;
                        Log.d("mtest","stickerID : " + stickerId);
                    }
                    int tempIndex = selectedIndex;
                    isLocked = true;
                    if (!isSelected) {
                        if(!clickPosContainsSticker) {
                            redrawSelectedView();
                            if (stickerListener != null) {
                                stickerListener.onItemRemoved(selectedIndex);
                                //当selectIndex改变时，保留一份操作
                                if(tempIndex != selectedIndex){
                                    selectedIndex = tempIndex;
                                    redrawSelectedView();
                                    stickerListener.onItemRemoved(selectedIndex);
                                }
                                EventbusEvents.StickerSelectEvent event1 = new EventbusEvents.StickerSelectEvent();
                                event1.stickerId = selectedIndex;
                                EventBusHelper.post(event1);
                                Log.d("mtest","onSelected : " + selectedIndex);

                            }
                            return true;
                        }
                    }
                    lastTouchTime = System.currentTimeMillis();
                    dragArmed = true;
                    if ((type == MaterialTypeEnum.WORDART || type == MaterialTypeEnum.SUBTITLE
                            || type == MaterialTypeEnum.STICKER && canScale)) {
                        if(controlActionView.getVisibility() != View.VISIBLE){
                            controlActionView.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (i == MotionEvent.ACTION_UP) {
                    CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_UP-01->");
                    isLocked = false;
                    selectedStates.clear();
                    if(sticker != null && MediaStyle.tail == sticker.mediaStyle && sticker.tail_pos == 2){
                        stickerListener.onItemSelected(sticker.getIndex());
                    }else if (sticker != null && sticker instanceof ImageTextSubtitleSticker) {
                        CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_UP-ImageTextSubtitleSticker->");
                        editFragment.openSubtitleEdit(this, sticker);
                    }
                }
                return false;
            }
        }

        @Override
        public void onViewAdded(View child) {
            super.onViewAdded(child);
        }

        @Override
        public void setAlpha(float alpha) {
            super.setAlpha(alpha);
        }

        public void setView(View voiceView) {
            if (voiceView == null)
                return;
            if (voiceView.getParent() != null) {
                ((RelativeLayout) voiceView.getParent()).removeView(voiceView);
            }
            if(sticker instanceof ImageTextSubtitleSticker && voiceView instanceof BaseSubtitleRelativeView){
                BaseSubtitleRelativeView _voiceView = (BaseSubtitleRelativeView)voiceView;
                //图文字幕的子 view 居中显示
                for(int i = 0; i < _voiceView.getChildCount();i++) {
                    ViewGroup.LayoutParams layoutParams = _voiceView.getChildAt(i).getLayoutParams();
                    if(layoutParams instanceof RelativeLayout.LayoutParams){
                        RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams)layoutParams;
                        _layoutParams.addRule(CENTER_IN_PARENT);
                    }
                }
            }

            actionContainer.addView(voiceView);
            contentView = voiceView;
        }

        public void setBitmap(Bitmap btp) {
            bitmap = btp;
        }

        @Override
        public void setTranslationX(float x) {
            super.setTranslationX(x);
        }

        @Override
        public void setTranslationY(float y) {
            CourseLogger.info("wjw02","BaseSticker-setTranslationY-translationY->"+y);
            super.setTranslationY(y);
            if(MediaStyle.tail == getBaseSticker().mediaStyle && getBaseSticker().tail_pos == 3){
                CourseLogger.info("wjw02","191014s-BaseSticker-setTranslationY-translationY->"+y);
            }
        }

        public void setOriginWidth(float mRotate) {
            this.originWidth = mRotate;
        }

        @Override
        public void setPivotX(float x) {
            super.setPivotX(x);
        }

        @Override
        public void setPivotY(float y) {
            super.setPivotY(y);
        }

        public void setOriginHeight(float mRotate) {
            this.originHeight = mRotate;
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            if(params!=null){
                if(sticker instanceof ImageTextSubtitleSticker){
                    params.width =  LayoutParams.MATCH_PARENT;
                    params.height = LayoutParams.WRAP_CONTENT;
                    CourseLogger.info("wjw02","191014s-BaseSticker-setLayoutParams-params.width->"+params.width+"-params.height->"+params.height);
                }
            }
            super.setLayoutParams(params);
        }

        public void setRotateDeg(float mRotate) {
            this.rotateDeg = mRotate;
        }

        public void setScaleFactor(float mRotate) {
            this.scaleFactor = mRotate;
        }

        public void setTranslateX(float mRotate) {
            translateX = mRotate;

        }

        public void setTranslateY(float mRotate) {
            translateY = mRotate;
        }

        public void readTranslation(float[] matrix) {
            matrix[0] = getTranslationX();
            matrix[1] = getTranslationY();
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTimeRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public void setForceHideState(boolean state){
            forceHide = state;
        }

        @Override
        public void setVisibility(int visibility) {
            if(forceHide  && visibility == VISIBLE){
                return;
            }
            super.setVisibility(visibility);
        }

        public void setType(MaterialTypeEnum type) {
            this.type = type;
        }

        public void setxMirror(int mirror){
            this.xMirror = mirror;
            applyXMirror(this);
        }

        public void setyMirror(int mirror){
            this.yMirror = mirror;
            applyYMirror(this);
        }

        @Override
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setSelectAbleSee(boolean visible) {
            float alpha = 1.0F;
            if (!visible) {
                alpha = 0.0F;
            }
            if(sticker != null && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)){
                alpha = 0.0F;
            }
            this.deleteButton.setAlpha(alpha);
            this.deleteIcon.setAlpha(alpha);
            this.flipHorizontalButton.setAlpha(alpha);
            this.flipVerticalButton.setAlpha(alpha);
            this.leftResizeHandle.setAlpha(alpha);
            this.bottomLabel.setAlpha(alpha);
            this.leftLabel.setAlpha(alpha);
            this.bottomClipView.setAlpha(alpha);
            this.lineOutView.setAlpha(alpha);
        }

        public void setIvDeleteVisiable(boolean visible) {
            if(deleteButton != null){
                deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
    /**
     * Sticker ids that may be selected: the ids FragmentSubtitleStickerContainer.refreshSelectedIds
     * keeps in selectedIds. Empty means no restriction.
     */
    public final ArrayList<Integer> allowedIds = selectedIds;

    public interface ChildActionListener {
        void onRotate(int index, float degree, boolean finished);

        void onMove(int index, float x, float y);

        void onSelect(int index);

        void onDeselect(int index);

        void onEdit(int index);

        void onScale(int index, float scale);
    }

    public class ControlActionView extends RelativeLayout {
        private String lineOutColor;
        private int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 14.0F);
        private RelativeLayout actionBox;
        private RelativeLayout actionWindow;
        private ImageView ivEdit;
        private RelativeLayout lineOut;
        private ImageView ivDelete;
        private ImageView ivRotate;
        private MaterialControlActionViewHelper actionViewHelper;

        public ControlActionView(Context context) {
            super(context);
            actionBox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_view_action_box, null);
            addView(actionBox);
            //操作框铺满整个控件
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
            layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            actionBox.setLayoutParams(layoutParams);
            actionWindow = (RelativeLayout) actionBox.findViewById(R.id.rlActionWindow);
            ivEdit = (ImageView) actionBox.findViewById(R.id.ivEdit);
            lineOut = (RelativeLayout) actionBox.findViewById(R.id.lineOut);
            ivDelete = (ImageView) actionBox.findViewById(R.id.ivDelete);
            ivRotate = (ImageView) actionBox.findViewById(R.id.ivRotate);
            setVisibility(View.GONE);
            actionViewHelper = new MaterialControlActionViewHelper(actionBox);
        }

        public void updateActionIcons(BaseChildView view, boolean selected) {
            View rlActionWindow = getRlActionWindow();
            if (rlActionWindow != null && view != null && view.getBaseSticker() != null) {
                ImageView leftResize = (ImageView) rlActionWindow.findViewById(R.id.ivLeftResize);
                ImageView topResize = (ImageView) rlActionWindow.findViewById(R.id.ivTopResize);
                ImageView rightResize = (ImageView) rlActionWindow.findViewById(R.id.ivRightResize);
                ImageView bottomResize = (ImageView) rlActionWindow.findViewById(R.id.ivBottomResize);
                ImageView horizontalReverse = (ImageView) rlActionWindow.findViewById(R.id.ivHorizontalReveral);
                ImageView verticalReverse = (ImageView) rlActionWindow.findViewById(R.id.ivVerticalReveral);
                ImageView editIcon = (ImageView) rlActionWindow.findViewById(R.id.ivEdit);
                ImageView rotateIcon = (ImageView) rlActionWindow.findViewById(R.id.ivRotate);
                ImageView deleteIcon = (ImageView) rlActionWindow.findViewById(R.id.ivDelete);
                if (selected && MediaStyle.tail != view.getBaseSticker().mediaStyle
                        && !(view.getBaseSticker() instanceof ImageTextSubtitleSticker)) {
                    leftResize.setVisibility(View.GONE);
                    topResize.setVisibility(View.GONE);
                    rightResize.setVisibility(View.GONE);
                    bottomResize.setVisibility(View.GONE);
                    horizontalReverse.setVisibility(View.GONE);
                    verticalReverse.setVisibility(View.GONE);
                    if (view.getType() == MaterialTypeEnum.SUBTITLE || view.getType() == MaterialTypeEnum.WORDART) {
                        editIcon.setVisibility(View.VISIBLE);
                        BaseSticker baseSticker = view.getBaseSticker();
                        if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                            SubtitleView.this.updateControlActionState();
                        }
                    }
                    rotateIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setVisibility(View.VISIBLE);
                    lineOut.setVisibility(View.VISIBLE);
                } else {
                    leftResize.setVisibility(View.GONE);
                    topResize.setVisibility(View.GONE);
                    rightResize.setVisibility(View.GONE);
                    bottomResize.setVisibility(View.GONE);
                    horizontalReverse.setVisibility(View.GONE);
                    verticalReverse.setVisibility(View.GONE);
                    editIcon.setVisibility(View.GONE);
                    rotateIcon.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.GONE);
                    if (MediaStyle.tail != view.getBaseSticker().mediaStyle
                            && !(view.getBaseSticker() instanceof ImageTextSubtitleSticker)) {
                        lineOut.setVisibility(View.VISIBLE);
                    } else {
                        lineOut.setVisibility(View.GONE);
                    }
                }
            }
        }

        public void setLineOutColor(String color, BaseSticker sticker) {
            if (sticker != null
                    && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)) {
                ((GradientDrawable) lineOut.getBackground()).setStroke(0, 0, 1.0F, 1.0F);
                return;
            }
            if (!TextUtils.isEmpty(color) && !color.equals(this.lineOutColor)) {
                ((GradientDrawable) lineOut.getBackground())
                        .setStroke(ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1.0F),
                        Color.parseColor(color),
                        ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2.0F),
                        ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2.0F));
                this.lineOutColor = color;
            }
        }

        public void setEditVisible(boolean visible, BaseSticker sticker) {
            if (sticker != null
                    && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)) {
                ivEdit.setVisibility(View.GONE);
                ivRotate.setVisibility(View.GONE);
                lineOut.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                return;
            }
            if (visible) {
                ivEdit.setVisibility(View.VISIBLE);
                lineOut.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.GONE);
            }
        }

        public void setDeleteVisible(boolean visible, BaseSticker sticker) {
            if (sticker != null
                    && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)) {
                ivDelete.setVisibility(View.GONE);
                ivRotate.setVisibility(View.GONE);
                lineOut.setVisibility(View.GONE);
                return;
            }
            if (visible) {
                ivDelete.setVisibility(View.VISIBLE);
                lineOut.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }

        public int getMargin() {
            return margin * 2;
        }

        public RelativeLayout getRlActionBox() {
            return actionBox;
        }

        public RelativeLayout getRlActionWindow() {
            return actionWindow;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
        }
    }


}
