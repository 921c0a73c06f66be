/*
 * Builds a subtitle sticker bitmap from a background image and a JSON style config. generate
 * checks both files, calls loadSubtitleConfig to fill the font, color, alignment and padding
 * fields, and sets up a new SubtitleTextView from them. It then starts BitmapCutTask, which slices
 * the background into left, middle and right strips on a worker thread. On the main thread it sets
 * the strips on the view, renders the view to a bitmap and reports it with scale to the listener.
 * All steps share the instance fields, which are not reset between calls.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleTextViewBean;
import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.view.SubtitleTextView;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.data.SubtitleSticker;

import java.io.File;
import java.util.List;

import common.logger.Logger2;

/**
 * 字幕贴纸生成器
 * <p>
 * 1、读取字幕属性json配置文件
 * 2、生成字幕视图并得到最后的bitmap(截图操作在asynTack里面完成)
 * 3、得到均分的背景图的缩放比率
 */
public class SubtitleTextViewHelper {
    private SubtitleTextView textView;
    private Context context;
    private float fontSize;
    private String fontColor;
    private String bgFilePath;
    /**
     * This is the ratio reported with the bitmap; it stays 1.0 unless the padding branch of
     * loadSubtitleConfig runs.
     */
    private float scale = 1.0f;
    /**
     * Config paddings scaled to the real image; leftPos and rightPos are also the widths of the
     * left and right background slices.
     */
    private int top, bottom, leftPos, rightPos;
    private SubtitleTextViewBean textBean;
    private SubtitleListener listener;
    private float multiple;
    private boolean bold;
    private String horizontalAlignment;
    private int backgroundHeight;
    private int viewHeight;
    /**
     * The caller's font scale, clamped to at least 1 by generate.
     */
    private float fontScale = 1.0f;
    /**
     * Taken from the display metrics in generate, or from the application context if
     * loadSubtitleConfig runs first.
     */
    private float scaledDensity;

