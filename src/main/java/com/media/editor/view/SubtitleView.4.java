package com.media.editor.view;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.SubtitleViewLineHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.utils;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import common.logger.Logger2;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A FrameLayout hosting sticker, subtitle and PIP child views, indexed in childViews by id in
 * insertion order.
 */
public class SubtitleView extends FrameLayout {

    /**
     * Fallback preview size for getSurfaceViewWidthAndHeight, shared by all instances.
     */
    public static int surfaceViewWidth;
    public static int surfaceViewHeight;
    LinkedHashMap<Integer, BaseChildView> childViews;
    public int paddingPx;
    public int dipPx;
    public int halfStrokePx;
    public int controlPadding;
    public int edgeInsetStart;
    float surfaceWidth;
    float surfaceHeight;
    private Context mContext;
    GestureDetector.GestureListenerPIP gestureListener;
    private PipVideoEditFragment pipVideoFragment;
    GestureDetector gestureDetector;
    SubtitleViewLineHelper subtitleViewLineHelper;
    private com.media.editor.material.helper.BatchCreateModifySubtitleHelper subtitleGroupHelper;
    private com.media.editor.xunfei.record.RecordSubtitleModifyHelper voiceRecordHelper;
    public float translateX;
    public float translateY;
    public float scaleFactor;
    ControlActionView controlActionView;
    boolean lineVisible;
    SubtitleView subtitleView;

    public interface SubtitleViewListener {
        void onScaleChanged(int id, float scale, float relativeScale);
        void onRotateChanged(int id, float degree, boolean fromToolBar);
        void onActionDown(int id);
        void onActionEnd(int id);
        void onActionCancel(int id);
        void onScaleChanged(int id, float scale);
    }

    public interface SelectionListener {
        void onItemSelected(int id);
        void onItemRemoved(int id);
        void onFinish();
    }

    public interface BoundsListener {
        void onBoundsChanged(Rect bounds, float cx, float cy);
    }

    public interface DeleteListener {
        void onDelete(int id, GestureDetector.ControlView type, MaterialTypeEnum materialType);
    }

    private void updateSubtitleExportTimes() {
        List<RecordBean> recordList = editor_context.getInstance().getRecordList();
        // Only records whose voice transfer holds subtitle ids are visited. An id with no view in
        // childViews, or whose sticker is not a XunfeiSubtitleSticker, is passed over.
        if (recordList != null && recordList.size() > 0) {
            //遍历片段 更改起始
            for (int i = 0; i < recordList.size(); ++i) {
                RecordBean recordBean = recordList.get(i);
                if (recordBean != null && recordBean.getXfSubtitleVoiceTransfer() != null && recordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds.size() > 0) {
                    // Going by the arithmetic, startTime and endTime are the record's span on the
                    // timeline, and the two play offsets are what was trimmed from the head and
                    // the tail of the source. srcStartTime is where source time 0 falls on the
                    // timeline, and srcDuration is the full untrimmed source length.
                    long startTime = recordBean.getStartTime();
                    long endTime = recordBean.getEndTime();
                    long rawStartTime = recordBean.getPlayOffsetTime();
                    long rawEndTime = recordBean.getPlayOffSetEndTime();

                    //源时间
                    long srcStartTime = startTime - rawStartTime;
                    // Worked example: start 10000, end 15000, head trim 2000 and tail trim 1000
                    // give srcStartTime 8000, rawMediaEndTime 16000 and srcDuration 8000.
                    long rawMediaEndTime = endTime + rawEndTime;
                    //源长度
                    long srcDuration = rawMediaEndTime - srcStartTime;

                    List<Integer> mlstXunfeiSubtilteIds = recordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds;

                    for (int j = 0; j < mlstXunfeiSubtilteIds.size(); ++j) {

                        BaseChildView baseChildView = childViews.get(mlstXunfeiSubtilteIds.get(j));
                        if (baseChildView != null && baseChildView.mBaseSticker != null && baseChildView.mBaseSticker instanceof XunfeiSubtitleSticker) {
                            // Subtitle times are in source time. A subtitle is left out of export
                            // when it ends before the head trim, or when it starts after
                            // srcDuration minus the tail trim. In the example, a subtitle at
                            // 500–1500 and one starting after 7000 both get needExport = false.
                            long lStartTimeInClip = ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).lStartTimeInClip;
                            long lEndTimeInclip = ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).lEndTimeInClip;

                            //字幕在裁剪起点之前结束或在裁剪终点之后开始 不导出
                            if (rawStartTime > lEndTimeInclip) {
                                ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).needExport = false;
                            } else if (srcDuration - rawEndTime < lStartTimeInClip) {
                                ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).needExport = false;
                            } else {
                                // The clip start is clamped to the head trim. In the example, a
                                // subtitle at 1000–3000 gets clip 2000–3000 and export times
                                // 10000–11000, which is srcStartTime plus the clip times.
                                long clipStartTime1, clipEndTime1;
                                if (rawStartTime > lStartTimeInClip) {
                                    clipStartTime1 = rawStartTime;
                                } else {
                                    clipStartTime1 = lStartTimeInClip;
                                }

                                // The end is pulled back by the amount that rawEndTime exceeds
                                // rawMediaEndTime minus the subtitle end. Otherwise the subtitle
                                // keeps its own end.
                                if (rawEndTime > (rawMediaEndTime - lEndTimeInclip)) {
                                    clipEndTime1 = lEndTimeInclip - (rawEndTime - (rawMediaEndTime - lEndTimeInclip));
                                } else {
                                    clipEndTime1 = lEndTimeInclip;
                                }
                                // startTime and endTime are overwritten for each subtitle.
                                // srcStartTime was fixed before the inner loop, so later subtitles
                                // of the same record are not shifted by this.
                                startTime = srcStartTime + clipStartTime1;
                                endTime = srcStartTime + clipEndTime1;
                                ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).exportStartT = startTime;
                                ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).exportEndT = endTime;
                                ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).exportClipStart = clipStartTime1;
                                ((XunfeiSubtitleSticker) baseChildView.mBaseSticker).exportClipEnd = clipEndTime1;
                                Log.d("mtest", "baseChildView.mBaseSticker :" + baseChildView.mBaseSticker.getIndex() + "  st: " + startTime + "  et: " + endTime);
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
        // Any size that is zero or negative leaves the result at 1, which also keeps the divisions
        // below from dividing by zero.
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

