/*
 * Snaps a dragged sticker or subtitle child view onto the center lines of the editing area, and
 * onto the edges and centers of other stickers, then shows a guide and gives a short vibration.
 * centerX and centerY hold the area center, set by updateCenter or filled in by computeBoundsAt,
 * and init turns the snap and tolerance distances into pixels. onViewDrag and onViewDragScreen
 * turn a drag into a point and hand it to snapToLines, which compares it with the area center and
 * moves the view with moveViewToLine. drawAlignLines runs during drawing: it builds rotated
 * bounding boxes through computeBounds and draws the lines between views. posTagMap keeps, for
 * each view index, the alignments currently held, so a vibration fires once when an alignment
 * starts and not on every move.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.view.SubtitleView.BaseChildView;
import com.media.editor.view.SurfaceViewReferenceLine;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Aligns moved subtitle views against vertical/horizontal center lines and
 * draws snap guides between child views.
 */
public class SubtitleViewLineHelper {
    private final String TAG = SubtitleViewLineHelper.class.getSimpleName();

    //的取值范围，辅助线和子view的中心之间距离小于这个值将会贴近辅助线
    private int absorbThreshold = 2;//据参考线中心的吸附距离
    /**
     * Both distances start at 2 and init replaces them with the pixel values of 1 dp and 3 dp.
     * Comparisons against absorbThreshold use <=, so a distance exactly equal to it still snaps.
     */
    private int eventTolerance = 2;//相对于子view上次摆放的位置的容忍度

    /**
     * Guide view for the area center lines; it stays null until setSurfaceViewReferenceLine is
     * called, and while it is null snapToLines neither shows a guide nor moves the view.
     */
    private SurfaceViewReferenceLine surfaceViewReferenceLine;
    /**
     * Area center in pixels. computeBounds adds it to a view's translation to get absolute
     * coordinates, so it must be set before any bounds or drag math runs.
     */
    public int centerX;//区域中心点
    public int centerY;
    /**
     * Last point checked by snapToLines. In onViewDrag it is the center plus the view translation;
     * in onViewDragScreen it is a screen position relative to a caller-given origin.
     */
    public float currentX;
    public float currentY;
    /**
     * Drawn guides reach this many pixels past the outermost edges of the two aligned views (see
     * horizontalLineExtent and verticalLineExtent).
     */
    private final int lineOffset = 30;//辅助线的偏移

    /**
     * Position kinds with an int code and a label. Within this class only the tag strings of the
     * three FULL_CENTER constants are read, as markers stored in posTagMap.
     */
    public enum PositionTypeEnum {
        POS_NONE(0, "无位置"),
        FULL_CENTER_CROSS(1, "区域水平中心十字线"),
        FULL_CENTER_HORIZENTAL(1, "区域水平中心横线"),
        FULL_CENTER_VERTICAL(2, "区域水平中心竖线"),
        TOP_HORIZENTAL(4, "上横线"),
        CENTER_HORIZENTAL(8, "中横线"),
        BOTTOM_HORIZENTAL(16, "下横线"),
        LEFT_VERTICAL(32, "左竖线"),
        CENTER_VERTICAL(64, "中竖线"),
        RIGHT_VERTICAL(128, "右竖线");

        private int code;
        private String tag;

