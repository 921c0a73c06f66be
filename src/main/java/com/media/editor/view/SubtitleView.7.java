package com.media.editor.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.media.editor.material.bean.MaterialTypeEnum.DYNAMIC_STICKER;
import static com.media.editor.material.bean.MaterialTypeEnum.PIP_PIC;
import static com.media.editor.material.bean.MaterialTypeEnum.PIP_VIDEO;
import static com.media.editor.material.bean.MaterialTypeEnum.PROGRESS;
import static com.media.editor.material.bean.MaterialTypeEnum.STICKER;
import static com.media.editor.material.bean.MaterialTypeEnum.SUBTITLE;
import static com.media.editor.material.bean.MaterialTypeEnum.WORDART;

public class SubtitleView extends FrameLayout {

    /**
     * Keyed by sticker id and kept in insertion order, which decides where the visibility passes
     * stop on a -1 start time.
     */
    LinkedHashMap<Integer, BaseChildView> childViews;
    private boolean snapToGrid;
    public int[] location;
    int selectedIndex;
    public SelectionListener stickerListener;
    ControlActionView controlActionView;
    public float scaleFactor;
    public float translateX;
    public float translateY;
    float surfaceWidth;
    float surfaceHeight;
    GestureDetector.GestureListenerPIP gestureListener;

    BaseChildView curBaseChildView;

