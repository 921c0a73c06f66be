/*
 * Creates and positions stickers on the editor preview: picture-in-picture stickers built from a
 * bitmap, and a progress-bar sticker drawn from background, divider and fill PNGs written to a
 * progress folder under the app's files directory. Each start method stores the material id and
 * preview flag, then runs a ProgressStickerTask, which puts a new ProgressSticker in the
 * progressSticker field and writes the images on a worker thread. Back on the main thread it sizes
 * the sticker, registers it with StickerController and editor_context, and notifies the callback
 * and listener. Save and apply methods redraw images and have the progress controller reload them,
 * preferring the sticker held by editor_context.
 */
package com.media.editor.material.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.listener.MaterialCallback2;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.util.ViewToImageUtils;

import common.logger.Logger2;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class PipControllerHelper2 {
    private final String TAG = "PIPControllerHelper";

    public PipControllerHelper2() {
    }

    private EditListener listener;
    private MaterialCallback2 materialCallback;
    private String type;
    private String materialId;

    /**
     * Every bitmap sticker from addVideoSticker lasts this long, so its range ends 3000 ms after
     * the position it was added at.
     */
    private final long defaultDurationMs = 3000;
    private int durationMs;
    /**
     * Copied onto each sticker that addVideoSticker creates; empty until setKind is called.
     */
    private String kind = "";
    /**
     * Sent to the listener once the task's sticker is added, then set back to true; each start
     * method first overwrites it with its isPreview argument.
     */
    private boolean previewConfirmed = true;
    private boolean edited;
    private EventbusEvents.MaterialStatusEvent statusEvent = new EventbusEvents.MaterialStatusEvent();
    /**
     * Size of the last bitmap given to addVideoSticker, 300 by 200 before any; fitStickerToVideo
     * reads these fields for the full-screen scale, original size and aspect test, not only its
     * parameters.
     */
    private int videoWidth = 300, videoHeight = 200;
    /**
     * Replaced by a fresh sticker whenever a ProgressStickerTask is constructed; the image and
     * layout methods use it only when editor_context holds no progress sticker.
     */
    ProgressSticker progressSticker;

    /**
     * 处理显示的情况
     * 默认缩放为0.8，视频较小时按其占预览区域的比例缩放
     */
    private void fitStickerToVideo(BaseSticker pipVideoSticker, int videoWidth, int videoHeight, boolean full) {

        // Both limits are 80% of the preview size held statically by Fragment_SimpleEdit.
        float maxW = Fragment_SimpleEdit.previewWidth * 0.8f;
        float maxH = Fragment_SimpleEdit.previewHeight * 0.8f;
        float scale = 1f;

        if (Fragment_SimpleEdit.previewWidth / (float) videoWidth * videoHeight > Fragment_SimpleEdit.previewHeight) {
            float fullHeight = Fragment_SimpleEdit.previewHeight;
        }

        // A video within both limits keeps its size relative to the preview, the longer side over
        // the matching preview side, so 400 by 300 in a 1000 by 800 preview gives 400 / 1000 =
        // 0.4; anything larger is shown at 0.8.
        if (videoWidth <= maxW && videoHeight <= maxH) {
            scale = videoWidth >= videoHeight ? (float) videoWidth / Fragment_SimpleEdit.previewWidth : (float) videoHeight / Fragment_SimpleEdit.previewHeight;
        } else {
            scale = 0.8f;
        }

        // Full screen replaces that scale with preview height times stored video width over stored
        // video height times preview width, or the reverse form for relatively narrower videos,
        // rounded up to one decimal: 1920 by 1080 in a 1000 by 800 preview gives 1.42, rounded to
        // 1.5.
        if (full) {
            //全屏
            scale = videoWidth * 1f / videoHeight >= (Fragment_SimpleEdit.previewWidth * 1f / Fragment_SimpleEdit.previewHeight) ? Fragment_SimpleEdit.previewHeight * 1f * this.videoWidth / (this.videoHeight * Fragment_SimpleEdit.previewWidth) : Fragment_SimpleEdit.previewWidth * 1f * this.videoHeight / (this.videoWidth * Fragment_SimpleEdit.previewHeight);
            scale = new BigDecimal(scale).setScale(1, BigDecimal.ROUND_UP).floatValue();
        }
        pipVideoSticker.width_original = this.videoWidth;
        pipVideoSticker.height_original = this.videoHeight;
        pipVideoSticker.setScaleFactor(scale);
        pipVideoSticker.setScalePIP(scale);
        int pipVideoViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int pipVideoViewHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        // Wider-than-preview videos are sized by width, others by height, and the other side
        // follows the video's aspect: scale 0.4 on a 1080-wide surface with a 400 by 300 video and
        // a preview aspect below 1.33 gives width 432 and height 432 * 300 / 400 = 324.
        boolean widthToHuaFuMark = (float) this.videoWidth / this.videoHeight > Fragment_SimpleEdit.previewAspect;
        if (widthToHuaFuMark) {
            pipVideoSticker.widthToHuaFuMark = true;
        } else {
            pipVideoSticker.widthToHuaFuMark = false;
        }

        //画中画视频宽高适配屏幕
        if (pipVideoSticker.widthToHuaFuMark) {
            pipVideoSticker.setWidth((int) (pipVideoViewWidth * pipVideoSticker.getScaleFactor()));
            pipVideoSticker.setHeight((int) ((float) pipVideoSticker.getWidth() * this.videoHeight / this.videoWidth));
        } else {
            pipVideoSticker.setHeight((int) (pipVideoViewHeight * pipVideoSticker.getScaleFactor()));
            pipVideoSticker.setWidth((int) ((float) pipVideoSticker.getHeight() * this.videoWidth / this.videoHeight));
        }
    }

    public static void layoutProgressSticker(ProgressSticker progressSticker, boolean initProgress) {
        layoutProgressStickerSized(progressSticker, initProgress, PlayerLayoutControler.getInstance().getSurfaceViewWidth(), PlayerLayoutControler.getInstance().getSurfaceViewHeight());
    }

    public static void layoutProgressStickerSized(ProgressSticker progressSticker, boolean progressInit, int pipVideoViewWidth, int pipVideoViewHeight) {
        // The editor_context sticker wins over the argument, which is only used when the context
        // holds none.
        ProgressSticker progress = editor_context.getInstance().progressSticker;
        ProgressSticker sticker = progress != null ? progress : progressSticker;
        // Nothing changes unless layout is requested and the surface already has a width.
        if (!progressInit || pipVideoViewWidth <= 0) {
            return;
        }
        int widthRes = editor_context.getInstance().getResolutionWidth();
        // Bar height in output pixels is the larger of the bar thickness in dp and the text
        // height, plus 8 dp; the next line scales it to the surface, multiplying before the
        // integer division, so 40 px at a 1080 output width on a 540-wide surface becomes 20.
        int progressHeight = Math.max(DensityUtil.dip2px(MediaApplication.getContext(), sticker.getProgressSize()), sticker.getTextHeight()) + DensityUtil.dip2px(MediaApplication.getContext(), 8);
        progressHeight = pipVideoViewWidth * progressHeight / widthRes;
        // Translation is measured from the surface centre: a centre fraction of 0.9 on a 1000-high
        // surface gives 900 - 500 = 400.
        sticker.setTranslateY(sticker.getCentreY_Per() * pipVideoViewHeight - (pipVideoViewHeight >> 1));
        sticker.setHeight(progressHeight);
        sticker.setWidth(pipVideoViewWidth);
    }

    /**
     * Returns 1 when the stored video fits inside 80% of the surface on both sides, otherwise the
     * factor that brings its longer side to its limit: 2000 by 1000 on a 1000-wide surface gives
     * 800 / 2000 = 0.4.
     */
    private float calculateVideoScale() {
        int pipVideoViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int pipVideoViewHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        float maxW = pipVideoViewWidth * 0.8f;
        float maxH = pipVideoViewHeight * 0.8f;
        float scale;

        if (videoWidth <= maxW && videoHeight <= maxH) {
            return 1f;
        }
        scale = videoWidth >= videoHeight ? maxW / (float) videoWidth : maxH / (float) videoHeight;
        Logger2.e(TAG, " calculateVideoScale scale: " + scale);
        return scale;
    }

    /**
     * Targets a width of one third of the surface width but caps the height at half the surface
     * width, both limits truncated by integer division; a 300 by 600 image on a 900-wide surface
     * would be 600 high at width 300, over the 450 cap, so width becomes 450 / 600 * 300 = 225 and
     * the scale 0.75.
     */
    private float calculateSegmentScale(int width, int height) {
        int pipVideoViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();

        float maxW = pipVideoViewWidth / 3;
        float maxH = pipVideoViewWidth / 2;
        float finalWidth = width;
        if (maxW / (float) width * height > maxH) {
            finalWidth = maxH / (float) height * width;
        } else {
            finalWidth = maxW;
        }

        return finalWidth / width;
    }

    /**
     * Returns 1 when the sticker fits within 80% of the surface width on both sides, otherwise the
     * 80% width limit divided by whichever sticker side is longer.
     */
    private float calculateStickerScale(int stickerWidth, int stickerHeight) {
        int pipVideoViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int pipVideoViewHeight = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        float maxW = pipVideoViewWidth * 0.8f;
        float maxH = pipVideoViewHeight * 0.8f;
        float scale = 1f;
        if (stickerWidth <= maxW && stickerHeight <= maxH) {
            scale = 1f;
        } else {
            scale = stickerWidth >= stickerHeight ? maxW * 1.0f / (float) stickerWidth : maxW * 1.0f / (float) stickerHeight;
        }
        return scale;
    }


    /**
     * 以图片添加画中画贴纸
     *
     * @param pipVideoSticker
     * @param bitmap
     * @param currentPosition
     * @return 贴纸索引，bitmap为空时返回-1
     */
    public int addVideoSticker(final PIPVideoSticker pipVideoSticker, Bitmap bitmap, long currentPosition, MediaStyle mediaStyle, boolean isVip) {
        if (bitmap == null) {
            return -1;
        }
        // The bitmap's pixel size goes into the fields that fitStickerToVideo reads; a
        // non-positive side falls back to 120 by 90 dp.
        videoWidth = bitmap.getWidth();
        videoHeight = bitmap.getHeight();
        durationMs = (int) defaultDurationMs;
        if (videoWidth <= 0) {
            videoWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 120);
        }
        if (videoHeight <= 0) {
            videoHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 90);
        }
        if (durationMs <= 0) {
            durationMs = (int) defaultDurationMs;
        }
        if (mediaStyle != null) {
            pipVideoSticker.mediaStyle = mediaStyle;
        }
        Logger2.e(TAG, " videoWidth: " + videoWidth + "  videoHeight: " + videoHeight);
        // The sticker plays from its own start and occupies the timeline from currentPosition for
        // the default duration.
        pipVideoSticker.setPlayOffsetTime(0l);
        pipVideoSticker.setRange(currentPosition, currentPosition + durationMs);
        //如果video宽高比大于SurfaceView,则按宽进行缩放，否则按高进行缩放
        fitStickerToVideo(pipVideoSticker, videoWidth, videoHeight, false);
        pipVideoSticker.setKind(kind);
        pipVideoSticker.setVip(isVip);
        pipVideoSticker.setMaterialId(materialId);
        pipVideoSticker.setBitmap(bitmap);
        // The index is read only after the sticker is handed to editor_context.
        editor_context.getInstance().addSticker(pipVideoSticker);
        return pipVideoSticker.getIndex();
    }

    /**
     * Only logs the path's duration, size and rotation; any extraction failure is swallowed, and
     * the finally block releases the retriever in every case.
     */
    private void logMediaInfo(String path) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            Logger2.e(TAG, " path : " + path);
            Logger2.e(TAG, " getMediaInfo width : " + width + "  height: " + height + " rotation: " + rotationStr + " duration: " + duration);
        } catch (Exception e) {
        } finally {
            mmr.release();
        }

    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public void setMaterialCallback(MaterialCallback2 materialCallback) {
        this.materialCallback = materialCallback;
    }

    /**
     * Unlike startProgressTaskFull this sets the task's preview flag and leaves its thumbnail flag
     * at the default true.
     */
    public void startProgressWithMaterial(MediaStyle mediaStyle, String materialId, long startTime, StickerHelper.StickerAddCallback stickerIndexCallback, boolean isPreview, boolean isVip) {
        this.materialId = materialId;
        previewConfirmed = isPreview;
        // Constructing the task already replaces progressSticker, before any image work starts.
        ProgressStickerTask task = new ProgressStickerTask();
        task.setPreviewFlag(true);
        task.setStartTime(startTime);
        task.setVip(isVip);
        task.setStyle(mediaStyle);
        task.setCallback(stickerIndexCallback);
        // AsyncTask runs generateProgressFiles on a worker thread and applyResult on the main
        // thread afterwards.
        task.execute(new String[0]);
    }

    public void startProgressTaskDefault(MediaStyle mediaStyle, boolean hasThumbnail, String materialId, long startTime, StickerHelper.StickerAddCallback stickerIndexCallback) {
        // Same as the full form with isPreview true and isVip false.
        startProgressTaskNoFlag(mediaStyle, hasThumbnail, materialId, startTime, stickerIndexCallback, true);
    }

    public void startProgressTaskNoFlag(MediaStyle mediaStyle, boolean showThumbnail, String materialId, long startTime, StickerHelper.StickerAddCallback stickerIndexCallback, boolean isPreview) {
        startProgressTaskFull(mediaStyle, showThumbnail, materialId, startTime, stickerIndexCallback, isPreview, false);
    }

    public void startProgressTaskFull(MediaStyle mediaStyle, boolean showThumbnail, String materialId, long startTime, StickerHelper.StickerAddCallback stickerIndexCallback, boolean isPreview, boolean isVip) {
        this.materialId = materialId;
        previewConfirmed = isPreview;
        ProgressStickerTask task = new ProgressStickerTask();
        task.setStartTime(startTime);
        task.setEnabled(showThumbnail);
        task.setVip(isVip);
        task.setStyle(mediaStyle);
        task.setCallback(stickerIndexCallback);
        task.execute(new String[0]);
    }

    public static interface StickerIndexListener {
        void onStickerAdded(int index);
    }

    /**
     * Redraws the progress fill at the output resolution width into a new PNG, stores its path on
     * the active sticker, optionally re-lays out, then tells the progress controller which parts
     * to refresh.
     */
    public void saveProgressAndPreview(boolean divideLine, boolean updateDivideText, boolean updateBackground, boolean updateProgress) {
        int videoWidth = editor_context.getInstance().getResolutionWidth();
        ProgressSticker progress = editor_context.getInstance().progressSticker;
        if (progress == null) {
            progress = progressSticker;
        }
        String join = MediaApplication.getContext().getFilesDir() + File.separator + "progress" + File.separator;
        Bitmap progressDraw = createProgressBitmap(videoWidth);
        File file = new File(join, System.currentTimeMillis() + "progress.png");
        BitmapSaver.writeBitmap(progressDraw, file.getPath());
        progress.progressPath = file.getPath();

        if (divideLine) {
            layoutProgressSticker(progressSticker, divideLine);
        }
        editor_context.getInstance().getProgressController().updateProgressImage(file.getPath(), updateDivideText, updateBackground, updateProgress);
    }

    public void cancel() {
        // The status event is marked cancelled even when no listener is set; the listener gets
        // index -1 with the CANCEL status.
        statusEvent.setStatus(MaterialCompoundStatus.CANCEL);
        if (listener != null) {
            listener.onMaterialDeleted(MaterialTypeEnum.STICKER, -1, MaterialCompoundStatus.CANCEL, true);
        }
    }

    public void delete() {

    }

    /**
     * Created once per start call; its fields carry that call's options through to the
     * post-execute step.
     */
    private class ProgressStickerTask extends AsyncTask {
        int counter = 0;
        long startTime;
        boolean enabled;
        StickerHelper.StickerAddCallback callback;
        boolean previewFlag;
        MediaStyle style;
        private boolean isVip;

        /**
         * Defaults are start time 0, thumbnail enabled, no callback and preview flag off; the
         * outer progressSticker field is overwritten here.
         */
        ProgressStickerTask() {
            startTime = 0l;
            enabled = true;
            callback = null;
            previewFlag = false;
            progressSticker = new ProgressSticker();
        }

        public void setCallback(StickerHelper.StickerAddCallback callback) {
            this.callback = callback;
        }

        public void setStyle(MediaStyle style) {
            this.style = style;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Runs on the main thread with the sticker from generateProgressFiles; a null result adds
         * nothing and notifies no one.
         */
        protected void applyResult(ProgressSticker progressSticker) {
            if (progressSticker == null) {
                return;
            }

            int videoWidth = editor_context.getInstance().getResolutionWidth();
            int titleTop = DensityUtil.dip2px(MediaApplication.getContext(), progressSticker.getProgressSize());
            // Same height rule as layoutProgressStickerSized: larger of thickness and text height
            // plus 8 dp, scaled from output width to surface width.
            int progressHeight = Math.max(titleTop, progressSticker.getTextHeight()) + DensityUtil.dip2px(MediaApplication.getContext(), 8);
            int mHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
            progressHeight = progressHeight * PlayerLayoutControler.getInstance().getSurfaceViewWidth() / videoWidth;

            // Centre and translation put the bar at the bottom edge: a 20-high bar on a 1000-high
            // surface gives centre (1000 - 10) / 1000 = 0.99 and translation (1000 - 20) / 2 =
            // 490.
            float centerY = (mHeight - progressHeight * 1.f / 2) / (float) mHeight;
            PipControllerHelper2.this.progressSticker.setCentreY_Per(centerY);
            PipControllerHelper2.this.progressSticker.setTranslateY((mHeight - progressHeight) * 1.0f / 2);
            PipControllerHelper2.this.progressSticker.setHeight((int) (2 * (1 - PipControllerHelper2.this.progressSticker.getCentreY_Per()) * mHeight));
            PipControllerHelper2.this.progressSticker.setHeight(progressHeight);
            PipControllerHelper2.this.progressSticker.setScalePIP(1);//进度条
            PipControllerHelper2.this.progressSticker.setScaleFactor(1);//进度条
            PipControllerHelper2.this.progressSticker.setStartTime(0);
            PipControllerHelper2.this.progressSticker.setEndTime(editor_context.getInstance().getTotalDuration());
            PipControllerHelper2.this.progressSticker.setWidth(PlayerLayoutControler.getInstance().getSurfaceViewWidth());
            layoutProgressSticker(PipControllerHelper2.this.progressSticker, true);
            PipControllerHelper2.this.progressSticker.width_original = videoWidth;
            PipControllerHelper2.this.progressSticker.height_original = progressHeight;
            if (style != null) {
                PipControllerHelper2.this.progressSticker.mediaStyle = style;
            }
            // After this the sticker is also published in editor_context, where the save and apply
            // methods look for it first.
            StickerController.getInstance().addSticker(PipControllerHelper2.this.progressSticker);
            editor_context.getInstance().progressSticker = PipControllerHelper2.this.progressSticker;
            // Hands the controller the three image paths written in the background step.
            editor_context.getInstance().getProgressController().addProgressSticker(PipControllerHelper2.this.progressSticker, PipControllerHelper2.this.progressSticker.bgPath, PipControllerHelper2.this.progressSticker.progressPath, PipControllerHelper2.this.progressSticker.textPath,
                    new RectF(11, 0, 0, videoWidth * 1.0f / progressHeight), 10000, null);

            if (callback != null) {
                callback.onStickerAdded(PipControllerHelper2.this.progressSticker.getIndex());
            }
            // The listener gets PREVIEW_CONFIRM with the flag from the start call, which is then
            // reset to true; with no listener the flag is left as set.
            if (listener != null) {
                listener.onMaterialStatusChanged(MaterialTypeEnum.PROGRESS, PipControllerHelper2.this.progressSticker, MaterialCompoundStatus.PREVIEW_CONFIRM, previewConfirmed);
                previewConfirmed = true;
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // execute passes a String[], which arrives here as the array itself, so the cast
            // holds; its contents are not read.
            return generateProgressFiles((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyResult((ProgressSticker) o);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setPreviewFlag(boolean previewFlag) {
            this.previewFlag = previewFlag;
        }

        public ProgressStickerTask setVip(boolean vip) {
            isVip = vip;
            return this;
        }

        /**
         * Runs on the worker thread: records the output resolution on the sticker, makes sure the
         * progress folder exists, then writes background, divider layout and progress fill images
         * under millisecond-timestamped names and stores each path on the sticker.
         */
        protected ProgressSticker generateProgressFiles(String... fragments) {
            ProgressSticker pipVideoSticker = PipControllerHelper2.this.progressSticker;
            int videoWidth = editor_context.getInstance().getResolutionWidth();
            int videoHeight = editor_context.getInstance().getResolutionHeight();
            pipVideoSticker.videoWidth = videoWidth;
            pipVideoSticker.baseVideoHeight = videoHeight;
            pipVideoSticker.videoHeight = videoHeight;
            String join = MediaApplication.getContext().getFilesDir() + File.separator + "progress" + File.separator;
            new File(join).mkdirs();
            Bitmap bgDraw = createBackgroundBitmap(videoWidth);
            File file = new File(join, System.currentTimeMillis() + "bg.png");
            BitmapSaver.saveBitmap(bgDraw, file.getPath());
            pipVideoSticker.bgPath = file.getPath();

            // The divider image is the sticker's layout rendered at the output width.
            Bitmap divideDraw = ViewToImageUtils.getLayoutView(pipVideoSticker, videoWidth);
            File divideFile = new File(join, System.currentTimeMillis() + "divide.png");
            BitmapSaver.writeBitmap(divideDraw, divideFile.getPath());
            pipVideoSticker.textPath = divideFile.getPath();

            Bitmap progressDraw = createProgressBitmap(videoWidth);
            File progressFile = new File(join, System.currentTimeMillis() + "progress.png");
            BitmapSaver.saveBitmap(progressDraw, progressFile.getPath());
            pipVideoSticker.progressPath = progressFile.getPath();
            return pipVideoSticker;
        }
    }

    /**
     * Draws a solid bar as wide as asked and as tall as the bar thickness in dp, recording that
     * height as bgHeight on the active sticker; a colour that parseColor rejects leaves black.
     */
    private Bitmap createBackgroundBitmap(int width) {
        ProgressSticker progress = editor_context.getInstance().progressSticker;
        progress = progress != null ? progress : progressSticker;
        progress.bgHeight = DensityUtil.dip2px(MediaApplication.getContext(), progress.getProgressSize());
        Bitmap bitmap = Bitmap.createBitmap(width, DensityUtil.dip2px(MediaApplication.getContext(), progress.getProgressSize()), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        int color = Color.BLACK;
        try {
            color = Color.parseColor(progress.bgColor);
        } catch (Exception ignored) {
        }
        canvas.drawColor(color);
        return bitmap;
    }

    /**
     * Same as the background bitmap but filled with progressColor, falling back to red.
     */
    private Bitmap createProgressBitmap(int width) {
        ProgressSticker progress = editor_context.getInstance().progressSticker;
        progress = progress != null ? progress : progressSticker;
        progress.bgHeight = DensityUtil.dip2px(MediaApplication.getContext(), progress.getProgressSize());
        Bitmap bitmap = Bitmap.createBitmap(width, DensityUtil.dip2px(MediaApplication.getContext(), progress.getProgressSize()), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        int color = Color.RED;
        try {
            color = Color.parseColor(progress.progressColor);
        } catch (Exception ignored) {
        }
        canvas.drawColor(color);
        return bitmap;
    }

    /**
     * updateBackground also decides whether the layout is redone; the controller then refreshes
     * the chosen parts.
     */
    public void applyProgressSticker(boolean updateBackground, boolean updateProgress, boolean updateDivide) {
        layoutProgressSticker(progressSticker, updateBackground);
        editor_context.getInstance().getProgressController().refreshProgress(updateProgress, updateDivide);
    }

    /**
     * Same flow, but the controller's refreshProgressLayout is called instead.
     */
    public void applyProgressStickerAlt(boolean updateBackground, boolean updateProgress, boolean updateDivide) {
        layoutProgressSticker(progressSticker, updateBackground);
        editor_context.getInstance().getProgressController().refreshProgressLayout(updateProgress, updateDivide);
    }

    /**
     * Redraws the divider layout at the output width into a new PNG, stores its path on the active
     * sticker, optionally re-lays out, then gives the path to the progress controller.
     */
    public void saveDivideImage(boolean divideLine) {
        ProgressSticker progress = editor_context.getInstance().progressSticker;
        progress = progress != null ? progress : progressSticker;
        int videoWidth = editor_context.getInstance().getResolutionWidth();
        String join = MediaApplication.getContext().getFilesDir() + File.separator + "progress" + File.separator;

        Bitmap divideDraw = ViewToImageUtils.getLayoutView(progress, videoWidth);
        File divideFile = new File(join, System.currentTimeMillis() + "divide.png");
        BitmapSaver.writeBitmap(divideDraw, divideFile.getPath());
        progress.textPath = divideFile.getPath();
        if (divideLine) {
            layoutProgressSticker(this.progressSticker, true);
        }
        editor_context.getInstance().getProgressController().updateDivideImage(divideFile.getPath());
    }

    /**
     * Redraws the background bar into a new PNG, optionally re-lays out, then stores the path on
     * the active sticker and passes it to the progress controller.
     */
    public void saveBackgroundImage(boolean divideLine) {
        int videoWidth = editor_context.getInstance().getResolutionWidth();
        ProgressSticker progress = editor_context.getInstance().progressSticker;
        progress = progress != null ? progress : progressSticker;
        String join = MediaApplication.getContext().getFilesDir() + File.separator + "progress" + File.separator;
        Bitmap bgDraw = createBackgroundBitmap(videoWidth);
        File bgFile = new File(join, System.currentTimeMillis() + "bg.png");
        BitmapSaver.writeBitmap(bgDraw, bgFile.getPath());
        if (divideLine)
            layoutProgressSticker(progressSticker, true);
        progress.bgPath = bgFile.getPath();
        editor_context.getInstance().getProgressController().updateBackgroundImage(bgFile.getPath());
    }

    public void saveProgressImages(boolean divideLine) {
        // Passes true for all three update flags, so divider text, background and progress are all
        // refreshed.
        saveProgressAndPreview(divideLine, true, true, true);
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /** Marks the progress sticker as changed by the user since it was added. */
    public void setEdited(boolean edited) {
        this.edited = edited;
    }

}
