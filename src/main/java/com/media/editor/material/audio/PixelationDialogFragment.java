/*
 * Dialog for adding a pixelation effect. When the view is created, it copies a bundled image into
 * the cache directory as the preview source and builds a MaterialHelper. Tapping the top-left
 * position button turns that image into a PixelationSticker sized against the player surface and
 * sends it to the MaterialChangeListener as a preview. Apply passes the cached path to
 * MaterialHelper.apply and then dismisses. A SeekBar shows its value as a percent label that
 * floats over the thumb while dragging. setClipAndListener must be called before the view is
 * created, and the callback runs on every dismissal.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.MaterialHelper;
import com.media.editor.material.listener.MaterialChangeListener;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.FileUtils;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PixelationSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 马赛克弹出对话框
 */
public class PixelationDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public final static String TAG = "PixelationDialogFragment";
    private static final String DATA_KEY = "data";
    /**
     * Runs after each dismissal, whether from cancel, apply, the back key or a touch outside.
     */
    Runnable callback;
    TextView valueText;
    SeekBar seekBar;
    private TextView leftPosText;
    private TextView rightPosText;
    private TextView leftDownPosText;
    private TextView rightDownPosText;
    /**
     * A value of -1 means no clip is chosen, so the sticker keeps its default duration.
     */
    private int clipIndex = -1;
    private BaseSticker sticker;
    private Bitmap stickerBitmap;
    private MaterialChangeListener materialListener;
    /**
     * Starting slider value, shown as "20%" when the view opens.
     */
    private int currentProgress = 20;
    private String kind = "";
    private String pixelatedPath;
    private MaterialHelper helper;

    /**
     * SeekBar 的宽度
     */
    private int trackWidth;

    @Override
    public int getLayoutId() {
        return R.layout.pixelation_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        valueText = view.findViewById(R.id.tv_pixelation_dialog);
        seekBar = view.findViewById(R.id.sb_pixelation_dialog);

        // The label text and position follow each progress change. The label is visible only while
        // the thumb is being dragged.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(formatPercent(progress));
                updateValueTextPosition();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                valueText.setVisibility(View.VISIBLE);
                updateValueTextPosition();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valueText.setVisibility(View.INVISIBLE);
            }
        });

        leftPosText = view.findViewById(R.id.tv_pixelation_pos_left);
        rightPosText = view.findViewById(R.id.tv_pixelation_pos_right);
        leftDownPosText = view.findViewById(R.id.tv_pixelation_pos_left_down);
        rightDownPosText = view.findViewById(R.id.tv_pixelation_pos_right_down);

        leftPosText.setOnClickListener(this);
        rightPosText.setOnClickListener(this);
        leftDownPosText.setOnClickListener(this);
        rightDownPosText.setOnClickListener(this);

        if (currentProgress != -1) {
            seekBar.setProgress(currentProgress);
            valueText.setText(formatPercent(currentProgress));
        }

        seekBar.setProgress(currentProgress);
        valueText.setText(formatPercent(currentProgress));

        // Cancel closes without applying. Apply runs applyPixelation first and dismisses only
        // afterwards.
        new StickerGuideBuilder(view)
                .setCenterText("马赛克")
                .setConfirmText("确定")
                .setApplyListener(new StickerGuideBuilder.MaterialApplyListener() {

                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onApply() {
                        applyPixelation();
                        dismiss();
                    }
                });

        // trackWidth 必须要有宽度, 否则文字会跑偏
        seekBar.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    // The global-layout callback fires on every layout pass. Posting waits until
                    // the pass finishes, so seekBar.getWidth() returns the measured width, which
                    // refreshes trackWidth before the label is repositioned.
                    valueText.post(() -> {
                        trackWidth = seekBar.getWidth();
                        updateValueTextPosition();
                    });
                });

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Forwards every dismissal to the callback, if one has been set.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
        // The helper is created here and gets the listener stored earlier by setClipAndListener. A
        // listener set after this point reaches only the preview path, not the helper.
        prepareCacheImage();
        helper = new MaterialHelper();
        helper.setListener(materialListener);
    }

    /**
     * Copies the asset only when the target file is missing, in 1024-byte chunks, and returns the
     * file's absolute path. On any exception it deletes the partly written file and returns "".
     */
    private static String copyAssetToCache(Context context, String assetFileName, String outputPath) {
        try {
            File assetCache = new File(outputPath);
            if (!assetCache.exists()) {
                assetCache.createNewFile();
                int readLen;
                byte[] buff = new byte[1024];
                InputStream is = context.getAssets().open(assetFileName);
                FileOutputStream outputStream = new FileOutputStream(assetCache);
                while ((readLen = is.read(buff)) != -1) {
                    outputStream.write(buff, 0, readLen);
                }
                outputStream.flush();
                is.close();
                outputStream.close();
            }
            return assetCache.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            new File(outputPath).delete();
        }
        return "";
    }

    /**
     * 准备用于预览的图片
     */
    private void prepareCacheImage() {
        // The preview image is stored in the app cache directory as pixelation.png and is reused
        // on later openings once it exists.
        String cacheFolder = MediaApplication.getAppContext().getCacheDir() + "/";

        try {
            File folder = new File(cacheFolder);
            if (folder.exists() || folder.mkdirs()) {

                // pixelatedPath is set whenever the folder exists or can be created, even if the
                // copy later fails.
                pixelatedPath = folder.getAbsolutePath() + "/pixelation.png";
                if (!FileUtils.exists(pixelatedPath)) {
                    copyAssetToCache(MediaApplication.getAppContext(), "cut_to/cut_to_37.png", pixelatedPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Centres the label over the thumb. When the SeekBar has been measured, the margin is the
     * thumb's centre on screen minus half the label width: with thumb left 100 and width 40,
     * SeekBar x 30 and a label 50 wide, that gives 20 + 100 + 30 - 25 = 125. Otherwise it
     * estimates from trackWidth: with trackWidth 600, a thumb 40 wide and progress 20 of 100, the
     * offset is 560 × 0.2 = 112, plus 20, plus the SeekBar's left edge and padding, minus 25.
     */
    final void updateValueTextPosition() {
        float valueTextWidth = valueText.getPaint().measureText(valueText.getText()
                .toString()) + valueText.getPaddingLeft() + valueText.getPaddingRight();
        Rect bounds = seekBar.getThumb()
                .getBounds();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
        if (seekBar.getWidth() <= 0) {
            int seekbarMarginLeft = seekBar.getLeft() + seekBar.getPaddingLeft();
            float w = trackWidth - bounds.width();
            float offset = w * ((float) seekBar.getProgress() / seekBar.getMax());
            lp.leftMargin = (int) (offset + (bounds.width() / 2) + seekbarMarginLeft - valueTextWidth / 2);
        } else {
            int[] location = new int[2];
            seekBar.getLocationOnScreen(location);
            int marginL = (int) (bounds.width() / 2 + bounds.left + location[0] - valueTextWidth / 2);
            lp.leftMargin = marginL;
        }
        valueText.setLayoutParams(lp);
    }

    private static String formatPercent(int value) {
        return value + "%";
    }

    /**
     * Stores the clip index that limits the sticker's range and the listener that receives
     * previews. Both are read later, so this call must come before the view is created.
     */
    public void setClipAndListener(int i, MaterialChangeListener t) {
        this.clipIndex = i;
        this.materialListener = t;
    }

    @Override
    public void onClick(View v) {
        // Of the four position buttons, only the top-left one does anything: it previews a sticker
        // built from the cached image.
        if (v.getId() == R.id.tv_pixelation_pos_left) {
            // 贴纸
            addPixelationSticker(PixelationSticker.class.getName(), pixelatedPath);
        } else if (v.getId() == R.id.tv_pixelation_pos_right) {
        } else if (v.getId() == R.id.tv_pixelation_pos_left_down) {
        } else if (v.getId() == R.id.tv_pixelation_pos_right_down) {
        }
    }

    /**
     * 创建贴纸信息
     *
     * @param type 贴纸类型
     */
    public void addPixelationSticker(String type, String path) {
        // If the image cannot be loaded, no sticker is built and the listener is not called.
        Bitmap bitmap = BitmapSaver.loadBitmap(path, false);
        if (bitmap == null) {
            return;
        }
        // Defaults to 3000. When clipIndex points at an existing clip, the range instead ends at
        // that clip's endTime.
        long duration = 3000;
        List<MediaData> clipList = EditorController.getInstance()
                .getClipList();
        if (clipIndex >= 0 && clipIndex < clipList.size()) {
            duration = clipList.get(clipIndex).endTime;
        }
        this.stickerBitmap = bitmap;
        this.sticker = new PixelationSticker();
        ((PixelationSticker) sticker).setType(type);
        ((PixelationSticker) sticker).setBitmap(bitmap);
        ((PixelationSticker) sticker).setPath(path);
        ((PixelationSticker) sticker).setRange(0, duration);
        // One scale factor is applied to both sides, so the sticker keeps the bitmap's aspect
        // ratio.
        float scaleX = computeScale(bitmap.getWidth(), bitmap.getHeight());

        ((PixelationSticker) sticker).setScaleFactor(1.0f);
        ((PixelationSticker) sticker).setWidth((int) (scaleX * bitmap.getWidth()));
        ((PixelationSticker) sticker).setHeight((int) (scaleX * bitmap.getHeight()));
        ((PixelationSticker) sticker).setKind(kind);
        if (materialListener != null) {
            // Sent as a preview with the PIP_VIDEO material type. Without a listener, the sticker
            // is built but not shown.
            materialListener.onMaterialChange(MaterialTypeEnum.PIP_VIDEO, (PixelationSticker) sticker, MaterialCompoundStatus.PREVIEW);
        }
    }

    /**
     * Aims for a width of one third of the surface, but shrinks it when the resulting height would
     * exceed half the surface. For a 900-wide surface and a 300×600 bitmap, the target width is
     * 300, which gives a height of 600; that is over 450, so the width becomes 450 / 600 × 300 =
     * 225 and the scale is 0.75 (225×450). The surface width is divided as an integer before
     * conversion.
     */
    private float computeScale(int width, int height) {
        int surfaceViewWidth = PlayerLayoutControler.getInstance()
                .getSurfaceViewWidth();
        float targetWidth = surfaceViewWidth / 3;
        float scaleX = targetWidth / width;
        float originalHeight = scaleX * height;
        float targetHeight = surfaceViewWidth / 2;
        if (originalHeight > targetHeight) {
            targetWidth = targetHeight / height * width;
        }
        return targetWidth / width;
    }

    /**
     * Uses the helper created in onViewCreated, so it can only run after the view exists. Apply
     * calls it just before dismissing.
     */
    public void applyPixelation() {
        helper.apply(pixelatedPath, 0L, 0L, 0L, true, null, null);
    }
}