            // The result stays 1 when the two axes differ by 0.5 or more, or when one axis shrinks
            // while the other grows. When both shrink, the larger ratio is taken; when both grow,
            // the smaller. For example, preview 540x960 to export 1080x1920 gives 2.0, and preview
            // 720x1280 to 540x960 gives 0.75.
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
            subtitleViewLineHelper.clearLines();
        }
        lineVisible = false;
        subtitleView.invalidate();
    }

    final void refreshPipFragment() {
        if (pipVideoFragment != null) {
            pipVideoFragment.refresh();
        }
    }

    /**
     * At a scale of 1 or more, the content inside the action container is enlarged and the view's
     * layout size grows to match. Below 1, the whole child view is scaled and the container is
     * reset to 1. Scales of zero or less are ignored.
     */
    final void scaleView(BaseChildView currentView, float scale) {
        if (currentView == null) return;
        if (scale <= 0) return;
        //画中画、进度条和像素化贴纸不在此处缩放
        boolean pixelation = false;
        if (currentView.getType() == MaterialTypeEnum.PIP_VIDEO
                || currentView.getType() == MaterialTypeEnum.PROGRESS
                || (currentView.mBaseSticker != null && currentView.mBaseSticker.isPixelation())) {
            pixelation = true;
        }
        if (pixelation) return;
        if (scale >= 1) {
            if (currentView.getRlActionContainer() != null) {
                if (currentView.getType() != MaterialTypeEnum.PIP_VIDEO
                        && currentView.getType() != MaterialTypeEnum.PROGRESS
                        && (currentView.mBaseSticker == null || !currentView.mBaseSticker.isPixelation())) {
                    currentView.getRlActionContainer().setScaleX(scale);
                    currentView.getRlActionContainer().setScaleY(scale);
                }
                currentView.setScaleFactor(scale);
                if (currentView.getBaseSticker() != null) {
                    currentView.getBaseSticker().setScaleFactor(scale);
                }
            }
            // This clears a below-1 view scale left from an earlier shrink, so the two ways of
            // scaling never stack.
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
            // getWidth ignores the container scale set above, so the layout size is the unscaled
            // container size times scale plus the margin. A 200x100 container at 1.5 with margin
            // 40 becomes 340x190, truncated to int.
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
                        || (currentView.mBaseSticker != null && currentView.mBaseSticker.isPixelation())) {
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

    /**
     * PIP video and progress views are saved through calculateAndSavePipPosition. Every other type
     * is written back into its sticker from the view's current geometry.
     */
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
            // Going by the arithmetic, virtualRight and virtualBottom are the image's center in
            // this view's coordinates: the hit-rect corner plus the image offset plus half the
            // image size.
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

            // Only the x value is tested. A view not yet placed falls back to the surface center
            // and the view's stored width and height.
            if (virtualRight == 0) { // 尚无位置时取画面中心与视图尺寸
                virtualRight = (int) surfaceWidth / 2;
                virtualBottom = (int) surfaceHeight / 2;
                virtualWidth = (int) childView.width;
                virtualHeight = (int) childView.height;
            }
            BaseSticker sticker = StickerController.getInstance().getSticker(childView.stickerId);
            if (sticker == null) return;
            // Position is stored as fractions of the surface: first the image center, then the
            // center plus the drawing-rect size. On a 1080x1920 surface, center 540,960 with a
            // 200x100 rect gives 0.5, 0.5, about 0.685 and about 0.552. A zero surface size yields
            // infinite or NaN fractions.
            sticker.setPosition(1.0 * virtualRight / surfaceWidth, 1.0 * virtualBottom / surfaceHeight, 1.0 * (virtualRight + virtualWidth) / surfaceWidth, 1.0 * (virtualBottom + virtualHeight) / surfaceHeight);
            sticker.setRange(sticker.getStartTime(), sticker.getEndTime());
            sticker.setScaleFactor(childView.scaleFactor);
            sticker.setRotateDeg(childView.rotateDeg);
            sticker.setTranslateX(childView.translateX);
            sticker.setTranslateY(childView.translateY);
            // Without invalidateStickerPreview the sticker object is still changed, but
            // updateSticker is not called.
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
        // paddingPx is 20dp plus 29dp, each converted separately. halfStrokePx is an integer half
        // of 1dp, so it is 0 when dipPx is 1.
        edgeInsetStart = com.media.editor.Course.ScreenUtils.dip2px(getContext(), 20f);
        paddingPx = edgeInsetStart + com.media.editor.Course.ScreenUtils.dip2px(getContext(), 29f);
        dipPx = com.media.editor.Course.ScreenUtils.dip2px(getContext(), 1f);
        halfStrokePx = dipPx / 2;
        controlPadding = com.media.editor.Course.ScreenUtils.dip2px(getContext(), 28f);
        // resetSubtitleLines goes through subtitleView, so it must not run before this assignment.
        subtitleView = this;
        mContext = context;
        childViews = new LinkedHashMap<>();
        initGestureDetector();
        subtitleViewLineHelper = new SubtitleViewLineHelper();
        subtitleViewLineHelper.init();
        initLinePaint();
        // Added first, the control view starts at index 0. Views that addViewByLayer later inserts
        // at index 0 therefore sit beneath it.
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
        // Size is copied only once the image has been laid out, so an unmeasured view never writes
        // zero into the sticker.
        if (currentBaseChildView.getIv().getWidth() > 0 && currentBaseChildView.getIv().getHeight() > 0) {
            sticker.setWidth(currentBaseChildView.getIv().getWidth());
            sticker.setHeight(currentBaseChildView.getIv().getHeight());
        }
        sticker.setScaleFactor(currentBaseChildView.scaleFactor);
        sticker.setRotateDeg(currentBaseChildView.rotateDeg);
        sticker.setTranslateX(currentBaseChildView.translateX);
        sticker.setTranslateY(currentBaseChildView.translateY);
        // This goes through updateStickerNoSave, unlike updateStickerFromView, which calls
        // updateSticker.
        StickerController.getInstance().updateStickerNoSave(sticker, false);
    }


    private void handleXunfeiGroup(BaseChildView baseChildView) {
        if (baseChildView == null) return;
        // The touched view's transform is captured first, and these same values are applied to
        // every subtitle in its group.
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
        // The group comes from the video clip for VIDEO subtitles, or from the voice record for
        // AUDIO_RECORD ones, both found by the sticker's media id. Any other xfType leaves list
        // null, and nothing happens.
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
        // The last id in the group is passed to the callback along with the captured values.
        final int stickerId = list.get(list.size() - 1);
        subtitleGroupHelper.forEachSticker(this, list, new XunfeiGroupTransformCallback(this, s, tx, ty, r, sf, stickerId));
    }


    private void applyXMirror(BaseChildView activeChildView) {
        if (activeChildView == null) return;
        Logger2.e("SubtitleView", "左右镜像");
        // PIP video views do not flip their container here, but the event is still posted for
        // every type. getxMirror is used directly as the container's X scale.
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

    /**
     * When the player reports no width yet, the static fallback fields are returned. Only the
     * width is tested, so a positive width is paired with whatever height the player reports.
     */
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



    /**
     * Children stay ordered from bottom to top as PIP video, then PIP pictures and stickers, then
     * subtitles. Types outside the five accepted ones are logged and not added.
     */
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
                // The scan runs from the top child down. index is the topmost child of the same
                // type, which ends the scan; until then, the topmost child of each other group is
                // noted.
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
                // With no child of the same type, pictures and stickers go just above the topmost
                // PIP video or at the bottom. Subtitles go on top, and PIP video and progress go
                // at the bottom.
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
                    // The new view goes directly above the topmost view of its own type. For
                    // example, with children video, video, sticker, subtitle, an added sticker
                    // lands at index 3, below the subtitle. When that match is the top child,
                    // appending gives the same position.
                    addView(baseChildView, index + 1);
                    Log.e("error", "字幕、贴纸、画中画添加成功index == count-1  count: " + count + " index: " + index);
                }
            } else {
                addView(baseChildView);
            }
        }
    }

}
