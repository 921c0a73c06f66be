package com.media.editor.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.SubtitleViewLineHelper;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import common.logger.Logger2;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 承载并编辑贴纸、字幕和画中画子view的布局
 */
public class SubtitleView extends FrameLayout {

    /**
     * 选择编辑回调
     */
    public SelectionListener stickerListener;

    public boolean controlsVisible;

    SubtitleView subtitleView;

    /**
     * 当前选择的
     */
    int selectedIndex;

    /**
     * 上次选择的位置
     */
    private int lastSelectedIndex;

    /**
     * 按 index 保存的子view
     */
    LinkedHashMap<Integer, BaseChildView> childViews;


    /**
     * 控制圈的圈边
     */
    public int controlPadding;

    //手势类
    GestureDetector gestureDetector;
    //只是给pip提供使用的
    GestureDetector.GestureListenerPIP gestureListener;


    SubtitleViewListener onPipTouchListener;

    //当前子view
    BaseChildView curBaseChildView;


    //画布的宽度
    float surfaceWidth;

    //画布的高度
    float surfaceHeight;


    SubtitleViewLineHelper subtitleViewLineHelper;

    //是否显示参考线
    boolean lineVisible;

    //全局缩放因子
    public float scaleFactor;

    //全局x轴移动距离
    public float translateX;

    //全局y轴移动距离
    public float translateY;

    //是否可编辑
    public boolean editEnabled;

    private boolean editBlocked;

    private PipVideoEditFragment pipVideoFragment;



    public void refreshLineHelper() {
        if (subtitleViewLineHelper != null) {
            subtitleViewLineHelper.hideReferenceLine();
        }
        lineVisible = false;
        // The redraw goes through the subtitleView field, not this.
        subtitleView.invalidate();
    }

    /**
     * 取消当前选择的view
     */
    public void unselectCurrentView() {
        Logger2.e(SubtitleView.class.getName(), " unSelectedCurrentView ");
        unSelectView(selectedIndex);
    }

    /**
     * 取消当前选择并清空选择序号
     */
    public void deselectCurrentView() {
        unSelectView(selectedIndex);
        // Unlike unselectCurrentView, this also resets the index to -1.
        selectedIndex = -1;
    }