        PositionTypeEnum(int code, String tag) {
            this.code = code;
            this.tag = tag;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Keyed by child view index. Each list holds the tags of the alignments that view currently
     * has: a tag is added together with one vibration when the alignment starts, and removed when
     * the alignment is lost, so the next approach vibrates again. In drawAlignLines the key is the
     * neighbour's index, not the dragged view's.
     */
    private SparseArray<ArrayList<String>> posTagMap = new SparseArray<>();
    /**
     * Fetched from the application context on first vibration and then reused.
     */
    private Vibrator vibrator;

    public SubtitleViewLineHelper() {
    }

    /**
     * Checks the cases in a fixed order: both axes near the center give the cross guide, then x
     * alone gives the vertical guide, then y alone gives the horizontal guide, else the guide is
     * hidden. The cross test must come first, because the x-only test would also match a point
     * near the center. Example: center (540,960), threshold 3, point (541,1200): x differs by 1
     * and y by 240, so the vertical branch runs and moveViewToLine(VERTICAL) sets only
     * translationX.
     */
    private void snapToLines(float currentTransX, float currentTransY, BaseChildView baseChildView, int idx, float currentXEvent, float currentYEvent) {

        if (baseChildView == null || baseChildView.getBaseSticker() == null)
            return;

        // Tail-style stickers end processing here. Any exception thrown while reading the sticker
        // is printed and then ignored, so snapping goes on.
        try {
            //水印没有对齐参考线
            if (MediaStyle.tail==baseChildView.getBaseSticker().mediaStyle){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Image-text subtitles and progress stickers never snap to the area center lines.
        try {
            //图文字幕和进度贴纸没有吸附
            if (baseChildView.getBaseSticker() instanceof ImageTextSubtitleSticker || baseChildView.getBaseSticker() instanceof ProgressSticker) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored again in case this method is reached from a path that did not set them.
        this.currentX = currentTransX;
        this.currentY = currentTransY;

        // The list is created the first time an index is seen and then reused for later drag
        // events of the same view.
        ArrayList<String> posTagList = posTagMap.get(idx);
        if (posTagList == null) {
            posTagList = new ArrayList<>();
            posTagMap.put(idx, posTagList);
        }

        if (Math.abs(currentX - centerX) <= absorbThreshold && Math.abs(currentY - centerY) <= absorbThreshold) {//x,y接近中心点
            if (surfaceViewReferenceLine != null) {
                surfaceViewReferenceLine.setVisibility(View.VISIBLE);
                surfaceViewReferenceLine.bcp();
                moveViewToLine(baseChildView, SurfaceViewReferenceLine.LineEnum.BOTH);

                // The tag check stops the vibration from repeating on every drag event while the
                // view stays on the cross.
                if (!posTagList.contains(PositionTypeEnum.FULL_CENTER_CROSS.tag)) {
                    posTagList.add(PositionTypeEnum.FULL_CENTER_CROSS.tag);
                    vibrateFeedback("区域十字线");
                }
            }
        } else if (Math.abs(currentX - centerX) <= absorbThreshold) {//x接近中心点
            if (surfaceViewReferenceLine != null) {
                surfaceViewReferenceLine.setVisibility(View.VISIBLE);
                surfaceViewReferenceLine.bco();
                moveViewToLine(baseChildView, SurfaceViewReferenceLine.LineEnum.VERTICAL);

                if (!posTagList.contains(PositionTypeEnum.FULL_CENTER_VERTICAL.tag)) {
                    posTagList.add(PositionTypeEnum.FULL_CENTER_VERTICAL.tag);
                    vibrateFeedback("区域中心竖线");
                }
            }
        } else if (Math.abs(currentY - centerY) <= absorbThreshold) {//y接近中线点
            if (surfaceViewReferenceLine != null) {
                surfaceViewReferenceLine.setVisibility(View.VISIBLE);
                surfaceViewReferenceLine.bcn();
                moveViewToLine(baseChildView, SurfaceViewReferenceLine.LineEnum.HORIZONTAL);

                if (!posTagList.contains(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag)) {
                    posTagList.add(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag);
                    vibrateFeedback("区域中心横线");
                }
            }
        } else {
            // No axis is near the center: the guide is hidden and the vertical and horizontal tags
            // are dropped. This happens only while a guide view is set.
            if (surfaceViewReferenceLine != null) {
                surfaceViewReferenceLine.setVisibility(View.INVISIBLE);
                posTagList.remove(PositionTypeEnum.FULL_CENTER_VERTICAL.tag);
                posTagList.remove(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag);
            }
        }
    }

    /**
     * Sets the translation to fixed values instead of shifting it by the remaining distance.
     * PIP_VIDEO views go to the offset given by setPipOffset; other types go to normalTranslationX
     * and normalTranslationY, which nothing in this class reassigns, so they snap to translation
     * 0. HORIZONTAL touches only Y, VERTICAL only X, and BOTH sets both.
     */
    private void moveViewToLine(BaseChildView baseChildView, SurfaceViewReferenceLine.LineEnum lineEnum) {
        if (baseChildView == null)
            return;

        if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {//画中画
            switch (lineEnum) {
                case HORIZONTAL:
                    baseChildView.setTranslationY(pipTranslationY);
                    break;
                case VERTICAL:
                    baseChildView.setTranslationX(pipTranslationX);
                    break;
                case BOTH:
                    baseChildView.setTranslationX(pipTranslationX);
                    baseChildView.setTranslationY(pipTranslationY);
                    break;
                default:
            }
        } else {
            switch (lineEnum) {
                case HORIZONTAL:
                    baseChildView.setTranslationY(normalTranslationY);
                    break;
                case VERTICAL:
                    baseChildView.setTranslationX(normalTranslationX);
                    break;
                case BOTH:
                    baseChildView.setTranslationX(normalTranslationX);
                    baseChildView.setTranslationY(normalTranslationY);
                    break;
                default:
            }
        }
    }

    /**
     * 横线向左右延伸的长度
     *
     * @return startX, stopX
     */
    private float[] horizontalLineExtent(float l1, float l2, float r1, float r2) {
        float[] x = new float[2];

        int offset = lineOffset;
        if (l1 >= l2) {
            x[0] = l2 - offset;
        } else {
            x[0] = l1 - offset;
        }

        if (r1 >= r2) {
            x[1] = r1 + offset;
        } else {
            x[1] = r2 + offset;
        }

        return x;
    }

    /**
     * 竖线向上下延伸的长度
     *
     * @return startY, stopY
     */
    private float[] verticalLineExtent(float l1, float l2, float r1, float r2) {
        float[] x = new float[2];

        int offset = lineOffset;
        if (l1 >= l2) {
            x[0] = l2 - offset;
        } else {
            x[0] = l1 - offset;
        }

        if (r1 >= r2) {
            x[1] = r1 + offset;
        } else {
            x[1] = r2 + offset;
        }

        return x;
    }

    private void showReferenceLineDo(float currentTransX, float currentTransY, BaseChildView baseChildView, int idx, float currentXEvent, float currentYEvent) {
        if (baseChildView == null)
            return;

        this.currentX = currentTransX;
        this.currentY = currentTransY;

        ArrayList<String> posTagList = posTagMap.get(idx);
        if (posTagList == null) {
            posTagList = new ArrayList<>();
            posTagMap.put(idx, posTagList);
        }

        if (Math.abs(currentX - centerX) <= absorbThreshold && Math.abs(currentY - centerY) <= absorbThreshold && isInEvent(currentXEvent, currentYEvent)) {//x,y接近中心点
            com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-xy->");
            // 降低振动频率
            if ((System.currentTimeMillis() - lastCrossLineTime) > minLineInterval) {
                lastCrossLineTime = System.currentTimeMillis();
                if (surfaceViewReferenceLine != null) {
                    surfaceViewReferenceLine.setVisibility(View.VISIBLE);
                    surfaceViewReferenceLine.bcp();
                    moveViewToLine(baseChildView, SurfaceViewReferenceLine.LineEnum.BOTH);

                    if (!posTagList.contains(PositionTypeEnum.FULL_CENTER_CROSS.tag)) {
                        posTagList.add(PositionTypeEnum.FULL_CENTER_CROSS.tag);
                        vibrateFeedback("区域十字线");
                    }
                }
            }
        } else if (Math.abs(currentX - centerX) <= absorbThreshold && isInEventX(currentXEvent, currentYEvent)) {//x接近中心点
            com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-x->");
            // 降低振动频率
            if ((System.currentTimeMillis() - lastVerticalLineTime) > minLineInterval) {
                lastVerticalLineTime = System.currentTimeMillis();
                if (surfaceViewReferenceLine != null) {
                    surfaceViewReferenceLine.setVisibility(View.VISIBLE);
                    surfaceViewReferenceLine.bco();
                    moveViewToLine(baseChildView, SurfaceViewReferenceLine.LineEnum.VERTICAL);

                    if (!posTagList.contains(PositionTypeEnum.FULL_CENTER_VERTICAL.tag)) {
                        posTagList.add(PositionTypeEnum.FULL_CENTER_VERTICAL.tag);
                        vibrateFeedback("区域中心竖线");
                    }
                }
            }
        } else if (Math.abs(currentY - centerY) <= absorbThreshold && isInEventY(currentXEvent, currentYEvent)) {//y接近中线点
            com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-y->");
            // 降低振动频率
            if ((System.currentTimeMillis() - lastHorizontalLineTime) > minLineInterval) {
                lastHorizontalLineTime = System.currentTimeMillis();
                if (surfaceViewReferenceLine != null) {
                    surfaceViewReferenceLine.setVisibility(View.VISIBLE);
                    surfaceViewReferenceLine.bcn();
                    moveViewToLine(baseChildView, SurfaceViewReferenceLine.LineEnum.HORIZONTAL);

                    if (!posTagList.contains(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag)) {
                        posTagList.add(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag);
                        vibrateFeedback("区域中心横线");
                    }
                }
            }
        } else {
            com.media.editor.Course.CourseLogger.e("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-no->");
            if (surfaceViewReferenceLine != null) {
                surfaceViewReferenceLine.setVisibility(View.INVISIBLE);
                eventStartX = -100000f;
                eventStartY = -100000f;
                posTagList.remove(PositionTypeEnum.FULL_CENTER_VERTICAL.tag);
                posTagList.remove(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag);
            }
        }

        com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-posTagList.size()->" + posTagList.size() + "-event_x_start->" + eventStartX + "-event_y_start->" + eventStartY);
        if (posTagList.size() > 0) {
            if (eventStartX == -100000f && eventStartY == -100000f) {
                com.media.editor.Course.CourseLogger.e("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-set->");
                eventStartX = currentXEvent;
                eventStartY = currentYEvent;
            }
        } else {
            com.media.editor.Course.CourseLogger.e("ref02", "190820s-SubtitleViewLineHelper-showReferenceLineDo-clear2->");
            eventStartX = -100000f;
            eventStartY = -100000f;
            surfaceViewReferenceLine.setVisibility(View.INVISIBLE);
            posTagList.remove(PositionTypeEnum.FULL_CENTER_VERTICAL.tag);
            posTagList.remove(PositionTypeEnum.FULL_CENTER_HORIZENTAL.tag);
        }
    }

    /**
     * 发生位移第一次的时候，手指没有抬起前，对宫位参考线的显示进行限制
     * 进行容忍度控制
     */
    private boolean isInEvent(float event_x, float event_y) {
        com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-inEvent-event_x->" + event_x + "-event_y->" + event_y + "-event_x_start->" + eventStartX + "-event_y_start->" + eventStartY);
        if (eventStartX == -100000f && eventStartY == -100000f) {//第一次启动的时候会定义状态
            return true;
        }

        if (Math.abs(event_x - eventStartX) > eventTolerance) {
            return false;
        } else if (Math.abs(event_y - eventStartY) > eventTolerance) {
            return false;
        }

        return true;
    }

    private boolean isInEventX(float event_x, float event_y) {
        com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-inEventX-event_x->" + event_x + "-event_y->" + event_y + "-event_x_start->" + eventStartX + "-event_y_start->" + eventStartY);
        if (eventStartX == -100000f && eventStartY == -100000f) {//第一次启动的时候会定义状态
            return true;
        }

        if (Math.abs(event_x - eventStartX) > eventTolerance) {
            return false;
        }

        return true;
    }

    private boolean isInEventY(float event_x, float event_y) {
        com.media.editor.Course.CourseLogger.i("ref02", "190820s-SubtitleViewLineHelper-inEventY-event_x->" + event_x + "-event_y->" + event_y + "-event_x_start->" + eventStartX + "-event_y_start->" + eventStartY);
        if (eventStartX == -100000f && eventStartY == -100000f) {//第一次启动的时候会定义状态
            return true;
        }

        if (Math.abs(event_y - eventStartY) > eventTolerance) {
            return false;
        }

        return true;
    }

    /**
     * Gives an 8 ms vibration. Any exception from vibrate, such as a SecurityException when the
     * vibrate permission is missing, is printed so that snapping and drawing go on.
     */
    private void vibrateFeedback(String tag) {
        if (vibrator == null)
            vibrator = (Vibrator) MediaApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        try {
            vibrator.vibrate(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String describePosTags(ArrayList<String> posTagList) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("posTagList: \n");
        for (int i = 0; i < posTagList.size(); i++) {
            stringBuilder.append(posTagList.get(i) + "_");
        }
        return stringBuilder.toString();
    }

    /**
     * Aligns the view at idx against every other visible sticker whose time range holds nowTime.
     * Both views' boxes come from computeBounds as {top, right, bottom, left, centerX, centerY}.
     * Six groups then compare one value of the dragged view with three values of the neighbour. In
     * each group the first match within absorbThreshold draws the line, shifts the dragged view by
     * the gap and records a tag; with no match, that group's tags are removed. At the end the
     * translation is copied into translateX and translateY.
     */
    public void drawAlignLines(Canvas canvas, Paint paint, int idx, HashMap<Integer, BaseChildView> baseChildViewHashMap, long nowTime) {
        if (baseChildViewHashMap == null || baseChildViewHashMap.size() == 0)
            return;

        if (baseChildViewHashMap.get(idx) == null) {
            return;
        }

        // Tail-style stickers draw no guides. An exception here is printed and the method carries
        // on.
        try {//水印没有对齐参考线
            if (MediaStyle.tail==baseChildViewHashMap.get(idx).getBaseSticker().mediaStyle){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //图文字幕没有吸附
            if (baseChildViewHashMap.get(idx).getBaseSticker() instanceof ImageTextSubtitleSticker) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //本视图的宽度
        int view0ScaleWidth = (int) ((float) baseChildViewHashMap.get(idx).getRlActionContainer().getWidth() * baseChildViewHashMap.get(idx).getScaleFactor());
        //本视图的高度
        int view0ScaleHeight = (int) ((float) baseChildViewHashMap.get(idx).getRlActionContainer().getHeight() * baseChildViewHashMap.get(idx).getScaleFactor());

        // Built once before the loop, so every comparison below uses the dragged view's box as it
        // was when the method was entered, even after earlier snaps in the same call have moved
        // it.
        int[] bounds0 = computeBounds(view0ScaleWidth, view0ScaleHeight,
                baseChildViewHashMap.get(idx).getScaleFactor(),
                baseChildViewHashMap.get(idx).getRotateDeg(),
                (int) baseChildViewHashMap.get(idx).getTranslateX(),
                (int) baseChildViewHashMap.get(idx).getTranslateY());
        if (bounds0 == null || bounds0.length != 6)
            return;


        // HashMap iteration order is unspecified. When several neighbours match, the snaps are
        // applied one after another, and the last one visited wins on each axis.
        for (Map.Entry<Integer, BaseChildView> entry : baseChildViewHashMap.entrySet()) {
            int index = entry.getKey();
            if (index == idx) {
                continue;
            }

            BaseChildView baseChildView = entry.getValue();
            // Only GONE views are skipped; INVISIBLE views still take part in alignment.
            if (baseChildView == null || baseChildView.getVisibility() == View.GONE) {
                continue;
            }

            BaseSticker baseSticker = baseChildView.getBaseSticker();
            //只对当前时间内的贴纸计算辅助线
            if (baseSticker == null) {
                continue;
            }
            // The time window includes both ends: a sticker with start 1000 and end 5000 counts at
            // nowTime 1000 and at 5000, but not at 5001.
            long start = baseSticker.getStartTime();
            long end = baseSticker.getEndTime();
            boolean isInTime = true;
            if (end < nowTime || nowTime < start){
                isInTime = false;
            }
            if (!isInTime){
                continue;
            }

            //子视图的宽度
            int view1ScaleWidth = (int) ((float) baseChildViewHashMap.get(index).getRlActionContainer().getWidth() * baseChildViewHashMap.get(index).getScaleFactor());
            //子视图的高度
            int view1ScaleHeight = (int) ((float) baseChildViewHashMap.get(index).getRlActionContainer().getHeight() * baseChildViewHashMap.get(index).getScaleFactor());

            int[] bounds1 = computeBounds(view1ScaleWidth, view1ScaleHeight,
                    baseChildViewHashMap.get(index).getScaleFactor(),
                    baseChildViewHashMap.get(index).getRotateDeg(),
                    (int) baseChildViewHashMap.get(index).getTranslateX(),
                    (int) baseChildViewHashMap.get(index).getTranslateY());
            if (bounds1 == null || bounds1.length != 6)
                return;

            if (canvas == null || paint == null) {
                return;
            }

            // Tags are stored under the neighbour's index, so each pair of views keeps its own
            // alignment state.
            ArrayList<String> posTagList = posTagMap.get(index);
            if (posTagList == null) {
                posTagList = new ArrayList<>();
                posTagMap.put(index, posTagList);
            }

            //上横线，
            //上，上 0 0
            //上，下 0 2
            //上，中 0 5
            if (Math.abs(bounds0[0] - bounds1[0]) <= absorbThreshold) {
                // Top edge of the dragged view against the neighbour's top, bottom or vertical
                // center. The guide is drawn at the neighbour's y, and translationY is reduced by
                // the gap. Example: dragged top 402, neighbour top 400, so translationY drops by 2
                // and the tops meet.
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[0], startXs[1], bounds1[0], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslationY() - (bounds0[0] - bounds1[0]));

                if (!posTagList.contains("上-上横")) {
                    posTagList.add("上-上横");
                    vibrateFeedback("上-上横");
                }
            } else if (Math.abs(bounds0[0] - bounds1[2]) <= absorbThreshold) {
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[2], startXs[1], bounds1[2], paint);
                // New translationY that places the dragged view's top exactly on the neighbour's
                // bottom edge.
                float config = baseChildViewHashMap.get(idx).getTranslationY() - (bounds0[0] - bounds1[2]);
                baseChildViewHashMap.get(idx).setTranslationY(config);

                if (!posTagList.contains("上-下横")) {
                    posTagList.add("上-下横");
                    vibrateFeedback("上-下横");
                }
            } else if (Math.abs(bounds0[0] - bounds1[5]) <= absorbThreshold) {
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[5], startXs[1], bounds1[5], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslationY() - (bounds0[0] - bounds1[5]));

                if (!posTagList.contains("上-中横")) {
                    posTagList.add("上-中横");
                    vibrateFeedback("上-中横");
                }
            } else {
                // No match for the top edge, so all three top tags for this neighbour are dropped
                // and a later match vibrates again.
                posTagList.remove("上-上横");
                posTagList.remove("上-下横");
                posTagList.remove("上-中横");
            }


            //右竖线
            //右，左 1 3
            //右，右 1 1
            //右，中 1 4
            if (Math.abs(bounds0[1] - bounds1[3]) <= absorbThreshold) {
                // Right edge of the dragged view against the neighbour's left, right or horizontal
                // center. The vertical guide spans both views from the smaller top to the larger
                // bottom. Example: dragged right 699, neighbour left 700, so X becomes translateX
                // - (699 - 700), a move of 1 to the right.
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[3], startYs[0], bounds1[3], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[1] - bounds1[3]));


                if (!posTagList.contains("右-左竖")) {
                    posTagList.add("右-左竖");
                    vibrateFeedback("右-左竖");
                }
            } else if (Math.abs(bounds0[1] - bounds1[1]) <= absorbThreshold) {
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[1], startYs[0], bounds1[1], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[1] - bounds1[1]));


                if (!posTagList.contains("右-右竖")) {
                    posTagList.add("右-右竖");
                    vibrateFeedback("右-右竖");
                }
            } else if (Math.abs(bounds0[1] - bounds1[4]) <= absorbThreshold) {
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[4], startYs[0], bounds1[4], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[1] - bounds1[4]));

                if (!posTagList.contains("右-中竖")) {
                    posTagList.add("右-中竖");
                    vibrateFeedback("右-中竖");
                }
            } else {
                // No match for the right edge, so the right-edge tags for this neighbour are
                // cleared.
                posTagList.remove("右-左竖");
                posTagList.remove("右-右竖");
                posTagList.remove("右-中竖");
            }


            //下横线
            //下，上 2 0
            //下，下 2 2
            //下，中 2 5
            if (Math.abs(bounds0[2] - bounds1[0]) <= absorbThreshold) {
                // Bottom edge of the dragged view against the neighbour's top, bottom or vertical
                // center. The new Y is computed from getTranslateY, the value stored by the
                // previous call's final sync.
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[0], startXs[1], bounds1[0], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslateY() - (bounds0[2] - bounds1[0]));

                if (!posTagList.contains("下-上横")) {
                    posTagList.add("下-上横");
                    vibrateFeedback("下-上横");
                }
            } else if (Math.abs(bounds0[2] - bounds1[2]) <= absorbThreshold) {
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[2], startXs[1], bounds1[2], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslateY() - (bounds0[2] - bounds1[2]));