    /**
     * Decodes only the image bounds, so no pixels are loaded. For example, a 300 px tall image
     * with configBgHeight 150 gives 2.0. It returns 2.0 when the path is empty, configBgHeight is
     * not positive or the file is missing.
     */
    private float getScaleFactor(String backgroundFilePath, int configBgHeight) {
        float scale = 2.0f;
        if (!TextUtils.isEmpty(backgroundFilePath))
            if (configBgHeight > 0) {
                File file = new File(backgroundFilePath);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(backgroundFilePath, options);
                    //图片实际高度相对配置背景高度的缩放因子
                    return 1.0f * options.outHeight / configBgHeight;
                }
            }
        return scale;
    }

    public SubtitleTextViewHelper() {

    }

    /**
     * Splits the bitmap into three full-height pieces. For example, width 300, x1 40, x2 60 gives
     * columns 0–40, 40–240 (200 px) and 240–300. It returns null, with a log, for a null bitmap,
     * for a slice width of zero or less or reaching the image width, or when no middle is left.
     */
    private Bitmap[] cutBitmap(Bitmap bitmap, int x1, int x2) {
        if (bitmap == null)
            return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x1 < 0 || x1 >= width || x2 < 0 || x2 >= width || width == 0 || height == 0) {
            Logger2.e(SubtitleTextViewHelper.class.getName(), " cutBitmap failed  width: " + width + "  height: " + height + "  x1: " + x1 + " x2: " + x2);
            return null;
        }
        //中间部分宽度不大于0时返回null
        int length = width - x1 - x2;
        if (length <= 0) {
            Logger2.e(SubtitleTextViewHelper.class.getName(), " cutBitmap failed  width - x1 - x2 <= 0: " + width + "  x1: " + x1 + " x2: " + x2);
            return null;
        }

        int x3 = width - x2;
        if (x3 <= 0) {
            Logger2.e(SubtitleTextViewHelper.class.getName(), " cutBitmap failed  width  - x2 <= 0: " + width + " x2: " + x2);
            return null;
        }

        if (x1 <= 0 || x2 <= 0 || height <= 0) {
            Logger2.e(SubtitleTextViewHelper.class.getName(), " cutBitmap failed x1: " + x1 + " x2: " + x2 + "  height: " + height);
            return null;
        }
        Bitmap[] results = new Bitmap[3];
        //截取左、中、右三部分
        Bitmap bmpLeft = Bitmap.createBitmap(bitmap, 0, 0, x1, height);
        Bitmap bmpMid = Bitmap.createBitmap(bitmap, x1, 0, length, height);
        Bitmap bmpRight = Bitmap.createBitmap(bitmap, x3, 0, x2, height);

        results[0] = bmpLeft;
        results[1] = bmpMid;
        results[2] = bmpRight;

        return results;
    }

    /**
     * Copies the config-derived fields onto textView, so it must run after loadSubtitleConfig.
     * Alignment is matched ignoring case, and any other value leaves the gravity unchanged. Top,
     * bottom and font size are applied only when positive.
     */
    private void applySubtitleText(String text) {
        if (textView != null) {
            textView.setContentText(text);
            textView.setBoldText(bold);
            textView.setTextColorHex(fontColor);
            if (!TextUtils.isEmpty(horizontalAlignment)) {
                if (horizontalAlignment.toLowerCase().equals("left_top")) {
                    //水平靠左显示文字
                    textView.contentFor(Gravity.LEFT);
                } else if (horizontalAlignment.toLowerCase().equals("center")) {
                    //水平居中显示文字
                    textView.contentFor(Gravity.CENTER);
                } else if (horizontalAlignment.toLowerCase().equals("right")) {
                    //水平靠右显示文字
                    textView.contentFor(Gravity.RIGHT);
                }
            }

            if (top > 0)
                textView.setTopHeight(top, scaledDensity);
            if (bottom > 0)
                textView.setBottomHeight(bottom, scaledDensity);
            if (fontSize > 0)
                textView.setContentTextSize(fontSize);
        }
    }

    /**
     * Arguments for BitmapCutTask: the background image path and the widths of the left and right
     * slices.
     */
    public class SubtitleCutParams {
        public String path;
        public int leftX;
        public int rightX;

        public SubtitleCutParams() {

        }

        public SubtitleCutParams(String path, int leftX, int rightX) {
            this.path = path;
            this.leftX = leftX;
            this.rightX = rightX;
        }
    }

    /**
     * Returns null unless the path is non-empty and names an existing regular file; a failed
     * decode also gives null.
     */
    private Bitmap loadBitmap(String bitmapPath) {
        if (!TextUtils.isEmpty(bitmapPath)) {
            File file = new File(bitmapPath);
            if (file.exists()) {
                if (file.isFile())
                    return BitmapFactory.decodeFile(bitmapPath);
            }
            return null;
        }
        return null;
    }

    /**
     * Forces a measure, layout and drawing-cache pass so a view that is not attached can be
     * rendered at its preferred size with UNSPECIFIED mode. The result is the view's own drawing
     * cache, and the measured height is stored in viewHeight.
     */
    private Bitmap measureViewBitmap(View view, int width, int height) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        // Lays out this view and all of its sub-views
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Build the drawing cache for use with the cached drawable
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null)
            return null;
        Logger2.e(SubtitleTextViewHelper.class.getName(), "  bitmap size kb "
                + bitmap.getByteCount() / 1024);
        Logger2.e(SubtitleTextViewHelper.class.getName(), "  width: " + bitmap.getWidth()
                + "   height: " + bitmap.getHeight());
        viewHeight = view.getMeasuredHeight();
        return bitmap;
    }

    private class BitmapCutTask extends AsyncTask<SubtitleCutParams, Integer, Bitmap[]> {

        @Override
        protected Bitmap[] doInBackground(SubtitleCutParams... params) {
            return cutInBackground(params);
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            deliverResult(bitmaps);
        }

        /**
         * Runs even when cutting returned null, in which case it passes null to setBackgrounds. A
         * rendered bitmap is reported with bgFilePath and scale; a failed render reports the
         * failure string.
         */
        protected void deliverResult(Bitmap[] result) {
            //设置剪切后的bitmap到底图
            textView.setBackgrounds(result);

            //测量View的大小
            Bitmap bitmap = measureViewBitmap(textView, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //布局后的view
            if (null != bitmap) {
                if (listener != null) {
                    // A computed fontSize of 0 makes 40/0 infinite and scale 0, and a multiple of
                    // 0 makes scale 0/0, which is NaN; both cases become 1.
                    if (Float.isNaN(scale) || scale <= 0)
                        scale = 1;
                    listener.subtitleTVSuccess(SubtitleSticker.class.getName(),
                            bgFilePath, bitmap, scale, null, null);
                    Logger2.e(SubtitleTextViewHelper.class.getName(), "  original scale " + scale);
                }
            } else {
                if (listener != null)
                    listener.subtitleTVFail(ResourceUtil.getStringResource(R.string.generate_bitmap_fail));
            }
        }

        /**
         * Uses only the first parameter. It returns null when there is no path or the image fails
         * to load, and otherwise whatever cutBitmap returns, which is null when either slice width
         * is 0.
         */
        protected Bitmap[] cutInBackground(SubtitleCutParams[] args) {
            Bitmap[] bitmaps = null;
            if (args != null) {
                SubtitleCutParams arg = args[0];
                if (arg != null)
                    if (!TextUtils.isEmpty(arg.path)) {
                        Bitmap srcBitmap = loadBitmap(arg.path);
                        if (srcBitmap == null)
                            return null;
                        bitmaps = cutBitmap(srcBitmap, arg.leftX, arg.rightX);
                    }
            }
            return bitmaps;
        }
    }

    /**
     * Does nothing for a null context or bean. It returns silently, without calling the listener,
     * when the background or JSON path is empty or its file is missing. The config must load
     * before applySubtitleText, which reads its fields, and the result arrives later through the
     * listener.
     */
    public void generate(Context context, String text, SubtitleBean subtitleBean, float fontScale) {
        if (context != null && subtitleBean != null) {
            this.fontScale = fontScale;
            if (fontScale <= 1)
                this.fontScale = 1;
            this.context = context;
            this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            bgFilePath = subtitleBean.getBgFilePath();
            if (TextUtils.isEmpty(bgFilePath))
                return;
            if (!new File(bgFilePath).exists())
                return;
            String jsonFilePath = subtitleBean.getJsonFilePath();
            if (TextUtils.isEmpty(jsonFilePath))
                return;
            if (!new File(jsonFilePath).exists())
                return;

            loadSubtitleConfig(jsonFilePath, bgFilePath);
            textView = new SubtitleTextView(context);
            if (textView != null) {
                applySubtitleText(text);
                SubtitleCutParams params = new SubtitleCutParams(bgFilePath, leftPos, rightPos);
                //asynTack 截图
                new BitmapCutTask().execute(params);
            }
        }
    }

    public void setListener(SubtitleListener listener) {
        this.listener = listener;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * Only the first item supplies the style. Empty JSON, an empty background path, a failed parse
     * or no items end the call early, and any values from an earlier call are kept.
     */
    public void loadSubtitleConfig(String jsonFilePath, String backgroundFile) {
        File file = new File(jsonFilePath);
        String json = FileUtil.readFile(file);
        if (!TextUtils.isEmpty(json)) {
            if (TextUtils.isEmpty(backgroundFile))
                return;
            textBean = JsonUtil.parseObject(json, SubtitleTextViewBean.class);
            if (textBean == null)
                return;

            // The config height is stored only when positive, but the raw value is what
            // getScaleFactor receives.
            int backgroundH = textBean.getBackgroundHeight();
            if (backgroundH > 0)
                backgroundHeight = backgroundH;

            List<SubtitleTextViewBean.ItemsBean> beans = textBean.getItems();
            if (beans == null || beans.size() == 0)
                return;
            SubtitleTextViewBean.ItemsBean itemsBean = beans.get(0);
            bold = itemsBean.isBold();
            fontColor = itemsBean.getColor();
            horizontalAlignment = itemsBean.getHorizontalAlignment();
            // Needs at least 9 characters and a comma. The first and last characters are dropped,
            // and the rest is split into top, left, bottom, right; for example "[10,20,10,20]"
            // gives 10, 20, 10, 20. Fewer than four parts, or a part that is not an integer, stops
            // parsing and keeps the values already set.
            String padding = itemsBean.getPadding();
            if (!TextUtils.isEmpty(padding)) {
                if (padding.length() >= 9)
                    if (padding.contains(",")) {
                        String tmp = padding.substring(1, padding.length() - 1);
                        String[] paddings = tmp.split(",");
                        if (paddings.length < 4)
                            return;
                        try {
                            top = Integer.valueOf(paddings[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            leftPos = Integer.valueOf(paddings[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            bottom = Integer.valueOf(paddings[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            rightPos = Integer.valueOf(paddings[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Scaling, fontSize and scale are computed only when both side paddings
                        // are non-zero; otherwise they keep their earlier values.
                        if (leftPos != 0 && rightPos != 0) {
                            multiple = getScaleFactor(backgroundFile, backgroundH);
                            top = (int) (top * multiple);
                            leftPos = (int) (leftPos * multiple);
                            rightPos = (int) (rightPos * multiple);
                            bottom = (int) (bottom * multiple);
                            Logger2.e(SubtitleTextView.class.getName(), " multiple: " + multiple);
                            Logger2.e(SubtitleTextView.class.getName(), " top: " + top + "  bottom: " + bottom + " leftCurPos: " + leftPos
                                    + "  rightCurPos: " + rightPos);
                            // scaledDensity is still 0 when this runs before generate.
                            if (scaledDensity == 0) {
                                scaledDensity = MediaApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
                            }
                            // The font is pinned to 40 and the real size moves into scale, which
                            // works out to configFont × fontScale / 40. For example, font 20,
                            // multiple 2, fontScale 1 gives fontSize 40, fontScaleSelf 1 and scale
                            // 0.5.
                            fontSize = itemsBean.getFontSize() * multiple * fontScale;
                            //固定字体大小
                            float fontScaleSelf = 40.0f / fontSize;
                            fontSize = 40.0f;
                            scale = 1.0f / fontScaleSelf / multiple;
                            Logger2.e(SubtitleTextView.class.getName(), " scale: " + scale);
                        }
                    }
            }
        }
    }

    public float getScale() {
        return scale;
    }
}
