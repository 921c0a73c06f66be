package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sticker track of the timeline: stickers, subtitles, sounds, recordings and picture-in-picture
 * overlays drawn as bars from their start to their end time, one of them selectable.
 */
public class NewStickerSlideView extends BaseSlideStickerView {

    /** Told when keyframe mode is left. */
    public interface StickerSlideResetListener {
        void reset();
    }

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private SlideHintListener slideHintListener;
    private StickerSlideResetListener resetListener;
    private boolean imageAudioStyle;
    private boolean keyFrameMode;
    /** True while the sticker track is the active track. */
    private boolean axisSelected;
    /** True while the progress track is active; the sticker bars are then not drawn. */
    private boolean progressMode;
    private boolean quickSubtitleMode;

    public NewStickerSlideView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setNotifySlideHintListener(SlideHintListener listener) {
        slideHintListener = listener;
    }

    public void setOnKeyFrameClickListener(StickerSlideResetListener listener) {
        resetListener = listener;
    }

    public void setImageAudioStyle(boolean imageAudioStyle) {
        this.imageAudioStyle = imageAudioStyle;
        invalidate();
    }

    public boolean getKeyFrameMode() {
        return keyFrameMode;
    }

    /** Leaving keyframe mode tells the reset listener. */
    public void setKeyFrameMode(boolean mode) {
        boolean left = keyFrameMode && !mode;
        keyFrameMode = mode;
        if (left && resetListener != null) {
            resetListener.reset();
        }
        invalidate();
    }

    public void setAxisSelState(boolean selected) {
        axisSelected = selected;
        if (!selected) {
            clearSelection();
        }
        invalidate();
    }

    public void setProgressState(boolean progress) {
        progressMode = progress;
        invalidate();
    }

    public void setQuickSubtitleState(boolean quickSubtitle) {
        quickSubtitleMode = quickSubtitle;
        invalidate();
    }

    public void onPlayStart() {
        longPressed = false;
        dragStart = false;
        dragEnd = false;
    }

    public void refreshPending() {
        applyChanges(false);
    }

    public void setSelectedIndex(int index) {
        setSelected(index);
    }

    public void setSelectSticker(StickerObject sticker) {
        if (sticker == null) {
            clearSelection();
            return;
        }
        if (!stickers.containsKey(sticker.getIndex())) {
            applyChanges(false);
        }
        setSelected(sticker.getIndex());
    }

    public StickerObject getSelectSticker() {
        return stickers.get(selectedId);
    }

    /** The sticker whose range holds time, or null. */
    public StickerObject getStickerAt(long time) {
        for (StickerObject sticker : stickers.values()) {
            if (sticker != null && time >= sticker.getStartTime() && time < sticker.getEndTime()) {
                return sticker;
            }
        }
        return null;
    }

    /** True when the selected sticker can be cut at time, leaving both parts non-empty. */
    public boolean canSplitAt(long time) {
        StickerObject sticker = getSelectSticker();
        return sticker != null && time > sticker.getStartTime() && time < sticker.getEndTime();
    }

    public List<RecordBean> getAllRecordSticker() {
        List<RecordBean> list = new ArrayList<>();
        for (StickerObject sticker : stickers.values()) {
            if (sticker instanceof RecordBean) {
                list.add((RecordBean) sticker);
            }
        }
        return list;
    }

    @Override
    protected boolean canInteract() {
        return !progressMode;
    }

    /** 0 for the left handle of the selected sticker, 1 for the right one, -1 for neither. */
    @Override
    protected int getEdgeAt(int x, int y) {
        StickerObject sticker = stickers.get(selectedId);
        // the handles act only in the band where the bars are drawn, not in the clip row
        if (sticker == null || y >= (imageAudioStyle ? 39 : 74) * density) {
            return -1;
        }
        long startX = dataController.timeToX(sticker.getStartTime());
        long endX = dataController.timeToX(sticker.getEndTime());
        float handle = 26 * density;
        if (x > startX - handle && x < startX) {
            return 0;
        }
        if (x > endX && x < endX + handle) {
            return 1;
        }
        return -1;
    }

    @Override
    protected int getStickerIdAt(int x, int y) {
        for (Map.Entry<Integer, StickerObject> entry : stickers.entrySet()) {
            StickerObject sticker = entry.getValue();
            // the bars lie in the band above the frame strip's clip row (see onDraw)
            if (sticker != null && y < (imageAudioStyle ? 39 : 74) * density && x >= dataController.timeToX(sticker.getStartTime())
                    && x <= dataController.timeToX(sticker.getEndTime())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Override
    protected boolean isInsideSticker(int x, int y) {
        return selectedId != -1 && getStickerIdAt(x, y) == selectedId;
    }

    /** Reloads the stickers, sounds, recordings and overlays from their controllers. */
    @Override
    public void applyChanges(boolean force) {
        stickers.clear();
        stickerList.clear();
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        if (stickerMap != null) {
            for (BaseSticker sticker : stickerMap.values()) {
                add(sticker);
            }
        }
        List<BaseAudioBean> audios = MaterialManager.getInstance().getAudioList();
        if (audios != null) {
            for (BaseAudioBean audio : audios) {
                // Music has its own track.
                if (!(audio instanceof MusicBean)) {
                    add(audio);
                }
            }
        }
        List<PIPVideoSticker> pips = MaterialManager.getInstance().getPipStickerList();
        if (pips != null) {
            for (PIPVideoSticker pip : pips) {
                add(pip);
            }
        }
        if (!stickers.containsKey(selectedId)) {
            selectedId = -1;
        }
        invalidate();
    }

    private void add(StickerObject sticker) {
        if (sticker != null) {
            stickers.put(sticker.getIndex(), sticker);
            stickerList.add(sticker);
        }
    }

    @Override
    protected void setSelected(int id) {
        selectedId = id;
        invalidate();
    }

    /** Pinch gestures zoom the frame strip, not this track. */
    @Override
    public void onPointerDown(MotionEvent event) {
    }

    @Override
    public void onPointerMove(MotionEvent event) {
    }

    @Override
    public void onPointerUp(MotionEvent event) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataController == null || progressMode) {
            return;
        }
        float barHeight = (imageAudioStyle ? 16 : 24) * density;
        // in the band above the frame strip's clip row (its clipHeightSmall), where the strip
        // lets a finger through to this track and does not draw over the bars
        float top = ((imageAudioStyle ? 39 : 74) * density - barHeight) / 2;
        for (Map.Entry<Integer, StickerObject> entry : stickers.entrySet()) {
            StickerObject sticker = entry.getValue();
            if (sticker == null) {
                continue;
            }
            barRect.set(dataController.timeToX(sticker.getStartTime()), top,
                    dataController.timeToX(sticker.getEndTime()), top + barHeight);
            boolean selected = axisSelected && entry.getKey() == selectedId;
            paint.setColor(selected ? Color.rgb(255, 204, 0) : Color.argb(160, 255, 255, 255));
            canvas.drawRoundRect(barRect, 4 * density, 4 * density, paint);
        }
    }
}
