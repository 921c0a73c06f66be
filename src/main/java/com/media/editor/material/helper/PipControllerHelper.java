/*
 * Turns a chosen media file or decoded image into a picture-in-picture or chartlet sticker. It
 * sizes the sticker against the preview, registers it with StickerController (and, for PIP
 * stickers, editor_context), and reports it to the EditListener. Video entry points call
 * addPipStickerFull directly. Image entry points store path, materialId and previewConfirm in
 * fields, then start an ImageLoadTask whose onPostExecute builds the sticker on the main thread.
 * The fields videoWidth, videoHeight and duration are shared scratch state: loadVideoMetadata or
 * addVideoSticker write them, and scaleSticker reads them. Calls should therefore not interleave.
 */
package com.media.editor.material.helper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.listener.MaterialCallback2;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.vue.configs.QhLayerCombine;

import java.io.IOException;
import java.math.BigDecimal;

import common.logger.Logger2;

public class PipControllerHelper {

    private final String TAG = "PIPControllerHelper";

    /**
     * Holds the sticker most recently built by any add method. confirm() reads it, and so does
     * ResourceReadyCallback in this package when its image arrives.
     */
    protected BaseSticker currentSticker;

    /**
     * Milliseconds. It is the range length for chartlet and bitmap stickers, and the forced
     * duration for the tail style.
     */
    private final long defaultDuration = 3000L;

    private MaterialCallback2 statusListener;

    private EditListener materialListener;

    /**
     * Holds the last image given to an add method. confirm() does nothing while it is null.
     */
    private Bitmap bitmap;

    /**
     * Holds milliseconds written by loadVideoMetadata and addVideoSticker. addPipStickerFull's
     * duration parameter hides this field inside that method.
     */
    private int duration;

    /**
     * Source size in pixels, with width and height already swapped for 90/270 rotation.
     * scaleSticker reads it and stores it as the sticker's original size.
     */
    private int videoWidth;

    private int videoHeight;

    /**
     * Input file path recorded by the load methods. The async add methods attach it to the sticker
     * they create.
     */
    private String path;

    private String materialId;

    /**
     * Passed to the listener as the preview flag. It is set per load from bShow, and
     * addVideoSticker resets it to true after reporting.
     */
    private boolean previewConfirm = true;

    private String type;

    private String kind = "";

    /**
     * A single event instance, reused and mutated on every post instead of being created per call.
     */
    private EventbusEvents.StickerCompoundEvent compoundEvent = new EventbusEvents.StickerCompoundEvent();

    /**
     * Placeholder size until metadata or a bitmap supplies the real one.
     */
    public PipControllerHelper() {
        videoWidth = 300;
        videoHeight = 200;
    }

    /**
     * Adds a sticker with no style, a preview flag of true and no VIP mark.
     */
    public int addPipSticker(boolean isVideo, String inputPath, long startTime, long gTotalDuration, long duration, boolean readResolution, String path1, PIPVideoSticker videoSegments2, int annotationTargetLists, int layerCombineIndex, boolean scaleFitWH) {
        return addPipStickerStyled(isVideo,inputPath,startTime,gTotalDuration,duration,readResolution,path1,videoSegments2,annotationTargetLists, layerCombineIndex,scaleFitWH,null,true);
    }

    public int addPipStickerStyled(boolean isVideo, String inputPath, long startTime, long gTotalDuration, long duration, boolean readResolution, String path1, PIPVideoSticker videoSegments2, int annotationTargetLists, int layerCombineIndex, boolean scaleFitWH,MediaStyle style,boolean flag) {
        // style and flag are forwarded as given; addPipStickerFull always gets false for isVip.
        return addPipStickerFull(isVideo,inputPath,startTime,gTotalDuration,duration,readResolution,path1,videoSegments2,annotationTargetLists, layerCombineIndex,scaleFitWH,style,flag,false);
    }

