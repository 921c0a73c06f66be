package com.media.editor.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.media.editor.Course.AlphaAnim;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ScaleAnim;
import com.media.editor.Course.SubtitleAnimaSet;
import com.media.editor.MediaApplication;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.color.SubtitleLoader;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubtitleView extends FrameLayout {

    /**
     * Child views keyed by sticker id, in insertion order.
     */
    LinkedHashMap<Integer, BaseChildView> childViews;
    // 记录surafaceview的大小(主要是计算出 字幕 相对于 surfaceview中心偏移的大小)
    float surfaceWidth, surfaceHeight;
    SubtitleView subtitleView;
    private Paint linePaint;
    /**
     * 当前选中的贴图
     */
    int selectedIndex;
    public float scaleFactor;
    public float translateX, translateY;

    /**
     * 单个字幕动画
     */
    private void setSubtitleAnimation(BaseChildView baseChildView, BaseSticker mSticker, float first, float second) {
        recoverAnimation(baseChildView);
        float scaleFactor = 1;
        // Only scales below 1 are applied to the animation. Larger scales animate as if they were
        // 1.
        if (mSticker.getScaleFactor() < 1) {
            scaleFactor = mSticker.getScaleFactor();
        }
        SubtitleAnimaSet in = new SubtitleAnimaSet();
        in.setDuration(first);//动画时长
        ScaleAnim scaleAnim = new ScaleAnim(true);
        // With a sticker scale of 0.8, the in animation goes from 0.4 to 0.8 and the out animation
        // from 0.8 to 1.2. Both use the duration first.
        scaleAnim.setValues(0.5f * scaleFactor, 1f * scaleFactor);
        in.add(scaleAnim);
        AlphaAnim alphaAnim = new AlphaAnim(true);
        alphaAnim.setValues(0, 1f);//alpha值范围
        in.add(alphaAnim);
        SubtitleAnimaSet out = new SubtitleAnimaSet();
        out.setDuration(first);
        AlphaAnim outAlphaAnim = new AlphaAnim(false);
        outAlphaAnim.setValues(1f, 0);//alpha值范围
        out.add(outAlphaAnim);
        ScaleAnim outScaleAnim = new ScaleAnim(false);
        outScaleAnim.setValues(1f * scaleFactor, 1.5f * scaleFactor);
        out.add(outScaleAnim);
        mSticker.setSubtitleAnima(in, out);
    }

    private void initLinePaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#FF0000"));
        // A 1dp stroke converted to pixels for the current display.
        linePaint.setStrokeWidth(ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1));
    }

    /**
     * 重新画下最新的
     */
    private void redrawSelectedView() {
        selectView(selectedIndex, null, false, true);
    }

    public static void logContentSnippet(String tag, String content) {
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        // An empty content string logs nothing, and an empty tag becomes "".
        if (!TextUtils.isEmpty(content)) {
            StringBuilder builder = new StringBuilder();
            builder.append(tag);
            if (content.contains("scaleFactor")) {
                int dataIndex = content.indexOf("scaleFactor");
                // dataIndex > 0 keeps dataIndex - 1 in range, so a key at index 0 adds nothing.
                // The length check keeps the end index in range.
                if (content.length() > dataIndex + 90 && dataIndex > 0) {
                    builder.append("  content : " + content.substring(dataIndex - 1, dataIndex + 90));
                }
            }
            if (content.contains("screenChangePer")) {
                int dataIndex = content.indexOf("screenChangePer");
                if (content.length() > dataIndex + 30 && dataIndex > 0) {
                    builder.append("  screenChangePer : " + content.substring(dataIndex - 1, dataIndex + 30));
                }
            }
            Log.d("mtest", builder.toString());
        }
    }

    /**
     * 设置绘制位置等参数到底层的sticker中
     */
    private void calculateAndSavePipPosition(BaseChildView baseChildView, boolean postUp, boolean calculateBitmap) {
        CourseLogger.info("wjw02", "200518p-SubtitleView-calculatePosAndSavePIP-01->");
        if (null == baseChildView) {
            return;
        }
        // Only PIP_VIDEO and PROGRESS views are stored this way. Every other type returns without
        // changes.
        if (baseChildView.getType() != MaterialTypeEnum.PIP_VIDEO && baseChildView.getType() != MaterialTypeEnum.PROGRESS) {
            return;
        }
        // The surface size is read again on every call and overwrites the fields.
        surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        int rect1left = 0;
        int rect1top = 0;
        int rect1Width = 0;
        int rect1Height = 0;
        Rect mRectF = new Rect();
        baseChildView.getHitRect(mRectF);
        rect1left = mRectF.left + (int) (baseChildView.getIv().getX());
        rect1top = mRectF.top + (int) (baseChildView.getIv().getY());
        rect1Width = baseChildView.getIv().getWidth();
        rect1Height = baseChildView.getIv().getHeight();
        rect1left = rect1left + rect1Width / 2;
        rect1top = rect1top + rect1Height / 2;

        Rect rect1 = new Rect();
        baseChildView.getDrawingRect(rect1);
        int rect2left = rect1.width();
        int rect2top = rect1.height();
        // A centre x of 0 is treated as not yet laid out. The surface centre and the view's stored
        // width and height are used instead.
        if (rect1left == 0) {
            rect1left = (int) surfaceWidth / 2;
            rect1top = (int) surfaceHeight / 2;
            rect2left = (int) baseChildView.width;
            rect2top = (int) baseChildView.height;
        }
        BaseSticker baseSticker = StickerController.getInstance().getSticker(baseChildView.stickerId);
        if (null != baseSticker) {
            CourseLogger.info("wjw02", "200518p-SubtitleView-calculatePosAndSavePIP-do->");
            // Positions are stored as fractions of the surface. With a 1080x1920 surface, a centre
            // of (540, 960) and a 300x200 drawing rect, this gives left 0.5, top 0.5, right about
            // 0.778 and bottom about 0.604.
            double leftPer = rect1left * 1.0 / surfaceWidth;
            double topPer = rect1top * 1.0 / surfaceHeight;

            double rightPer = (rect1left + rect2left) * 1.0 / surfaceWidth;
            double bottomPer = (rect1top + rect2top) * 1.0 / surfaceHeight;
            baseSticker.setPosition(leftPer, topPer, rightPer, bottomPer);
            // 设置字幕开始时间和结束时间
            baseSticker.setRange(baseSticker.getStartTime(), baseSticker.getEndTime());
            baseSticker.setScaleFactor(baseChildView.scaleFactor);
            baseSticker.setRotateDeg(baseChildView.rotateDeg);
            baseSticker.setTranslateX(baseChildView.translateX);
            baseSticker.setTranslateY(baseChildView.translateY);

            // The sticker object is always updated. postUp decides only whether the change is
            // pushed to StickerController.
            if (postUp) {
                StickerController.getInstance().updateSticker(baseSticker, false);
            }
        }
    }

    /**
     * 根据 position 字符串设置子View的平移
     */
    private void applyPosition(String position, int width, int height, BaseChildView baseChildView) {
        CourseLogger.info("wjw100", "SubtitleView-setPositon:" + position);
        if (width <= 0 || height <= 0) {
            return;
        }
        if (baseChildView == null) {
            return;
        }
        String[] temp = SubtitleLoader.splitBracedValues(position);
        if (temp == null || temp.length != 4) {
            return;
        }
        surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;
        float resolutionDensity = MediaApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        try {
            // The four braced values are read in the order top, left, bottom, right and scaled by
            // scaledDensity. If parsing fails, every value not yet parsed stays 0.
            top = Float.valueOf(temp[0]) * resolutionDensity;
            left = Float.valueOf(temp[1]) * resolutionDensity;
            bottom = Float.valueOf(temp[2]) * resolutionDensity;
            right = Float.valueOf(temp[3]) * resolutionDensity;
        } catch (Exception numberFormatException) {
            Logger2.verboseFormatted("SubtitleView setPosition", "字幕 position 格式不对 numberFormatException");
        }

        // At most one vertical edge and one horizontal edge may be positive. Any other combination
        // leaves the view where it is.
        if (top == bottom && top > 0 ||
                left == right && left > 0 ||
                left > 0 && right > 0 ||
                top > 0 && bottom > 0) {
            return;
        }

        if (top > 0) {
            // Translation is measured from the surface centre. With a surface height of 1920, top
            // 100 and view height 200, py = -(960 - 100 - 100) = -760, which puts the view centre
            // at y 200.
            float py = -(surfaceHeight / 2 - top - height / 2);
            // The stored translate value and the View translation are set together so the two stay
            // in step.
            baseChildView.setTranslateY(py);
            baseChildView.setTranslationY(py);

        }
        if (left > 0) {
            float px = -(surfaceWidth / 2 - left - width / 2);
            baseChildView.setTranslateX(px);
            baseChildView.setTranslationX(px);

        }
        if (bottom > 0) {
            float py = surfaceHeight / 2 - bottom - height / 2;
            baseChildView.setTranslateY(py);
            baseChildView.setTranslationY(py);

        }
        if (right > 0) {
            float px = surfaceWidth / 2 - right - width / 2;
            baseChildView.setTranslateX(px);
            baseChildView.setTranslationX(px);

        }
    }

    /**
     * 裁剪的坐标点要在屏幕上随着文字的旋转而旋转
     */
    private void rotateClipPoints(float[] mPoints, float sx, float sy, float degress) {
        // 0.017453292 is π/180, which converts degrees to radians.
        float r = 0.017453292F * degress;
        // Corner y values are negated to work in y-up space and scaled by sx and sy into pixels
        // before rotating about the centre (indices 4 and 5). sx and sy must not be 0.
        float cx = mPoints[4] * sx;
        float cy = -(mPoints[5] * sy);
        float leftTopX = mPoints[6] * sx;
        float leftTopY = -(mPoints[7] * sy);
        float rightTopX = mPoints[8] * sx;
        float rightTopY = -(mPoints[9] * sy);
        float leftBottomX = mPoints[10] * sx;
        float leftBottomY = -(mPoints[11] * sy);
        float rightBottomX = mPoints[12] * sx;
        float rightBottomY = -(mPoints[13] * sy);
        //左上
        mPoints[6] = (float) Math.cos(r) * (leftTopX - cx) - (float) Math.sin(r) * (leftTopY - cy) + cx;
        mPoints[7] = (leftTopX - cx) * (float) Math.sin(r) + (leftTopY - cy) * (float) Math.cos(r) + cy;
        //右上
        mPoints[8] = (float) Math.cos(r) * (rightTopX - cx) - (float) Math.sin(r) * (rightTopY - cy) + cx;
        mPoints[9] = (rightTopX - cx) * (float) Math.sin(r) + (rightTopY - cy) * (float) Math.cos(r) + cy;
        //左下
        mPoints[10] = (float) Math.cos(r) * (leftBottomX - cx) - (float) Math.sin(r) * (leftBottomY - cy) + cx;
        mPoints[11] = (leftBottomX - cx) * (float) Math.sin(r) + (leftBottomY - cy) * (float) Math.cos(r) + cy;
        //右下
        mPoints[12] = (float) Math.cos(r) * (rightBottomX - cx) - (float) Math.sin(r) * (rightBottomY - cy) + cx;
        mPoints[13] = (rightBottomX - cx) * (float) Math.sin(r) + (rightBottomY - cy) * (float) Math.cos(r) + cy;

        // Dividing by sx and by -sy returns the corners to their stored units and sign. The centre
        // and bounds (0..5) are not changed.
        mPoints[6] = mPoints[6] / sx;
        mPoints[7] = mPoints[7] / -sy;
        mPoints[8] = mPoints[8] / sx;
        mPoints[9] = mPoints[9] / -sy;
        mPoints[10] = mPoints[10] / sx;
        mPoints[11] = mPoints[11] / -sy;
        mPoints[12] = mPoints[12] / sx;
        mPoints[13] = mPoints[13] / -sy;
    }

    /**
     * 裁剪的坐标点要在屏幕上随着文字的挪动而移动
     */
    private void translateClipPoints(float[] mPoints, float sx, float sy, float tx, float ty) {
        // Each value is p + tx/sx or p + ty/sy, so the offset is applied in pixels and stored
        // unscaled. Only the centre and the corners (4..13) move.
        mPoints[4] = (mPoints[4] * sx + tx) / sx;
        mPoints[5] = (mPoints[5] * sy + ty) / sy;
        mPoints[6] = (mPoints[6] * sx + tx) / sx;
        mPoints[7] = (mPoints[7] * sy + ty) / sy;
        mPoints[8] = (mPoints[8] * sx + tx) / sx;
        mPoints[9] = (mPoints[9] * sy + ty) / sy;
        mPoints[10] = (mPoints[10] * sx + tx) / sx;
        mPoints[11] = (mPoints[11] * sy + ty) / sy;
        mPoints[12] = (mPoints[12] * sx + tx) / sx;
        mPoints[13] = (mPoints[13] * sy + ty) / sy;
    }

    /**
     * The array must hold at least 18 floats. 0..3 are the clip bounds, 4..5 the centre, 6..13 the
     * four corners as x,y pairs, 14..15 the clip size and 16..17 the original size.
     */
    private void fillClipArray(float[] mPoints, BaseSticker baseSticker) {
        mPoints[0] = baseSticker.transform_clip_left;
        mPoints[1] = baseSticker.transform_clip_top;
        mPoints[2] = baseSticker.transform_clip_right;
        mPoints[3] = baseSticker.transform_clip_bottom;
        mPoints[4] = baseSticker.transform_clip_center_x;
        mPoints[5] = baseSticker.transform_clip_center_y;
        mPoints[6] = baseSticker.clipPointLeftTop_x;
        mPoints[7] = baseSticker.clipPointLeftTop_y;
        mPoints[8] = baseSticker.clipPointRightTop_x;
        mPoints[9] = baseSticker.clipPointRightTop_y;
        mPoints[10] = baseSticker.clipPointLeftBottom_x;
        mPoints[11] = baseSticker.clipPointLeftBottom_y;
        mPoints[12] = baseSticker.clipPointRightBottom_x;
        mPoints[13] = baseSticker.clipPointRightBottom_y;
        mPoints[14] = baseSticker.clipWidth;
        mPoints[15] = baseSticker.clipHeight;
        mPoints[16] = baseSticker.transform_clip_width_origin;
        mPoints[17] = baseSticker.transform_clip_height_origin;
    }

    /**
     * 按角度绕中心点旋转裁剪坐标点
     */
    private void unrotateClipPoints(float[] mPoints, float degress) {
        // The same rotation as rotateClipPoints, but applied to the values as stored, with no sx
        // or sy scaling.
        float r = 0.017453292F * degress;

        float cx = mPoints[4];
        float cy = -mPoints[5];
        float leftTopX = mPoints[6];
        float leftTopY = -mPoints[7];
        float rightTopX = mPoints[8];
        float rightTopY = -mPoints[9];
        float leftBottomX = mPoints[10];
        float leftBottomY = -mPoints[11];
        float rightBottomX = mPoints[12];
        float rightBottomY = -mPoints[13];

        //左上
        mPoints[6] = (float) Math.cos(r) * (leftTopX - cx) - (float) Math.sin(r) * (leftTopY - cy) + cx;
        mPoints[7] = (leftTopX - cx) * (float) Math.sin(r) + (leftTopY - cy) * (float) Math.cos(r) + cy;
        //右上
        mPoints[8] = (float) Math.cos(r) * (rightTopX - cx) - (float) Math.sin(r) * (rightTopY - cy) + cx;
        mPoints[9] = (rightTopX - cx) * (float) Math.sin(r) + (rightTopY - cy) * (float) Math.cos(r) + cy;
        //左下
        mPoints[10] = (float) Math.cos(r) * (leftBottomX - cx) - (float) Math.sin(r) * (leftBottomY - cy) + cx;
        mPoints[11] = (leftBottomX - cx) * (float) Math.sin(r) + (leftBottomY - cy) * (float) Math.cos(r) + cy;
        //右下
        mPoints[12] = (float) Math.cos(r) * (rightBottomX - cx) - (float) Math.sin(r) * (rightBottomY - cy) + cx;
        mPoints[13] = (rightBottomX - cx) * (float) Math.sin(r) + (rightBottomY - cy) * (float) Math.cos(r) + cy;

        mPoints[6] = mPoints[6];
        mPoints[7] = mPoints[7];
        mPoints[8] = mPoints[8];
        mPoints[9] = mPoints[9];
        mPoints[10] = mPoints[10];
        mPoints[11] = mPoints[11];
        mPoints[12] = mPoints[12];
        mPoints[13] = mPoints[13];
    }

    private void captureViewBitmap(BaseChildView baseChildView, float screenChangePer) {
        if (baseChildView == null) {
            return;
        }
        // A non-positive screenChangePer counts as 1. The capture scale is scaleFactor *
        // screenChangePer, so 1.5 * 2 gives 3.
        if (screenChangePer <= 0) {
            screenChangePer = 1;
        }
        Bitmap bitmap1 = null;
        RelativeLayout iv = baseChildView.getRlActionContainer();
        if(baseChildView.getBaseSticker() instanceof ImageTextSubtitleSticker){
            bitmap1 = BitmapSaver.captureImageTextBitmap(iv, baseChildView.getScaleFactor() * screenChangePer);
        }else {
            bitmap1 = BitmapSaver.captureBitmap(iv, baseChildView.getScaleFactor() * screenChangePer);
        }

        // If the capture returns null, the previous bitmap is kept.
        if (null != bitmap1) {
            baseChildView.bitmap = bitmap1;
        }

    }

    /**
     * 根据文字的大小来改变布局的大小
     */
    private void resizeViewLayout(BaseChildView baseChildView, int width, int height) {
        if (baseChildView == null) {
            return;
        }

        // PIP_VIDEO and PROGRESS sizes are handled by setStickerViewSize. A non-positive width or
        // height leaves that dimension unchanged.
        if (baseChildView.materialType == MaterialTypeEnum.PIP_VIDEO || baseChildView.materialType == MaterialTypeEnum.PROGRESS) {
            setStickerViewSize(baseChildView, false, width, height);
        } else {
            if (baseChildView.getScaleFactor() >= 1) {
                if (baseChildView.getRlActionContainer() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionContainer().getLayoutParams();
                    if (width > 0) {
                        layoutParams.width = width;
                    }
                    if (height > 0) {
                        layoutParams.height = height;
                    }
                    baseChildView.getRlActionContainer().setLayoutParams(layoutParams);
                }
                if (baseChildView.getRlActionWindow() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionWindow().getLayoutParams();
                    if (width > 0) {
                        // When the scale is at least 1, the window and the child grow with it.
                        // Width 200, scale 1.5 and margin 40 give 340. The content container keeps
                        // the unscaled size.
                        layoutParams.width = (int) (width * baseChildView.getScaleFactor() + baseChildView.getMargin());
                    }
                    if (height > 0) {
                        layoutParams.height = (int) (height * baseChildView.getScaleFactor() + baseChildView.getMargin());
                    }
                    baseChildView.getRlActionWindow().setLayoutParams(layoutParams);
                }

                LayoutParams layoutParams = (LayoutParams) baseChildView.getLayoutParams();
                if (width > 0) {
                    layoutParams.width = (int) (width * baseChildView.getScaleFactor() + baseChildView.getMargin());
                }
                if (height > 0) {
                    layoutParams.height = (int) (height * baseChildView.getScaleFactor() + baseChildView.getMargin());
                }
                baseChildView.setLayoutParams(layoutParams);
                baseChildView.requestLayout();
                baseChildView.invalidate();
            } else {
                if (baseChildView.getRlActionContainer() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionContainer().getLayoutParams();
                    if (width > 0) {
                        layoutParams.width = width;
                    }
                    if (height > 0) {
                        layoutParams.height = height;
                    }
                    baseChildView.getRlActionContainer().setLayoutParams(layoutParams);
                }
                if (baseChildView.getRlActionWindow() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionWindow().getLayoutParams();
                    if (width > 0) {
                        // When the scale is below 1, the window and the child keep size + margin,
                        // so width 200 and margin 40 give 240 at any scale.
                        layoutParams.width = baseChildView.getMargin() + width;
                    }
                    if (height > 0) {
                        layoutParams.height = baseChildView.getMargin() + height;
                    }
                    baseChildView.getRlActionWindow().setLayoutParams(layoutParams);
                }

                LayoutParams layoutParams = (LayoutParams) baseChildView.getLayoutParams();
                if (width > 0) {
                    layoutParams.width = width + baseChildView.getMargin();
                }
                if (height > 0) {
                    layoutParams.height = height + baseChildView.getMargin();
                }
                baseChildView.setLayoutParams(layoutParams);
                baseChildView.requestLayout();
                baseChildView.invalidate();
            }
        }
    }

    /**
     * 根据片段的裁剪时间更新讯飞字幕的时间范围, 并删除已不属于片段的字幕
     */
    private void updateXunfeiSubtitleRanges() {
        LinkedHashMap<Integer, BaseChildView> childViews = this.childViews;
        if (childViews != null && childViews.size() > 0) {
            ArrayList<Integer> removeIds = new ArrayList<>();
            for (Map.Entry<Integer, BaseChildView> entry : this.childViews.entrySet()) {
                BaseChildView childView = entry.getValue();
                if (childView == null || childView.baseSticker == null || !(childView.baseSticker instanceof XunfeiSubtitleSticker)) {
                    continue;
                }
                XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) childView.baseSticker;
                if (sticker != null && !TextUtils.isEmpty(sticker.mStrMediaId)) {
                    int clipIndex = editor_context.getInstance().getClipIndex(sticker.mStrMediaId);
                    if (EditorController.getInstance().getClipList() != null
                            && EditorController.getInstance().getClipList().size() > clipIndex && clipIndex >= 0) {
                        MediaData data = (MediaData) EditorController.getInstance().getClipList().get(clipIndex);
                        // A null clip entry removes the sticker. An id the clip no longer lists
                        // falls through to removal below. A clip index outside the list leaves the
                        // sticker untouched.
                        if (data == null) {
                            removeIds.add(Integer.valueOf(sticker.getIndex()));
                            continue;
                        }
                        if (data.mlstXunfeiSubtilteIds.contains(sticker.getIndex())) {
                            // cutToTime is in seconds and becomes milliseconds here. A
                            // cutToFrameNum of 0 forces the cut to 0 whatever cutToTime holds.
                            int cutToMs = (int) (data.cutToTime * 1000.0F);
                            if (data.cutToFrameNum == 0) {
                                cutToMs = 0;
                            }
                            long clipStartTime = editor_context.getInstance().getClipStartTime(clipIndex);
                            long cutTo = cutToMs;
                            // Maps clip-relative times to timeline times. For example, with
                            // clipStart 10000, cutTo 2000 and beginTime 0, mediaStart is 8000 and
                            // visibleStart is 10000. With endTime 8000, mediaEnd is 16000. A
                            // sticker at 1000..3000 in the clip becomes 9000..11000, and its start
                            // is then clamped to 10000.
                            long mediaStart = clipStartTime - cutTo;
                            long mediaEnd = data.endTime + mediaStart - data.beginTime;
                            long startTime = sticker.lStartTimeInClip + mediaStart - data.beginTime;
                            long endTime = sticker.lEndTimeInClip + mediaStart - data.beginTime;
                            long visibleStart = cutTo + mediaStart;
                            // A subtitle that ends before the visible part of the clip begins is
                            // kept but not exported. One that does not overlap [mediaStart,
                            // mediaEnd] is handled the same way.
                            if (endTime <= visibleStart) {
                                sticker.needExport = false;
                            } else {
                                if (startTime < visibleStart) {
                                    startTime = visibleStart;
                                }
                                if (startTime <= mediaEnd && endTime >= mediaStart) {
                                    long max = Math.max(startTime, mediaStart);
                                    long min = Math.min(endTime, mediaEnd);
                                    sticker.setRange(max, min);
                                    Log.e("mtest",
                                            "index : " + sticker.getIndex() + "  " + sticker.getText()
                                            + "  lMediaStart: " + mediaStart + "  lStartT: " + max + "  lEndTime: " + min);
                                    continue;
                                }
                                sticker.needExport = false;
                            }
                            continue;
                        }
                        removeIds.add(Integer.valueOf(sticker.getIndex()));
                        Log.e("mtest",
                                "要删除的 index : " + sticker.getIndex() + "  " + sticker.getText()
                                + "  startT: " + sticker.getStartTime() + " endT: " + sticker.getEndTime());
                    }
                }
            }
            for (int i = 0; i < removeIds.size(); i++) {
                int id = removeIds.get(i);
                StickerController.getInstance().removeSticker(id);
                subtitleView.removeChildView(id);
                this.childViews.remove(Integer.valueOf(id));
            }
        }
    }

    public enum ActionType {
        /**
         * 旋转
         */
        ROTATE,
        /**
         * 缩放
         */
        SCALE,
        /**
         * 移动
         */
        MOVE,
        /**
         * 无操作
         */
        NONE
    }

    public interface SubtitleViewListener {
        void onRotateChanged(int id, float degree, boolean needUpdate);

        /**
         * The overload with screenChangePer also passes the screen size ratio along with the
         * scale.
         */
        void onScaleChanged(int id, float scaleFactor, float screenChangePer);

        void onScaleChanged(int id, float scaleFactor);

        void onActionCancel(int x);

        void onActionEnd(int x);

        void onActionDown(int x);
    }

    public interface SelectionListener {
        void onItemSelected(int id);

        void onItemRemoved(int id);

        void onFinish();
    }

    /**
     * 删除字幕图标的监听
     */
    public interface DeleteListener {
        void onDelete(int id, GestureDetector.ControlView srcView, MaterialTypeEnum materialType);
    }
}