                if (!posTagList.contains("下-下横")) {
                    posTagList.add("下-下横");
                    vibrateFeedback("下-下横");
                }
            } else if (Math.abs(bounds0[2] - bounds1[5]) <= absorbThreshold) {
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[5], startXs[1], bounds1[5], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslateY() - (bounds0[2] - bounds1[5]));

                if (!posTagList.contains("下-中横")) {
                    posTagList.add("下-中横");
                    vibrateFeedback("下-中横");
                }
            } else {
                // No match for the bottom edge, so the bottom-edge tags for this neighbour are
                // cleared.
                posTagList.remove("下-上横");
                posTagList.remove("下-下横");
                posTagList.remove("下-中横");
            }

            //左竖线
            //左，左 3 3
            //左，右 3 1
            //左，中 3 4
            if (Math.abs(bounds0[3] - bounds1[3]) <= absorbThreshold) {
                // Left edge of the dragged view against the neighbour's left, right or horizontal
                // center. Example: dragged left 101, neighbour left 100, so X becomes translateX -
                // 1.
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[3], startYs[0], bounds1[3], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[3] - bounds1[3]));

                if (!posTagList.contains("左-左竖")) {
                    posTagList.add("左-左竖");
                    vibrateFeedback("左-左竖");
                }
            } else if (Math.abs(bounds0[3] - bounds1[1]) <= absorbThreshold) {
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[1], startYs[0], bounds1[1], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[3] - bounds1[1]));

                if (!posTagList.contains("左-右竖")) {
                    posTagList.add("左-右竖");
                    vibrateFeedback("左-右竖");
                }
            } else if (Math.abs(bounds0[3] - bounds1[4]) <= absorbThreshold) {
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[4], startYs[0], bounds1[4], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[3] - bounds1[4]));

                if (!posTagList.contains("左-中竖")) {
                    posTagList.add("左-中竖");
                    vibrateFeedback("左-中竖");
                }
            } else {
                // No match for the left edge, so the left-edge tags for this neighbour are
                // cleared.
                posTagList.remove("左-左竖");
                posTagList.remove("左-右竖");
                posTagList.remove("左-中竖");
            }


            //中竖线
            //中，左 4 3
            //中，右 4 1
            //中，中 4 4
            if (Math.abs(bounds0[4] - bounds1[3]) <= absorbThreshold) {
                // Horizontal center (bounds[4]) of the dragged view against the neighbour's left,
                // right or center, so a view can be centered on another view's edge.
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[3], startYs[0], bounds1[3], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[4] - bounds1[3]));

                if (!posTagList.contains("中竖-左竖")) {
                    posTagList.add("中竖-左竖");
                    vibrateFeedback("中竖-左竖");
                }
            } else if (Math.abs(bounds0[4] - bounds1[1]) <= absorbThreshold) {
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[1], startYs[0], bounds1[1], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[4] - bounds1[1]));

                if (!posTagList.contains("中竖-右竖")) {
                    posTagList.add("中竖-右竖");
                    vibrateFeedback("中竖-右竖");
                }
            } else if (Math.abs(bounds0[4] - bounds1[4]) <= absorbThreshold) {
                float[] startYs = verticalLineExtent(bounds0[0], bounds1[0], bounds0[2], bounds1[2]);
                canvas.drawLine(bounds1[4], startYs[0], bounds1[4], startYs[1], paint);
                baseChildViewHashMap.get(idx).setTranslationX(baseChildViewHashMap.get(idx).getTranslateX() - (bounds0[4] - bounds1[4]));

                if (!posTagList.contains("中竖-中竖")) {
                    posTagList.add("中竖-中竖");
                    vibrateFeedback("中竖-中竖");
                }
            } else {
                // No match for the horizontal center, so the center-x tags for this neighbour are
                // cleared.
                posTagList.remove("中竖-左竖");
                posTagList.remove("中竖-右竖");
                posTagList.remove("中竖-中竖");
            }


            //中横线
            //中，上 5 0
            //中，下 5 2
            //中，中 5 5
            if (Math.abs(bounds0[5] - bounds1[0]) <= absorbThreshold) {
                // Vertical center (bounds[5]) of the dragged view against the neighbour's top,
                // bottom or center. Example: centers at 961 and 960, so Y becomes translateY - 1.
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[0], startXs[1], bounds1[0], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslateY() - (bounds0[5] - bounds1[0]));

                if (!posTagList.contains("中横-上横")) {
                    posTagList.add("中横-上横");
                    vibrateFeedback("中横-上横");
                }
            } else if (Math.abs(bounds0[5] - bounds1[2]) <= absorbThreshold) {
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[2], startXs[1], bounds1[2], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslateY() - (bounds0[5] - bounds1[2]));

                if (!posTagList.contains("中横-下横")) {
                    posTagList.add("中横-下横");
                    vibrateFeedback("中横-下横");
                }
            } else if (Math.abs(bounds0[5] - bounds1[5]) <= absorbThreshold) {
                float[] startXs = horizontalLineExtent(bounds0[3], bounds1[3], bounds0[1], bounds1[1]);
                canvas.drawLine(startXs[0], bounds1[5], startXs[1], bounds1[5], paint);
                baseChildViewHashMap.get(idx).setTranslationY(baseChildViewHashMap.get(idx).getTranslateY() - (bounds0[5] - bounds1[5]));

                if (!posTagList.contains("中横-中横")) {
                    posTagList.add("中横-中横");
                    vibrateFeedback("中横-中横");
                }
            } else {
                // No match for the vertical center, so the center-y tags for this neighbour are
                // cleared.
                posTagList.remove("中横-上横");
                posTagList.remove("中横-下横");
                posTagList.remove("中横-中横");
            }
        }

        //把translation同步到translateX/translateY上
        baseChildViewHashMap.get(idx).setTranslateX(baseChildViewHashMap.get(idx).getTranslationX());
        // The snaps above changed only the view translation. The right, bottom, left and center
        // groups, and computeBounds on the next call, read translateX/translateY, so without this
        // copy they would work from stale values.
        baseChildViewHashMap.get(idx).setTranslateY(baseChildViewHashMap.get(idx).getTranslationY());
    }


    /**
     * Needs centerX and centerY to be set first. With the center at (540,960) and translation
     * (-20,5), the point checked is (520,965).
     */
    public void onViewDrag(BaseChildView baseChildView, int idx, float currentXEvent, float currentYEvent) {
        currentX = centerX + baseChildView.getTranslationX();
        currentY = centerY + baseChildView.getTranslationY();

        snapToLines(currentX, currentY, baseChildView, idx, currentXEvent, currentYEvent);
    }

    /**
     * getLocationOnScreen gives the top-left corner of the PIP center view, so it is that corner,
     * taken relative to (position_x, position_y), that is compared with centerX and centerY.
     */
    public void onViewDragScreen(BaseChildView baseChildView, int idx, int position_x, int position_y, float currentXEvent, float currentYEvent) {
        int[] location = new int[2];
        baseChildView.getPIPCenterShowView().getLocationOnScreen(location);
        currentX = location[0] - position_x;
        currentY = location[1] - position_y;

        snapToLines(currentX, currentY, baseChildView, idx, currentXEvent, currentYEvent);
    }

    /**
     * Returns the axis-aligned box of a width x height rectangle rotated by rotation and centered
     * at the area center plus (transX, transY), as {top, right, bottom, left, centerX, centerY}.
     * The angle is folded into 0..90, because the box size depends only on that. The box is w*cos
     * + h*sin wide and w*sin + h*cos high. The int cast happens before the division by 2, so odd
     * sizes lose half a pixel on each side.
     */
    public int[] computeBounds(int width, int height, float scale, float rotation, int transX, int transY) {
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;

        // Folding examples: -120 becomes 120 and then 60; 200 becomes 20; 330 becomes 30; 90 stays
        // 90, so sin is 1 and the box's width equals h.
        float angle = Math.abs(rotation % 360);
        if (angle > 90 && angle <= 180) {
            angle = 180 - angle;
        } else if (angle > 180 && angle <= 270) {
            angle = angle - 180;
        } else if (angle > 270 && angle <= 360) {
            angle = 360 - angle;
        }
        int w = width;
        int h = height;

        double a = Math.toRadians(Math.abs(angle));
        double sina = Math.sin(a);
        double cosa = Math.cos(a);

        // Example: w 200, h 100, 30 degrees gives width 173.2 + 50 = 223.2 and height 100 + 86.6 =
        // 186.6. With center (540,960) and no translation, left = 540 - 111 = 429, right = 651,
        // top = 960 - 93 = 867, bottom = 1053.
        double formulaWidth = w * cosa + h * sina;
        double formulaHeight = w * sina + h * cosa;
        transX += centerX;
        transY += centerY;

        left = transX - (int) formulaWidth / 2;
        top = transY - (int) formulaHeight / 2;
        right = transX + (int) formulaWidth / 2;
        bottom = transY + (int) formulaHeight / 2;

        return new int[]{top, right, bottom, left, transX, transY};
    }

    /**
     * Same box math as computeBounds, but the box is sized from borderWidth and borderHeight.
     * width and height serve only to fill in centerX and centerY while they are still 0. Example:
     * width 1080 with centerX 0 sets centerX to 540.
     */
    public int[] computeBoundsAt(int width, int height, int borderWidth, int borderHeight, float scale, float rotation, int transX, int transY) {
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;

        //如果第一次初始化有位置偏移，这里只会执行一次。所以最好外层第一次初始化为中心。
        if (centerX == 0) {
            //区域中心
            centerX = width / 2;
        }

        if (centerY == 0) {
            //区域中心
            centerY = height / 2;
        }

        // Folds the angle into 0..90 exactly as computeBounds does.
        float angle = Math.abs(rotation % 360);
        if (angle > 90 && angle <= 180) {
            angle = 180 - angle;
        } else if (angle > 180 && angle <= 270) {
            angle = angle - 180;
        } else if (angle > 270 && angle <= 360) {
            angle = 360 - angle;
        }
        int w = borderWidth;
        int h = borderHeight;

        double a = Math.toRadians(Math.abs(angle));
        double sina = Math.sin(a);
        double cosa = Math.cos(a);

        double formulaWidth = w * cosa + h * sina;
        double formulaHeight = w * sina + h * cosa;
        transX += centerX;
        transY += centerY;

        left = transX - (int) formulaWidth / 2;
        top = transY - (int) formulaHeight / 2;
        right = transX + (int) formulaWidth / 2;
        bottom = transY + (int) formulaHeight / 2;

        return new int[]{top, right, bottom, left, transX, transY};
    }

    /**
     * 发生位移第一次的时候showReferenceLineDo()，手指没有抬起前，对宫位参考线的显示进行限制
     * 进行容忍度控制
     * 记录第一次位移发生的时候的event位置
     */
    private float eventStartX = -100000f;
    private float eventStartY = -100000f;
    long lastVerticalLineTime;
    long lastHorizontalLineTime;
    long lastCrossLineTime;
    // 最小振动间隔
    long minLineInterval = 3000;
    long lastLineTime;
    long lineDelay = 2000;

    /**
     * Hides only the area center guide. Lines drawn by drawAlignLines go away when the next draw
     * no longer paints them.
     */
    public void hideReferenceLine() {
        if (surfaceViewReferenceLine != null) {
            surfaceViewReferenceLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 位移值
     */
    private float pipTranslationX = 0;
    private float pipTranslationY = 0;
    private float normalTranslationX = 0;
    private float normalTranslationY = 0;

    /**
     * Offset that moveViewToLine applies to PIP_VIDEO views when they snap to an area center line.
     */
    public void setPipOffset(float x, float y) {
        pipTranslationX = x;
        pipTranslationY = y;
    }

    private float lastDegree;
    private final int ROTATE_ABSORB_MIN_DEGREE = 5;

    /**
     * Uses the measured size, so call it after layout. An unmeasured view gives 0, which leaves
     * the center at 0 until computeBoundsAt fills it in. Integer division drops the odd pixel: a
     * width of 1081 gives centerX 540.
     */
    public void updateCenter(View mBaseView) {
        if (mBaseView == null)
            return;
        //区域中心
        final int surfaceWidth = mBaseView.getMeasuredWidth();
        final int surfaceHeight = mBaseView.getMeasuredHeight();
        centerX = surfaceWidth / 2;
        centerY = surfaceHeight / 2;

        Logger2.e(SubtitleViewLineHelper.class.getName(), " centerX :" + centerX + " centerY: " + centerY);
    }

    /**
     * Call before dragging starts; until then the thresholds stay at the 2 px defaults whatever
     * the screen density.
     */
    public void init() {
        absorbThreshold = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1);
        eventTolerance = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 3);
    }

    /**
     * Stores the guide view that snapToLines and hideReferenceLine show and hide; passing null
     * turns the area center snapping off.
     */
    public void setSurfaceViewReferenceLine(SurfaceViewReferenceLine surfaceViewReferenceLine) {
        this.surfaceViewReferenceLine = surfaceViewReferenceLine;
    }
}