    /**
     * Builds a PIP sticker for inputPath over the range startTime to startTime plus duration,
     * registers it and returns its index. path1 becomes the material id. layerCombineIndex is
     * 1-based, and values outside 1 to values().length leave the layer combine unset.
     */
    public int addPipStickerFull(boolean isVideo, String inputPath, long startTime, long gTotalDuration, long duration, boolean readResolution, String path1, PIPVideoSticker videoSegments2, int annotationTargetLists, int layerCombineIndex, boolean scaleFitWH,MediaStyle style,boolean flag,boolean isVip) {
        // A missing duration, or a request for the real resolution, triggers a metadata read. With
        // readResolution true, even a positive duration is replaced by the file's own duration.
        if (duration <= 0 || readResolution) {
            // Tail stickers keep the fixed 3000 ms. The metadata is still read so that videoWidth
            // and videoHeight are current for scaleSticker.
            if(style == MediaStyle.tail) {
                duration = defaultDuration;
                loadVideoMetadata(inputPath);
            } else {
                duration = loadVideoMetadata(inputPath);
            }
        }
        if (isVideo) {
            currentSticker = new PIPVideoSticker();
        } else {
            currentSticker = new DynamicPipSticker();
        }
        // A supplied template replaces the sticker created above, so isVideo only matters when
        // there is no template.
        if (videoSegments2 != null) {
            currentSticker = videoSegments2.clone();
        }
        if(style != null) {
            ((PIPVideoSticker)currentSticker).mediaStyle = style;
        }
        ((PIPVideoSticker) currentSticker).setPath(inputPath);
        Logger2.e(TAG, " videoWidth: " + videoWidth + "  videoHeight: " + videoHeight);
        ((PIPVideoSticker) currentSticker).setPlayOffsetTime(gTotalDuration);
        // If loadVideoMetadata returned 0 for an empty path, the range is empty (start equals
        // end).
        currentSticker.setRange(startTime, startTime + duration);
        // Without readResolution the sticker keeps whatever size the new or cloned object had.
        if (readResolution) {
            scaleSticker(currentSticker, videoWidth, videoHeight,scaleFitWH);
        }
        currentSticker.setKind(kind);
        currentSticker.setMaterialId(path1);
        currentSticker.setVip(isVip);
        // Example: index 1 selects values()[0], and index 0 means no layer combine.
        if (layerCombineIndex > 0 && layerCombineIndex <= QhLayerCombine.values().length) {
            currentSticker.setLayerCombine(QhLayerCombine.values()[layerCombineIndex - 1]);
        }
        // The sticker goes to StickerController for display and to editor_context for the edit
        // model, before the index is read.
        StickerController.getInstance().addSticker(currentSticker);
        editor_context.getInstance().addSticker(currentSticker);
        if (materialListener != null) {
            materialListener.onMaterialStatusChanged(MaterialTypeEnum.PIP_VIDEO, currentSticker, MaterialCompoundStatus.PREVIEW_CONFIRM, flag);
        }
        return currentSticker.getIndex();
    }

    public void setMaterialListener(EditListener materialListener) {
        this.materialListener = materialListener;
    }