    /**
     * 最新的入场动画效果
     */
    public void setLeftInAnimation() {
        // The cached view is reused only while its stickerId still equals selectedIndex; otherwise
        // it is looked up again in childViews, which can yield null.
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else {
            if (curBaseChildView.stickerId != selectedIndex) {
                curBaseChildView = childViews.get(selectedIndex);
            }
        }
        float x, y;
        // Only PIP_VIDEO and PROGRESS views get clip animation points.
        if (null != curBaseChildView && (curBaseChildView.getType() == PIP_VIDEO || curBaseChildView.getType() == PROGRESS)) {
            BaseSticker baseSticker = curBaseChildView.getBaseSticker();
            x = getWidth();
            y = getHeight();
            // Half the view width, found by integer division, is the fallback if the line-out view
            // cannot be read; the exception is logged and the fallback kept.
            float x_differ = getWidth() / 2;
            try {
                x_differ = curBaseChildView.getLineOutView().getWidth() / 2.0f;
            } catch (Exception e) {
                CourseLogger.info("wjw02", "190423pip-SubtitleView-addLeftIn-Exception->" + e.getMessage());
                e.printStackTrace();
            }
            CourseLogger.info("wjw02", "190423pip-SubtitleView-addLeftIn-x_differ->" + x_differ);
            // Start points are shifted left and end points right by x_differ, each on a fresh
            // array so the two do not share state.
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
            // Start points sit y_differ below the current position and end points y_differ above
            // it.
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
            // Start points are rotated by 90 and end points by -90.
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
            // Replays a gesture on the listener: a down event, then rotation steps of -1 and 1.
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
        // Alpha is written only when it is not already 0.
        if (curBaseChildView.getAlpha() != 0) {
            curBaseChildView.setAlpha(0f);
        }
    }

    /**
     * 移除片尾文字贴纸。<br>
     * <t>Remove tail word Sticker.<b>
     */
    public void removeTailViews() {
        try {
            // Tail views are collected first and removed afterwards, because removing inside the
            // index loop would shift later children and skip some. Any exception is printed and
            // swallowed.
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
    public void selectTailSubtitle() {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof BaseChildView) {
                    BaseChildView childView = (BaseChildView) view;
                    BaseSticker baseSticker = childView.getBaseSticker();
                    // Only the first tail SubtitleSticker with tail_pos 2 is selected; the
                    // listener is told and the view is clicked before returning.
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
                // PIP and sticker views refresh their clip points, and subtitle and word art views
                // their centre percentages; other types, PROGRESS included, are skipped.
                if (baseView.getType() == PIP_VIDEO || baseView.getType() == DYNAMIC_STICKER || baseView.getType() == PIP_PIC || baseView.getType() == STICKER) {
                    baseView.computeClipPoints();
                } else if (baseView.getType() == SUBTITLE || baseView.getType() == WORDART) {
                    baseView.computeCenterPercent();
                }
            }
        }
    }

    /**
     * The parameters shadow the surfaceWidth and surfaceHeight fields, which this method leaves
     * unchanged.
     */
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
                // Image-text subtitles are left out of the resize.
                if (baseView.sticker != null && baseView.sticker instanceof ImageTextSubtitleSticker) {
                    continue;
                }
                if (baseView.getType() == PIP_VIDEO || baseView.getType() == DYNAMIC_STICKER || baseView.getType() == PIP_PIC
                        || baseView.getType() == STICKER || baseView.getType() == PROGRESS) {
                    if(baseView.getType() == PROGRESS){
                        // Progress stickers are laid out again by the helper, and the view then
                        // takes the size and vertical offset of the shared progress sticker.
                        PipControllerHelper2.layoutProgressStickerSized(null,true,(int)surfaceWidth,(int)surfaceHeight);
                        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
                        if (null != progressSticker) {
                            resizeViewLayout(baseView, progressSticker.getWidth(), progressSticker.height_original);
                            baseView.setTranslateY(progressSticker.getTranslateY());
                        }
                    }else {
                        updatePosPip(surfaceWidth,surfaceHeight,baseView);
                        // Key frames are rescaled with lastX and lastY against the new surface
                        // size.
                        if (baseView.sticker.hasKeyFrame()) {
                            baseView.sticker.deal_KeyFrames_ratio(baseView.lastX,baseView.lastY,surfaceWidth,surfaceHeight);
                        }
                    }
                    syncStickerNoSave(baseView);
                }else if(baseView.getType() == SUBTITLE ||baseView.getType() == WORDART){
                    CourseLogger.info("wjw02","200426r-SubtitleView-dealResolutionChanged-SUBTITLE-centrePerX->"+baseView.centerXPercent+"-centrePerY->"+baseView.centerYPercent+"-.getRotateDeg->"+baseView.sticker.getRotateDeg());
                        // Subtitles keep their relative position. For example, centerXPercent 0.25
                        // on a 1080-wide surface gives 270 - 540 = -270 px from centre. The local
                        // translateX and translateY shadow the fields of the same name.
                        float translateX = baseView.centerXPercent * surfaceWidth - surfaceWidth/2;
                        float translateY = baseView.centerYPercent * surfaceHeight - surfaceHeight/2;
                        // Both the view's own translate fields and the View translation are set,
                        // so the stored values and the drawn position agree.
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
        // Once every child is resized, redo entries are trimmed, and undo/redo monitoring and a
        // layout refresh run once for the whole change.
        editor_context.getInstance().deleteNoNeedRedo("dealResolutionChanged", EditVideoScaleFragment.lastLeaveTime);
        EditorController.getInstance().monitorUndoRedo(true, true);
        editor_context.getInstance().refreshLayout();
    }

    public void refreshClipSubtitles(long curTime, int curClipIndex, long curClipStart, boolean isVisualGesture) {
        // curClipIndex must lie from 0 to one less than the clip list size; anything else leaves
        // all views untouched.
        if (null == childViews || null == EditorController.getInstance().getClipList() || EditorController.getInstance().getClipList().size() <= curClipIndex || curClipIndex < 0) {
            return;
        }
        BaseChildView imageView;
        MediaData mediaData = (MediaData) EditorController.getInstance().getClipList().get(curClipIndex);
        if (null == mediaData) {
            return;
        }
        // Every Xunfei view, and every view without a sticker, is hidden first; only those listed
        // on the current clip can become visible again below.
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
                        // The current subtitle id is posted only during a visual gesture, once for
                        // each matching subtitle, and before the start time check below can stop
                        // the loop.
                        if(isVisualGesture){
                            //发送当前字幕id
                            EventbusEvents.StickerIdEvent stickerIdEvent=new EventbusEvents.StickerIdEvent();
                            stickerIdEvent.stickerId=sticker.getIndex();
                            EventBusHelper.post(stickerIdEvent);
                        }
                    }
                    // A start time of -1 stops the loop, leaving later listed subtitles hidden by
                    // the first pass.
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
        // In render mode the last 3000 ms of the timeline are held back, and endRedTime marks
        // where they begin; otherwise it is 0 and plays no part.
        long endRedTime = isRender ? editor_context.getInstance().getTotalDuration() - 3000 : 0;
        // The control box is hidden first and only turned back on for a selected, visible item
        // that is neither PIP_VIDEO nor PROGRESS.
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
                // Xunfei subtitles are shown per clip by refreshClipSubtitles, so this pass leaves
                // them as they are.
                if (imageView.sticker instanceof XunfeiSubtitleSticker) {
                    continue;
                }
                startTime = imageView.sticker.getStartTime();
                endTime = imageView.sticker.getEndTime();
            }
            // A view with no sticker yields -1 here, and this ends the whole pass, so later
            // entries in insertion order keep whatever visibility they had.
            if (startTime == -1) {
                break;
            }
            // Since && binds tighter than ||, in render mode a sticker is shown past endRedTime
            // only if it is a tail sticker. For example, a total of 20000 ms gives endRedTime
            // 17000, so a non-tail sticker spanning 15000 to 19000 disappears from 17000 on.
            // Outside render mode the start and end bounds alone decide, and both are inclusive.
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
        // PIP_VIDEO and PROGRESS views are never synced through this path.
        if (null != baseChildView && baseChildView.getType() != PIP_VIDEO && null != baseChildView && baseChildView.getType() != PROGRESS) {
            // Subtitle views are captured into their bitmap again before it is read below.
            if (baseChildView.getType() == SUBTITLE) {
                captureViewBitmap(baseChildView, 1);
            }
            // Without a live bitmap there is nothing to size against, so the sticker is left
            // unchanged.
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
            // The scale is the bitmap size over the surface size along the axis that fits first.
            // For example, a 540x200 bitmap on a 1080x1920 surface takes the width branch, giving
            // 540 / 1080 = 0.5.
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
            // Converts the pixel offset from the surface centre into a fraction of the surface.
            // For example, translateX 270 on a 1080-wide surface gives (540 + 270) / 1080 = 0.75.
            centreX_per = (surfaceWidth / 2 + baseChildView.translateX) / surfaceWidth;
            centreY_per = (surfaceHeight / 2 + baseChildView.translateY) / surfaceHeight;
            CourseLogger.info("wjw02", "SubtitleView-updateSticker-baseChildView.translateX->" + baseChildView.translateX + "-baseChildView.translateY->" + baseChildView.translateY);

            // Float division by zero above gives Infinity or NaN rather than throwing; this check
            // keeps those values out of the sticker, though the bitmap has already been set.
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
            // Types 0, 1 and 4 keep the animation rects they already have.
            if (srcSticker.clip_anmia_time_type == 0 || srcSticker.clip_anmia_time_type == 1 || srcSticker.clip_anmia_time_type == 4) {
                //these types keep their current animation rect
            } else if (srcSticker.clip_anmia_time_type == 5) {
                // Type 5 zooms about a fixed centre, from half to one and a half times the current
                // scale.
                srcSticker.subtitle_rect_anmia_start = new float[]{centreX_per, centreY_per, scale * 0.5f, scale * 0.5f};
                srcSticker.subtitle_rect_anmia_end = new float[]{centreX_per, centreY_per, scale * 1.5f, scale * 1.5f};
            } else if (srcSticker.clip_anmia_time_type == 2) {
                // Type 2 slides horizontally by difference pixels on each side of the current
                // centre, from left to right.
                float pos_start = (surfaceWidth / 2 + baseChildView.translateX - srcSticker.difference) / surfaceWidth;
                float pos_end = (surfaceWidth / 2 + baseChildView.translateX + srcSticker.difference) / surfaceWidth;
                srcSticker.subtitle_rect_anmia_start = new float[]{pos_start, centreY_per, scale, scale};
                srcSticker.subtitle_rect_anmia_end = new float[]{pos_end, centreY_per, scale, scale};
            } else if (srcSticker.clip_anmia_time_type == 3) {
                // Type 3 slides vertically; since screen y grows downward, it starts below the
                // centre and ends above it.
                float pos_start = (surfaceHeight / 2 + baseChildView.translateY + srcSticker.difference) / surfaceHeight;
                float pos_end = (surfaceHeight / 2 + baseChildView.translateY - srcSticker.difference) / surfaceHeight;
                srcSticker.subtitle_rect_anmia_start = new float[]{centreX_per, pos_start, scale, scale};
                srcSticker.subtitle_rect_anmia_end = new float[]{centreX_per, pos_end, scale, scale};
            }
            controller.updateSticker(srcSticker, true);
        }
    }

    public void applySubtitleFactor(BaseChildView baseChildView, float factor) {
        // A null argument falls back to the current view, using the same selectedIndex rule as the
        // animation setters; only SUBTITLE views with a SubtitleSticker get the fade.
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
        // When snapToGrid is false every touch is consumed here and no child sees it.
        if (!snapToGrid) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The screen position is taken once per gesture, on ACTION_DOWN; location must hold at
            // least two ints.
            getLocationOnScreen(location);
        }
        return super.dispatchTouchEvent(event);
    }

    public interface SubtitleViewListener {
        public void onScaleChanged(int index, final float scaleX, final float scaleY);

        public void onRotateChanged(int index, final float rotate, final boolean isRotated);

        public void onScaleChanged(int index, final float scaleFactor);

        public void onActionDown(int index);

        public void onActionEnd(int index);

        public void onActionCancel(int index);
    }

    /**
     * A listener to know when the bounds of an item have changed.
     */
    public interface BoundsListener {
        /**
         * @param bounds The bounds of the item.
         * @param xPos   The current x-axis center position.
         * @param yPos   The current y-axis center position.
         */
        public void onBoundsChanged(Rect bounds, float xPos, float yPos);
    }


    /**
     * A listener to alert when the user has deleted a item
     */
    public interface DeleteListener {
        /**
         * @param index The index of the item which was deleted
         */
        public void onDelete(int index, GestureDetector.ControlView imageView, MaterialTypeEnum materialTypeEnum);
    }

    /**
     * A listener to know when a item has been selected.
     */
    public interface SelectionListener {
        public void onItemSelected(int index);

        public void onItemRemoved(int index);

        public void onFinish();
    }

}
