/*
 * Builds a chartlet sticker from a local image for preview and reports each step to its listeners.
 * loadAndPreview decodes the file on a background AsyncTask and passes the bitmap, path and parsed
 * scale text to previewListener. addChartletSticker builds a sticker from a bitmap, sizes it to
 * the player surface and announces it as PREVIEW_CONFIRM. confirm registers that same sticker with
 * StickerController and announces CONFIRM, while cancel only reports a deletion for an index.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.listener.MaterialCallback2;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.util.BitmapSaver;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;

/**
 * 内容摘要： 用于在预览界面中，对静态贴纸进行编辑
 */

public class StickerManager {
    private MaterialCallback2 previewListener;
    private EditListener materialListener;

    protected BaseSticker sticker;
    /**
     * Length of a new sticker's range, which starts at 0.
     */
    private final long defaultDuration = 3000;
    private Context mContext;
    private EventbusEvents.StickerEventData eventData;
    private String kind = "";

    public StickerManager(Context context) {
        mContext = context;
        eventData = new EventbusEvents.StickerEventData();
    }

    /**
     * 加载并添加本地贴纸
     */
    public void loadAndPreview(String path, String scaleFactor) {
        // Returns at once; the result arrives later through previewListener on the main thread.
        BitmapLoadTask task = new BitmapLoadTask();
        task.execute(path, scaleFactor);
    }

    /**
     * 取消操作
     */
    public void cancel(int index) {
        // Reports DELETE for the index with channelModifyType true; the sticker held here is left
        // untouched.
        if (materialListener != null) {
            materialListener.onMaterialDeleted(MaterialTypeEnum.STICKER,
                    index,
                    MaterialCompoundStatus.DELETE,
                    true);
        }
    }

    public void confirm() {
        // Does nothing until addChartletSticker has created a sticker. The range is rewritten with
        // its own start and end before the controller adds it.
        if (sticker == null) {
            return;
        }
        ChartletSticker sSticker = (ChartletSticker) sticker;
        sSticker.setRange(sticker.getStartTime(), sticker.getEndTime());
        StickerController.getInstance().addSticker(sSticker);
        //设定预览效果增加贴纸
        if (materialListener != null) {
            materialListener.onMaterialCompound(MaterialTypeEnum.STICKER,
                    sSticker,
                    MaterialCompoundStatus.CONFIRM);
        }
    }

    /**
     * 约束贴纸在进入时候的初始百分比
     */
    private float computeScale(int size, int height, float ratio) {
        // Returns the factor that maps the bitmap width size onto a target width. The target is a
        // third of the surface width, or the surface width divided by ratio when ratio exceeds 2,
        // capped so the scaled height is at most half the surface width. With surface width 1080
        // and ratio 1.5, a 200x100 bitmap gets 360/200 = 1.8. A 100x400 bitmap would end up 1440
        // tall, so it gets 540/400 = 1.35. Halving and thirding use integer division.
        float scale;
        int surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        if (ratio > 2) {
            float ratioMax = surfaceWidth / ratio;
            float aScale = ratioMax / (float) size * (float) height;
            if (aScale > surfaceWidth / 2) {
                scale = ((float) (surfaceWidth / 2)) / height * size / size;
            } else {
                scale = ratioMax / size;
            }
        } else {
            float ratioMin = surfaceWidth / 3;
            float aScale = ratioMin / (float) size * (float) height;
            if (aScale > surfaceWidth / 2) {
                scale = ((float) (surfaceWidth / 2)) / height * size / size;
            } else {
                scale = ratioMin / size;
            }
        }
        return scale;
    }

    /**
     * 根据时间比例构建metadata
     */
    public int addChartletSticker(String materialId, Bitmap bitmap, String path,float ratio) {
        // The new sticker replaces any earlier one held here and spans 0 to defaultDuration. Its
        // scale factor stays 1 and the fit is baked into width and height, truncated to int. The
        // returned index is read after the listener has run.
        sticker = new ChartletSticker();
        ChartletSticker sSticker = (ChartletSticker) sticker;
        sSticker.setType(materialId);
        sSticker.setBitmap(bitmap);
        sSticker.setPath(path);
        sSticker.setRange(0, defaultDuration);
        //获取系统自适应大小
        float scale = computeScale(bitmap.getWidth(), bitmap.getHeight(),ratio);
        sSticker.setScaleFactor(1f);
        sSticker.setWidth((int) (bitmap.getWidth() * scale));
        sSticker.setHeight((int) (bitmap.getHeight() * scale));

        sSticker.setKind(kind);
        //设定预览效果增加贴纸
        if (materialListener != null) {
            materialListener.onMaterialCompound(MaterialTypeEnum.STICKER,
                    sSticker,
                    MaterialCompoundStatus.PREVIEW_CONFIRM);
        }
        return sticker.getIndex();
    }

    public void setMaterialListener(EditListener listener) {
        this.materialListener = listener;
    }

    /**
     * Takes the path and optional scale text as its two arguments and keeps them in fields for
     * onPostExecute.
     */
    private class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
        String path;
        String scaleText;

        @Override
        protected Bitmap doInBackground(String... args) {
            // When the context is null or the path is empty, path stays null, so the failure
            // callback receives null.
            if (mContext == null || TextUtils.isEmpty(args[0])) {
                return null;
            }
            path = args[0];
            if (!TextUtils.isEmpty(args[1])) {
                scaleText = args[1];
            }
            return BitmapSaver.loadBitmap(mContext, args[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bt) {
            // With no previewListener, both success and failure are dropped.
            if (bt != null && previewListener != null) {

                // Scale text that is empty or fails to parse leaves 1; text 0.5 gives 0.5.
                float scale = 1f;
                if (!TextUtils.isEmpty(scaleText)){
                    try {
                        scale = Float.valueOf(scaleText);

                    } catch (Exception e) {

                    }
                }
                previewListener.onBitmapLoaded(path, bt, scale);

            } else if (previewListener != null) {

                previewListener.onBitmapLoadFailed(path);
            }
        }
    }

    public void setPreviewListener(MaterialCallback2 listener) {
        this.previewListener = listener;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