    public void setStatusListener(MaterialCallback2 statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Returns 1 when the video fits in 80% of the surface on both axes. Otherwise it fits the
     * longer side to 80%. Example: a 1000x600 surface with a 1920x1080 video gives 800/1920 ≈
     * 0.417.
     */
    private float calculateVideoScale() {
        float width = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        float height = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        float scale = 1f;
        if (videoWidth <= width * 0.8f && videoHeight <= height * 0.8f) {
            return 1f;
        } else {
            if (videoWidth >= videoHeight) {
                scale = width * 0.8f / videoWidth;
            } else {
                scale = height * 0.8f / videoHeight;
            }
        }
        Logger2.e(TAG, " calculateVideoScale scale: " + scale);
        return scale;
    }

    /**
     * Finds the factor that fits an image inside a box one third of the surface width wide and
     * half the surface width tall. It works by first trying the full box width, then limiting by
     * height.
     */
    private float calculatePipScale(int width,int height) {
        int width1 = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        // Integer division happens before the value becomes a float, so 1000/3 gives 333.
        float maxWidth = width1/3;
        float maxHeight = width1/2;
        float newWidth = width;
        float newHeight = height;
        // Example: the surface is 900 wide, so the box is 300x450. A 400x800 image would be 600
        // tall at width 300, which exceeds 450, so it is fitted to height: 450/800*400 = 225, a
        // scale of 0.5625. An 800x400 image takes the width branch, giving 300/800 = 0.375.
        if(maxWidth/newWidth*newHeight > maxHeight) {
            newHeight = maxHeight;
            newWidth = newHeight/height*width;
        } else {
            newWidth = maxWidth;
        }
        return newWidth/width;
    }

    /**
     * Returns 1 when the image fits in 80% of the surface view width on both axes. Otherwise it
     * scales the longer side to that limit. Example: width 1000 and an image of 1200x900 give
     * 800/1200 ≈ 0.667.
     */
    private float calculateChartletScale(int width,int height) {
        float width1 = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        float height1 = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        float scale = 1f;
        if (width <= width1 * 0.8f && height <= height1 * 0.8f) {
            scale = 1f;
        } else {
            int w = width >= height ?width: height;
            scale = width1 * 0.8f / w;
        }
        return scale;
    }

    /**
     * Sets the sticker's scale factor, PIP scale, original size and pixel size. The pixel size is
     * derived from the surface view, with the longer fitting axis taken from the scale and the
     * other axis taken from the video aspect ratio.
     */
    private void scaleSticker(BaseSticker baseSticker, int width, int height,boolean scaleFitWH) {
        float scale = 0.8f;
        float maxWidth = Fragment_SimpleEdit.previewWidth * 0.8f;
        float maxHeight = Fragment_SimpleEdit.previewHeight * 0.8f;
        float newWidth = width;
        float newHeight = height;
        if(Fragment_SimpleEdit.previewWidth/newWidth*newHeight > Fragment_SimpleEdit.previewHeight) {
            newHeight = Fragment_SimpleEdit.previewHeight;
        }
        // Media inside 80% of the preview gets a scale equal to its share of the preview along its
        // longer side. Larger media keeps 0.8.
        if (width <= maxWidth && height <= maxHeight) {
            if (width >= height) {
                scale = width / Fragment_SimpleEdit.previewWidth;
            } else {
                scale = height / Fragment_SimpleEdit.previewHeight;
            }
        }
        // Small positive scales are raised to 0.3 so that tiny media stays visible. A scale of
        // exactly 0 is left unchanged.
        if (scale > 0 && scale < 0.3f) {
            scale = 0.3f;
        }
        if(scaleFitWH) {
            float width_screen = Fragment_SimpleEdit.previewWidth;
            float height_screen = Fragment_SimpleEdit.previewHeight;

            // 按视频与预览区域的宽高比换算缩放比例，保留一位小数（向上取整）
            if( (width*1.0f/height)  >= (width_screen*1.0f/height_screen) ) {
                // Example with 1920x1080 media in a 1000x600 preview: the media is wider (1.78 ≥
                // 1.67), so scale = 600*1920/(1080*1000) ≈ 1.067, which rounds up to 1.1. This
                // branch replaces any scale computed above.
                scale = height_screen*videoWidth/(videoHeight*width_screen);
            } else {
                scale = width_screen*videoHeight/(videoWidth*height_screen);
            }
            scale = new BigDecimal(scale).setScale(1, BigDecimal.ROUND_UP).floatValue();
        }

        // The fields are used here, not the width and height parameters. All callers pass those
        // same fields.
        baseSticker.width_original = videoWidth;
        baseSticker.height_original = videoHeight;
        baseSticker.setScaleFactor(scale);
        baseSticker.setScalePIP(scale);
        int surfaceViewWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int surfaceViewHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        // Media wider than the preview aspect ratio is sized from the surface width, and all other
        // media from the surface height.
        if( (((float)videoWidth)/videoHeight ) > Fragment_SimpleEdit.previewAspect){
            baseSticker.widthToHuaFuMark = true;
        }else{
            baseSticker.widthToHuaFuMark = false;
        }
        // Example: surface width 1000, scale 0.5 and 1920x1080 media give a width of 500 and a
        // height of (int)(500*1080/1920) = 281.
        if (baseSticker.widthToHuaFuMark) {
            baseSticker.setWidth((int) (surfaceViewWidth * baseSticker.getScaleFactor()));
            baseSticker.setHeight((int) ((float) baseSticker.getWidth() * videoHeight / videoWidth));
        } else {
            baseSticker.setHeight((int) (surfaceViewHeight * baseSticker.getScaleFactor()));
            baseSticker.setWidth((int) ((float) baseSticker.getHeight() * videoWidth / videoHeight));
        }


    }

    /**
     * Reads duration, size and rotation from the file into the shared fields and returns the
     * duration in milliseconds. Unreadable values fall back to 120x90 dp and 3000 ms.
     */
    private long loadVideoMetadata(String path) {
        // An empty path returns 0 and leaves videoWidth, videoHeight and duration untouched.
        if(TextUtils.isEmpty(path)) {
            return  0;
        }
        // The size is cleared so that a failed read lands on the dp fallbacks. The duration field
        // is not cleared, so after a failed read a positive value from an earlier call is
        // returned.
        videoWidth = 0;
        videoHeight = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing key yields null, which makes valueOf throw. Every assignment after that
            // point is skipped, and the fallbacks below fill in the gaps.
            duration = Integer.valueOf(durationStr);
            videoWidth = Integer.valueOf(widthStr);
            videoHeight = Integer.valueOf(heightStr);

            // At a quarter or three-quarter turn the displayed frame is portrait, so the stored
            // width and height are swapped to match what is shown.
            if ("90".equals(rotationStr) || "270".equals(rotationStr)) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // release() declares IOException on this SDK.
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }

        if (videoWidth <= 0) {
            videoWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 120);
        }
        if (videoHeight <= 0) {
            videoHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 90);
        }
        if (duration <= 0) {
            duration = 3 * 1000;
        }
        return duration;
    }

    /**
     * Logs the raw metadata strings for a path. Extraction errors are swallowed, and only
     * release() can throw to the caller.
     */
    private void logMediaInfo(String path) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            Logger2.e(TAG, " path : " + path);
            Logger2.e(TAG, " getMediaInfo width : " + widthStr + "  height: " + heightStr + " rotation: " + rotationStr + " duration: " + durationStr);
        } catch (Exception ex) {
        } finally {
            mmr.release();
        }
    }

    /**
     * Adds a chartlet sticker for an image from 0 to 3000 ms. It is scaled with calculatePipScale
     * and announced through EventBus rather than the listener. A null image is ignored.
     */
    public void addBitmapSticker(Bitmap outImage) {
        if (outImage == null) return;
        this.bitmap = outImage;
        currentSticker = new ChartletSticker();
        ((ChartletSticker) currentSticker).setBitmap(outImage);
        ((ChartletSticker) currentSticker).setPath(path);
        currentSticker.setWidth(outImage.getWidth());
        currentSticker.setHeight(outImage.getHeight());
        currentSticker.setRange(0, defaultDuration);
        // The scale is computed from the bitmap's own pixel size set just above.
        currentSticker.setScaleFactor(calculatePipScale(currentSticker.getWidth(),currentSticker.getHeight()));
        StickerController.getInstance().addSticker(currentSticker);
        // The shared event is updated, then posted, so subscribers see the latest sticker and
        // status.
        compoundEvent.setStatus(MaterialCompoundStatus.PREVIEW_CONFIRM);
        compoundEvent.setSticker(currentSticker);
        EventBusHelper.post(compoundEvent);
    }

    /**
     * 添加视频画中画贴纸
     */
    public int addVideoSticker(boolean readResolution,Bitmap bitmap, long starTime,MediaStyle style,boolean isVIp) {
        // Reached from ImageLoadTask with a decoded, rotated bitmap. The bitmap's size stands in
        // for the video size, and the duration is fixed at 3000 ms.
        this.bitmap = bitmap;
        videoWidth = bitmap.getWidth();
        videoHeight = bitmap.getHeight();
        duration = 3*1000;

        if (videoWidth <= 0) {
            videoWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 120);
        }
        if (videoHeight <= 0) {
            videoHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 90);
        }
        if (duration <= 0) {
            duration = 3 * 1000;
        }
        // Here readResolution only picks the sticker class. It arrives as ImageLoadTask's isVideo,
        // which comes from loadPipVideoFull's saveToSdcard.
        if (readResolution) {
            currentSticker = new PIPVideoSticker();
        } else {
            currentSticker = new DynamicPipSticker();
            // Only DynamicPipSticker is checked for still pictures, using the type of the stored
            // path.
            String fileType = FileUtil.getFileType(path);
            if("pic".equals(fileType)){
                currentSticker.mbChartletPic = true;
            }
        }
        if(style != null) {
            ((PIPVideoSticker)currentSticker).mediaStyle = style;
        }
        ((PIPVideoSticker) currentSticker).setPath(path);
        Logger2.e(TAG, " videoWidth: " + videoWidth + "  videoHeight: " + videoHeight);
        ((PIPVideoSticker) currentSticker).setPlayOffsetTime(0);
        currentSticker.setRange(starTime, starTime + duration);

        // Scaling always runs here, using the bitmap-derived videoWidth and videoHeight and never
        // the aspect-fit branch.
        scaleSticker(currentSticker, videoWidth, videoHeight,false);
        currentSticker.setKind(kind);
        currentSticker.setVip(isVIp);
        currentSticker.setMaterialId(materialId);
        currentSticker.setBitmap(bitmap);
        // The 100x100 load finishes later. Its callback sets the bitmap on whatever currentSticker
        // is at that time.
        ImageLoader.loadBitmap(MediaApplication.getContext(),path,100,100,new ResourceReadyCallback(this));

        StickerController.getInstance().addSticker(currentSticker);
        editor_context.getInstance().addSticker(currentSticker);
        // The flag comes from the last load call's bShow. It is restored to true only when a
        // listener is present.
        if (materialListener != null) {
            materialListener.onMaterialStatusChanged(MaterialTypeEnum.PIP_VIDEO, currentSticker, MaterialCompoundStatus.PREVIEW_CONFIRM, previewConfirm);
            previewConfirm = true;
        }
        return currentSticker.getIndex();
    }

    public void setKind(String kind) {
        this.kind = kind;
    }


    public void delete() {

    }

    /**
     * Only the listener is told, with index -1. The shared event's status changes, but the event
     * is not posted here.
     */
    public void cancel() {
        compoundEvent.setStatus(MaterialCompoundStatus.CANCEL);
        if (materialListener != null) {
            materialListener.onMaterialDeleted(MaterialTypeEnum.STICKER, -1, MaterialCompoundStatus.CANCEL, true);
        }
    }

    /**
     * Re-registers the current chartlet with its stored bitmap and path, then reports CONFIRM.
     */
    public void confirm() {
        if (currentSticker == null || bitmap == null) return;
        // Requires the current sticker to be a ChartletSticker, as created by addBitmapSticker or
        // addChartletSticker.
        ChartletSticker chartletSticker = (ChartletSticker) this.currentSticker;
        chartletSticker.setRange(currentSticker.getStartTime(), currentSticker.getEndTime());
        chartletSticker.setBitmap(bitmap);
        chartletSticker.setPath(path);
        StickerController.getInstance().addSticker(chartletSticker);
        if (materialListener != null) {
            materialListener.onMaterialCompound(MaterialTypeEnum.STICKER, chartletSticker, MaterialCompoundStatus.CONFIRM);
        }
    }

    public void loadStickerImage(MediaStyle style,String inputPath, String path, long startTime, OnStickerAddedListener listener, boolean bShow) {
        loadStickerImageAsync(style,inputPath, path, startTime, listener, bShow,false);
    }

    /**
     * Loads an image file off the main thread and then adds it as a chartlet at startTime. The
     * parameter named path becomes materialId.
     */
    public void loadStickerImageAsync(MediaStyle style,String inputPath, String path, long startTime, OnStickerAddedListener listener, boolean bShow,boolean isVIp) {
        // These fields are set before the task starts because addChartletSticker reads them when
        // the task finishes.
        this.path = inputPath;
        this.materialId = path;
        this.previewConfirm = bShow;
        ImageLoadTask imageLoadTask = new ImageLoadTask();
        imageLoadTask.setChartlet(true);
        imageLoadTask.setStartTime(startTime);
        imageLoadTask.setVip(isVIp);
        imageLoadTask.setStyle(style);
        imageLoadTask.setListener(listener);
        // Decoding runs on a background thread, and the sticker is added in onPostExecute on the
        // main thread.
        imageLoadTask.execute(inputPath);
    }

    /**
     * Builds a chartlet from a decoded image for startTime to startTime plus 3000 ms, scaled with
     * calculateChartletScale. It registers only with StickerController and reports PIP_PIC.
     */
    private int addChartletSticker(Bitmap outImage, MediaStyle style,long startTime,boolean isVip) {
        this.bitmap = outImage;
        currentSticker = new ChartletSticker();
        ((ChartletSticker) currentSticker).setBitmap(outImage);
        ((ChartletSticker) currentSticker).setPath(path);
        ((ChartletSticker) currentSticker).mediaStyle = style;
        currentSticker.setWidth(outImage.getWidth());
        currentSticker.setHeight(outImage.getHeight());
        ((ChartletSticker) currentSticker).setPlayOffsetTime(0);
        currentSticker.setVip(isVip);
        currentSticker.setRange(startTime, startTime+defaultDuration);
        currentSticker.setScaleFactor(calculateChartletScale(outImage.getWidth(),outImage.getHeight()));
        currentSticker.setKind(kind);
        currentSticker.setMaterialId(materialId);
        StickerController.getInstance().addSticker(currentSticker);
        // Unlike addVideoSticker, previewConfirm is not reset after reporting.
        if (materialListener != null) {
            materialListener.onMaterialStatusChanged(MaterialTypeEnum.PIP_PIC, currentSticker, MaterialCompoundStatus.PREVIEW_CONFIRM, previewConfirm);
        }
        return currentSticker.getIndex();
    }

    /**
     * Decodes the first path argument and, once done, adds either a chartlet or a video-style
     * sticker, depending on isChartlet. It reports the index to the listener.
     */
    private class ImageLoadTask extends AsyncTask<String, Boolean, Bitmap> {
        /**
         * Written during decoding and applied to the bitmap in onPostExecute.
         */
        int rotateAngle = 0;
        long startTime = 0;
        /**
         * Defaults to true. loadPipVideoFull sets it from saveToSdcard, and it decides the sticker
         * class in addVideoSticker.
         */
        boolean isVideo = true;
        MediaStyle style;
        OnStickerAddedListener listener = null;

        boolean isChartlet = false;

        public void setListener(OnStickerAddedListener listener) {
            this.listener = listener;
        }

        boolean isVip;

        public void setStyle(MediaStyle style) {
            this.style = style;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setIsVideo(boolean isVideo) {
            this.isVideo = isVideo;
        }

        public void setChartlet(boolean chartlet) {
            isChartlet = chartlet;
        }
        public ImageLoadTask setVip(boolean isVip) {
            this.isVip = isVip;
            return this; }

        @Override
        protected Bitmap doInBackground(String... params) {
            return decodeBitmap(params);
        }

        /**
         * Returns null for an empty path. In that case nothing is added and the listener is never
         * called.
         */
        protected Bitmap decodeBitmap(String... params) {

            Bitmap pic = null;

            if (!TextUtils.isEmpty(params[0])) {

                rotateAngle = BitmapSaver.getRotateAngle(params[0]);
                pic = BitmapSaver.decodeFile(MediaApplication.getContext(),params[0]);
            }

            return pic;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            int index = 0;
            // A failed decode ends here with no sticker and no callback.
            if (result != null) {
                // The rotation read from the file is applied before sizing, so width and height
                // match the displayed image.
                result = BitmapSaver.rotate(result, rotateAngle, true);
                if (isChartlet) {
                    index = addChartletSticker(result,style,startTime,isVip);
                    if (index >= 0) {

                        if (listener != null) {
                            listener.onStickerAdded(index);
                        }
                    }
                } else {
                    // isVideo is passed as addVideoSticker's readResolution.
                    index = addVideoSticker(isVideo,result, startTime,style,isVip);
                    if (index >= 0) {

                        if (listener != null) {
                            listener.onStickerAdded(index);
                        }
                    }
                }
            }
        }
    }

    public interface OnStickerAddedListener {
        void onStickerAdded(int index);
    }

    /**
     * Loads the image with the preview flag true and without a VIP mark.
     */
    public void loadPipVideo(MediaStyle style,boolean saveToSdcard,String inputPath,String targetPath,long startPos,OnStickerAddedListener listener) {
        loadPipVideoWithFlag(style,saveToSdcard,inputPath,targetPath,startPos,listener,true);
    }

    public void loadPipVideoWithFlag(MediaStyle style,boolean saveToSdcard,String inputPath, String path, long startTime, OnStickerAddedListener listener, boolean bShow) {
        loadPipVideoFull(style,saveToSdcard,inputPath,path,startTime,listener,bShow,false);
    }
    /**
     * Same flow as loadStickerImageAsync, but the task is left non-chartlet, so the result goes
     * through addVideoSticker.
     */
    public void loadPipVideoFull(MediaStyle style,boolean saveToSdcard,String inputPath, String path, long startTime, OnStickerAddedListener listener, boolean bShow,boolean isVip) {
        this.path = inputPath;
        this.materialId = path;
        this.previewConfirm = bShow;
        ImageLoadTask imageLoadTask = new ImageLoadTask();
        imageLoadTask.setStartTime(startTime);
        // saveToSdcard ends up choosing PIPVideoSticker when true and DynamicPipSticker when
        // false.
        imageLoadTask.setIsVideo(saveToSdcard);
        imageLoadTask.setVip(isVip);
        imageLoadTask.setStyle(style);
        imageLoadTask.setListener(listener);
        imageLoadTask.execute(inputPath);
    }

    /**
     * Adds a video PIP sticker without aspect-fit scaling and discards the returned index.
     */
    public void addPipStickerDefault(String inputPath,long startTime,long gTotalDuration,long duration,boolean readResolution,String path1,PIPVideoSticker videoSegments2,int annotationTargetLists,int layerCombineIndex){
        addPipSticker(true,inputPath,startTime,gTotalDuration,duration,readResolution,path1,videoSegments2,annotationTargetLists, layerCombineIndex,false);
    }

}