    /**
     * 清除所有view
     */
    public void clearAllViews() {
        // Nothing happens before childViews exists.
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
            // Each child is detached from the layout before the map is emptied.
            removeView(info);
        }
        childViews.clear();
        // -1 marks "no selection" for both indices.
        selectedIndex = -1;
        lastSelectedIndex = -1;
        // The control panel is hidden because nothing is left to control.
        if (controlActionView != null) {
            controlActionView.setVisibility(View.GONE);
        }
    }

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
            // startT and endT widen the text range by the play offsets. Example: textStart 5000,
            // textEnd 9000, offsets 1000 and 500 give startT 4000, endT 9500 and allMediaAudioDur
            // 5500.
            long startT = textStart - playOffstartTime;
            long endT = textEnd + playOffEndTIme;
            long allMediaAudioDur = endT - startT;
            // The window is inclusive at both ends. Outside it, every listed Xunfei subtitle of
            // this record is hidden, whatever its own clip times.
            if (textStart > posMs || posMs > textEnd) {
                List<Integer> idsList = mRecordBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds;
                for (int j = 0; j < idsList.size(); j++) {
                    Integer id = idsList.get(j);
                    BaseChildView mVChildView = childViews.get(id);
                    if (mVChildView == null) {
                        continue;
                    }
                    // A child with no sticker, or with a Xunfei sticker, is hidden. Other sticker
                    // types are left untouched.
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

                        // A subtitle that ends before the start offset is hidden.
                        if (playOffstartTime > subtilteEndT) {
                            mVChildView.setVisibility(View.INVISIBLE);
                        } else if (allMediaAudioDur - playOffEndTIme < subtilteStartTime) {
                            mVChildView.setVisibility(View.INVISIBLE);
                        } else {
                            // The start is clamped to the start offset.
                            if (playOffstartTime > subtilteStartTime) {
                                subtilteStartTime = playOffstartTime;
                            }
                            // seToEndT is the distance from the subtitle end to endT. When the end
                            // offset reaches past it, the end is pulled back by the overlap.
                            // Example: endT 9500, subtitle end 9200, end offset 500 gives seToEndT
                            // 300, so the end drops by 200 to 9000.
                            long seToEndT = endT - subtilteEndT;
                            if (playOffEndTIme > seToEndT) {
                                subtilteEndT -= playOffEndTIme - seToEndT;
                            }

                            // Clip times are shifted by startT onto the playback position, and
                            // both bounds are inclusive.
                            if (posMs >= (subtilteStartTime + startT) && posMs <=
                                    (subtilteEndT + startT)) {
                                mVChildView.setVisibility(View.VISIBLE);
                                // Only user-driven updates post the id event; other updates change
                                // visibility alone.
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
        // childViews must already be set here.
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
        // lastTime is static, so the interval is shared by every instance. It is refreshed on
        // every call, so back-to-back calls keep returning true.
        if ((System.currentTimeMillis() - lastTime) < defaultDuration) {
            ret = true;
        }
        lastTime = System.currentTimeMillis();
        return ret;
    }

    /**
     * SubtitleView参数改变的接口
     */
    public interface SubtitleViewListener {

        void onScaleChanged(int stickerId, float scale);

        void onRotateChanged(int stickerId, float rotateValue, boolean finished);

        void onPositionChanged(int stickerId, float x, float y);

        void onActionDown(int stickerId);

        void onActionEnd(int stickerId);

        void onActionCancel(int stickerId);
    }

    /**
     * 区域改变回调
     */
    public interface BoundsListener {
        void onBoundsChanged(Rect bounds, float rotateValue, float scaleValue);
    }

    /**
     * 选择编辑的接口
     */
    public interface SelectionListener {
        /**
         * 当选择的序号改变的时候触发
         */
        void onItemSelected(int selectedIndex);

        void onItemRemoved(int selectedIndex);

        /**
         * 当编辑完成的时候触发
         */
        void onFinish();
    }

    /**
     * 删除事件接口
     */
    public interface DeleteListener {
        /**
         * 删除执行操作
         */
        void onDelete(int selectedIndex, GestureDetector.ControlView controlView, MaterialTypeEnum type);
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
        // Effect stickers get no preview child.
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
            mediaActionView.updateResizeVisibility(pipView, isPlaying);
        }
    }

    /**
     * 触摸事件触发时的 pip主要处理
     */
    public boolean dealTouchEventPIP(MotionEvent motionEvent, boolean isPip) {
        CourseLogger.i("wjw02", "SubtitleView-dealTouchEventPIP-1-event.getAction()->" + motionEvent.getAction());

        if (!editEnabled) {
            // The call runs so that lastTime is refreshed. The result is always true, so the event
            // is consumed while editing is off.
            return hasPendingEdit() || true;
        }

        // The cached child is looked up again whenever the selection has moved to another sticker
        // id.
        if (curBaseChildView == null) {
            curBaseChildView = childViews.get(selectedIndex);
        } else if (curBaseChildView.stickerId != selectedIndex) {
            curBaseChildView = childViews.get(selectedIndex);
        }
        if (curBaseChildView == null) {
            return true;
        }
        // Tail-style media and image-text subtitles return false, so this method does not consume
        // the event for them.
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

        // Keyframed stickers that are force-hidden or not visible cannot be edited. The toast
        // fires only on ACTION_DOWN, so there is one per gesture.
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
                // The down time is kept for tap detection on ACTION_UP. With no children, false is
                // returned and the gesture is not consumed.
                if (childViews != null && childViews.size() > 0) {
                    lastTouchTime = System.currentTimeMillis();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 200 ms of the down. While pipVideoFragment is set, a tap
                // is consumed before any select or deselect branch runs.
                if (System.currentTimeMillis() - lastTouchTime < 200 && childViews.get(selectedIndex) != null && pipVideoFragment != null) {
                    return true;
                } else if (System.currentTimeMillis() - lastTouchTime < 200 && childViews.get(selectedIndex) != null && childViews.get(selectedIndex).dragArmed && childViews.get(selectedIndex).isLocked) {
                    CourseLogger.i("wjw02", "SubtitleView-dealTouchEventPIP-ACTION_UP-A->");
                    stickerListener.onItemSelected(childViews.get(selectedIndex).stickerId);
                    childViews.get(selectedIndex).isLocked = false;
                    if (subtitleViewLineHelper != null) {
                        subtitleViewLineHelper.hideReferenceLine();
                    }
                    lineVisible = false;
                    subtitleView.invalidate();
                    return true;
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
                // The lock is cleared after every up, whichever branch ran.
                if (childViews.get(selectedIndex) != null) {
                    childViews.get(selectedIndex).isLocked = false;
                }
                break;
            default:
                break;
        }
        // Gestures go only to a selected child.
        if (curBaseChildView != null && curBaseChildView.isSelected) {
            gestureDetector.onTouchEvent_PIP(motionEvent, curBaseChildView);
        }
        return true;
    }

    private long lastTouchTime;

    ControlActionView controlActionView;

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


    private static long lastTime;
    private long defaultDuration;

    /**
     * 导出操作：将贴纸和字幕绘制成导出尺寸的图片
     */
    public void exportStickers(Activity mActivity) {
        long start = System.currentTimeMillis();
        // The scale is computed before the empty check, and it is applied to every position and
        // size below.
        float scale = computeExportScale();

        // With nothing to export, the progress dialog is never shown.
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
            // needExport is read again in the second pass. Subtitles left unmarked there get an
            // empty sdcard path instead of a bitmap.
            sticker.needExport = true;
            Log.e("mtest", "index all : " + sticker.getIndex() + "  " + sticker.getText() + "  startT: " + sticker.getStartTime() + " endT: " + sticker.getEndTime());
        }


        removeStickersOutsideClips();

        updateSubtitleExportTimes();


        //画布的宽度
        surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        int width = VideoSettingController.getInstance().getResolutionWidth();
        int height = VideoSettingController.getInstance().getResolutionHeight();
        Log.d("mtest", "预览width: " + surfaceWidth + " 预览 height: " + surfaceHeight);
        Log.d("mtest", "导出width: " + width + " 导出 height: " + height);
        // The second pass walks the same entry set again, after the export times have been
        // updated.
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

            // The sticker is fetched from StickerController by stickerId, not taken from the
            // child's own sticker field.
            BaseSticker baseSticker = StickerController.getInstance().getSticker(hBaseChildView.stickerId);
            if (baseSticker != null) {
                if (hBaseChildView.getType() == MaterialTypeEnum.SUBTITLE) {
                    SubtitleSticker sticker = (SubtitleSticker) baseSticker;
                    if (!sticker.needExport) {
                        hBaseChildView.sticker.setSdcardPath("");
                        continue;
                    }
                    // Animated subtitles are exported through updateSticker3 and skip the static
                    // bitmap path below.
                    if (baseSticker.applyAnimaAble()) {
                        baseSticker.applyAnimaAble_mark = true;
                        updateSticker3(hBaseChildView);
                        continue;
                    }
                } else {
                    // Types other than SUBTITLE always have the animation mark cleared.
                    baseSticker.applyAnimaAble_mark = false;
                }
            }
            if (hBaseChildView.getType() == MaterialTypeEnum.SUBTITLE || hBaseChildView.getType() == MaterialTypeEnum.WORDART) {
                //不导出的字幕清空路径
                if (hBaseChildView.sticker != null && hBaseChildView.sticker instanceof SubtitleSticker) {
                    SubtitleSticker DsubtitleSticker = (SubtitleSticker) hBaseChildView.sticker;
                    if (!DsubtitleSticker.needExport) {
                        hBaseChildView.sticker.setSdcardPath("");
                        Log.d("mtest", " baseChildView.mBaseSticker: " + hBaseChildView.sticker.getIndex() + "   setSdcardPath(\"\")");
                        continue;
                    }
                }
                // Subtitles and word art are captured again at the export scale before their
                // bitmap is copied.
                captureViewBitmap(hBaseChildView, scale);
            }
            if (hBaseChildView == null || hBaseChildView.bitmap == null || hBaseChildView.bitmap.isRecycled()) {
                continue;
            }

            // A mutable copy is scaled and rotated, so the child's own bitmap stays in place. On
            // any failure below, the child's bitmap is recycled and set to null.
            Bitmap tSrcBitmap = hBaseChildView.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (tSrcBitmap == null || tSrcBitmap.getWidth() == 0) {
                if (!hBaseChildView.bitmap.isRecycled()) {
                    hBaseChildView.bitmap.recycle();
                }
                hBaseChildView.bitmap = null;
                continue;
            }
            // The zero-width check above keeps this division defined. Example: originWidth 300,
            // bitmap width 600 and scaleFactor 1.5 give 0.75. With an export scale of 2 this
            // becomes 1.5.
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
            // Subtitles and word art are placed by their unscaled copy size, and stickers by their
            // scaled size. Other types keep a size of 0.
            if (hBaseChildView.getType() == MaterialTypeEnum.SUBTITLE || hBaseChildView.getType() == MaterialTypeEnum.WORDART) {
                visualWidth = tSrcBitmap.getWidth();
                visualHeight = tSrcBitmap.getHeight();
            } else if (hBaseChildView.getType() == MaterialTypeEnum.STICKER) {
                visualWidth = scaledBitmap.getWidth();
                visualHeight = scaledBitmap.getHeight();
            }

            // The top-left corner is the scaled surface centre plus the scaled translation, minus
            // half the visual size. Example: surfaceWidth 720, scale 1.5, translateX 40,
            // visualWidth 200 give x = 60 + 540 - 100 = 500. Only the x term truncates the width
            // to int.
            MovieFrameListener roateBounds = MovieFrameListener.rotatedBounds(
                    hBaseChildView.translateX * scale + surfaceWidth * scale / 2.0F - (int) visualWidth / 2,
                    hBaseChildView.translateY * scale + surfaceHeight * scale / 2.0F - visualHeight / 2.0F,
                    visualWidth,
                    visualHeight,
                    hBaseChildView.rotateDeg);

            // The canvas is the preview surface at export scale. On success, none of the three
            // bitmaps is recycled here; all are handed to StickerExportCallback.
            BitmapSaver.drawOnCanvas(
                    bm,
                    (int) (surfaceWidth * scale),
                    (int) (surfaceHeight * scale),
                    roateBounds.x,
                    roateBounds.y,
                    new StickerExportCallback(this, hBaseChildView, scale, bm, scaledBitmap, tSrcBitmap));
        }

        // The dialog is hidden only when it was shown above.
        if (mActivity != null) {
            EditorHelper.getInstance().hideDialogInChildThread();
        }
        Log.d("mtest", " updateSticker() over duration: " + (System.currentTimeMillis() - start));
    }

    /**
     * 画中画操作结束时保存位置并回调旋转角度
     */
    public void hideView(BaseChildView hideChild, boolean applyMarl) {
        if (onPipTouchListener != null) {
            // Runs only when a PIP listener is set. The position is saved and processed, clip data
            // is reset, and then the rotation is reported with applyMarl as the finished flag.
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
            controlActionView.setControlsShown(true, null);
        } else {
            controlActionView.setControlsShown(false, null);
        }
    }
}
