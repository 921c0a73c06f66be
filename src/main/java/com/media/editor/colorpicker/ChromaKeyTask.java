/*
 * Drives chroma-key color picking. show() pauses playback, puts up a progress dialog and sets up
 * the picker dialog, then two images are loaded before the picker appears. The first is the
 * sticker's own image, a still picture or a frame of the sticker video, which
 * ThumbnailReadyListener or ScreenshotCallback2 stores as the pick bitmap before posting
 * loadFramePreview to the main executor. loadFramePreview loads the background clip frame as the
 * source bitmap and shows the dialog. The confirmed color returns through ColorPickerCallback.
 */
package com.media.editor.colorpicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.pop.subpop.DigColorPop;
import com.media.editor.scan.MediaScanner;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ImageLoader;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.ThumbData;
import com.qihoo.vue.internal.controller.ClipTimeData;

import java.nio.ByteBuffer;

/**
 * 描述:绿色通道实现类
 */
public class ChromaKeyTask  {
        BaseSticker sticker;
        Fragment_Edit fragment;
        private Activity activity;
        ProgressDialog mProgressDialog;
        /**
         * Shared by every task instance: the sticker frame time requested last, or -1 before any
         * request.
         */
        static  long lastSeekTime = -1;
        /**
         * Like lastSeekTime, but for the background clip frame, and it stores the time after any
         * 40-unit nudge.
         */
        static long lastFrameTime = -1;
        /**
         * Each task owns a fresh picker dialog; both bitmaps and the listener are set on it before
         * it is shown.
         */
        ColorPickerDialogFragment colorPickerFragment = new ColorPickerDialogFragment();
        DigColorPop callback;
        private ClipTimeData clipTimeData;
        private long currentTime;
        /**
         * Passed to the picker as its container id, in show() and again before the video-backed
         * dialog is shown.
         */
        private int pickerMode;
        public ChromaKeyTask(Fragment_Edit fragment,ProgressDialog dialog, DigColorPop callback, BaseSticker sticker, ClipTimeData clipTimeData, long currentTime,int mode){
            this.sticker = sticker;
            this.fragment = fragment;
            this.activity = this.fragment.getActivity();
            this.mProgressDialog = dialog;
            this.callback = callback;
            this.clipTimeData = clipTimeData;
            this.currentTime = currentTime;
            this.pickerMode = mode;
        }
        private void loadStickerPreview(){
            // A repeated time moves 40 units back, or forward when it is 40 or less, so it never
            // goes negative: a repeat of 1000 becomes 960, a repeat of 30 becomes 70.
            if(lastSeekTime!=-1&&currentTime==lastSeekTime){
                if(currentTime>40){
                    currentTime-=40;
                }else{
                    currentTime+=40;
                }
            }
            lastSeekTime = currentTime;
            if(sticker!=null){
                // Only picture-in-picture stickers start a load; for other sticker types nothing
                // is requested and the picker is not shown.
                if(sticker instanceof PIPVideoSticker){
                if(((PIPVideoSticker)sticker).isPic()){// 加载静态图片
                    ImageLoader.loadBitmapAsync(MediaApplication.getContext(),sticker.getPath(),sticker.getWidth(),sticker.getHeight(),new ThumbnailReadyListener(this));
                }else{ // 视频贴纸需要加载贴纸上的某一帧
                    // ScreenshotCallback2 receives the raw frame at currentTime and continues with
                    // loadFramePreview.
                    editor_context.getInstance().getBmpFromVideo(sticker.getPath(), currentTime,0,0,-1,-1,new ScreenshotCallback2(this));
                }
            }
        }

        }

        /**
         * Runs on the main executor once the pick bitmap is set. It compares the raw lTimeDiff
         * with the stored, possibly nudged, time, so repeated requests for 1000 use 1000, then
         * 960, then 1000 again.
         */
        final void loadFramePreview(){
            if(clipTimeData==null) return;
            long time = clipTimeData.lTimeDiff;
            if(lastFrameTime!=-1&&clipTimeData.lTimeDiff==lastFrameTime){
                if(time>40){
                    time-=40;
                }else{
                    time+=40;
                }
            }
            lastFrameTime = time;
            // Still-image backgrounds are decoded directly; any exception dismisses the progress
            // dialog instead of showing the picker.
            if(MediaScanner.isImageFile(clipTimeData.strFilePath)){ // 静态图片
                try {
                    Bitmap image = BitmapFactory.decodeFile(clipTimeData.strFilePath);
                    colorPickerFragment.setSourceBitmap(image);
                    ExecutorHelper.getInstance().getMainExecutor().execute(new ShowDialogTask2(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    ExecutorHelper.getInstance().getMainExecutor().execute(new DismissProgressOnErrorTask(this));
                }
            }else{ // 视频背景

                editor_context.getInstance().getBmpFromVideo(clipTimeData.strFilePath, time,0,0,-1,-1,new ScreenCallback() {

                    @Override
                    public void onScreenCallBack(long bufferPtr, int ts) {
                        final ThumbData thumbData = new ThumbData(bufferPtr);
                        byte[] image = thumbData.getImage();
                        // Zero width or height means no frame came back, so only the progress
                        // dialog is dismissed.
                        if (thumbData.getHeight() == 0 || thumbData.getWidth() == 0) {
                            ExecutorHelper.getInstance().getMainExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                }
                            });
                            return;
                        }

                        // Bytes are copied into an ARGB_8888 bitmap of the reported size, and
                        // Uninit runs only after that copy.
                        Bitmap bitmap = Bitmap.createBitmap(thumbData.getWidth(), thumbData.getHeight(), Bitmap.Config.ARGB_8888); //获取到预览的bitmap
                        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(image));
                        thumbData.Uninit();
                        colorPickerFragment.setSourceBitmap(bitmap);
                        ExecutorHelper.getInstance().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                colorPickerFragment.setContainerId(pickerMode);
                                colorPickerFragment.show(fragment.getChildFragmentManager(),"ColorPickerDialogFragment");
                                if(mProgressDialog!=null){
                                    mProgressDialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        }
        /**
         * Entry point; sticker must be non-null, because its wipe color is read here before
         * loadStickerPreview checks it.
         */
        public void show(){
            if(PlayerLayoutControler.getInstance().isPlaying()){
                PlayerLayoutControler.getInstance().pause();
            }
            if(mProgressDialog==null){
                mProgressDialog = EditorHelper.createDialog(activity);
            }else{
                mProgressDialog.show();
            }
            colorPickerFragment.setContainerId(pickerMode);
            colorPickerFragment.setPickedColor(sticker.getWipeColor());
            // ColorPickerCallback applies the confirmed color to the sticker and to callback.
            colorPickerFragment.setListener(new ColorPickerCallback(this));

            loadStickerPreview();

        }
}
