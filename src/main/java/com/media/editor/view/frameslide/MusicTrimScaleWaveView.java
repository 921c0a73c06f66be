/*
 * Renders a stereo audio waveform on top of the trim view it extends, zoomed with two fingers and
 * panned with one. The zoomed waveform has a virtual width, waveWidth, clamped between the view's
 * waveTotalWidth and a maximum that grows with audio length. drawLeftPos and drawRightPos mark the
 * slice of that width now on screen. centerRatio keeps the slice's center as a fraction of
 * waveWidth, so the position survives a zoom. Touch handling changes these values, computeWaveData
 * re-centers the slice, convertUiData samples waveData into heights and x offsets, and drawWave
 * turns those lists into a mirrored path while listener hears of each range change.
 */
package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;

public class MusicTrimScaleWaveView extends MusicTrimFixWaveView {


    public MusicTrimScaleWaveView(Context context) {
        super(context);
    }

    public MusicTrimScaleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public MusicTrimScaleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Audio length that one view width of zoom stands for; init divides the original duration by
     * it to get the maximum zoom factor.
     */
    private final int DURATION_UNIT_MS = 10 * 1000; //10秒

    private float minWaveWidth; //最小的波形宽度
    private float maxWaveWidth; //最大的波形宽度
    private float waveWidth;  //波形宽度
    private float drawLeftPos;  //绘制波形的左右位置
    /**
     * Panning and re-centering keep drawRightPos - drawLeftPos equal to waveTotalWidth, with both
     * edges inside [0, waveWidth].
     */
    private float drawRightPos; //绘制波形的左右位置

    private float visibleWaveDataStart = 0f;  //可见波形数据的开始位置
    private float visibleWaveDataEnd; //可见波形数据的结束位置
    private float leftSubPixelOffset; //左边的像素偏移量
    private float rightSubPixelOffset; //右边的像素偏移量
    private ArrayList<Float> leftWaveHeights = new ArrayList<>(); //左边的波形高度
    private ArrayList<Float> rightWaveHeights = new ArrayList<>(); //右边的波形高度
    private ArrayList<Float> waveXPositions2 = new ArrayList<>(); //波形点的x坐标


    private float touchDownX0; //记录手指按下的x坐标,第一个手指
    private float touchDownX1; //记录手指按下的x坐标,第二个手指

    private float touchMoveX0; //记录手指移动的x坐标，第一个手指
    private float touchMoveX1; //记录手指移动的x坐标，第二个手指

    /**
     * Example: with waveWidth 2000, waveTotalWidth 1000 and drawLeftPos 500, the ratio is (500 +
     * 500) / 2000 = 0.5.
     */
    private float centerRatio; //记录可见中心位置占波形宽度的比例

    private float waveMoveX; //记录手指移动的x距离

    private long lastUpdateTime;
    /**
     * Cleared on ACTION_POINTER_UP, with a SetFlagRunnable posted 500 ms later; while it is false,
     * one-finger moves only re-anchor touchDownX and do not pan.
     */
    boolean scrollEnabled = true;


    /**
     * Pans by the finger's travel since touchDownX, and only while zoomed in (waveWidth >
     * waveTotalWidth); a handle drag in progress goes to onTouchMove instead. Example: waveWidth
     * 3000, view 1000, drawLeftPos 1800, finger moves -300: drawLeftPos becomes 2100, is clamped
     * to 2000, and drawRightPos is 3000.
     */
    private void moveOneFinger(MotionEvent  event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount != 1) { //只支持单指
            return;
        }
        if (dragging) {
            //拖拽左右两侧经过
            onTouchMove(event);
            return;
        }
        if (waveWidth > waveTotalWidth) {
            if ((event.getX() - touchDownX) < 0 ) {
                //向左移动
                waveMoveX = event.getX() - touchDownX;
                // A finger moving left shows later audio, so the slice's left edge grows by the
                // travel.
                drawLeftPos += Math.abs(waveMoveX);
                if (drawLeftPos + waveTotalWidth >= waveWidth) {
                    drawLeftPos = waveWidth - waveTotalWidth;
                }
                drawRightPos = drawLeftPos + waveTotalWidth;

                centerRatio = (drawLeftPos + waveTotalWidth / 2) / waveWidth;

            } else {
                //向右移动
                waveMoveX = event.getX() - touchDownX;
                drawRightPos -= Math.abs(waveMoveX);
                if (drawRightPos <= waveTotalWidth) {
                    drawRightPos = waveTotalWidth;
                }
                drawLeftPos = drawRightPos - waveTotalWidth;

                centerRatio = (drawLeftPos + waveTotalWidth / 2) / waveWidth;

            }
            Logger2.e("mtest", "onTouchMoveOneFinger 向右" +
                    " waveMoveX: " + waveMoveX
                    + " drawRightPos: " + drawRightPos + "  curWaveWidth:" + waveWidth + "  waveWidth: " + waveTotalWidth);

            convertUiData();
            // Re-anchoring means each MOVE applies only the delta since the previous event, not
            // the total travel.
            touchDownX = event.getX();

            if (listener != null) {
                listener.onRangeChanged(waveWidth, drawLeftPos, drawRightPos, DragEnum.MOVE);
            }
        }
    }


    /**
     * 计算X轴方向的缩放比例 （如果小于1，就是缩小，大于1就是放大）
     *
     * @param oldX1 原始第一个手指的x坐标
     * @param oldX2 原始第二个手指的x坐标
     * @param curX1 当前第一个手指的x坐标
     * @param curX2 当前第二个手指的x坐标
     * @return X轴方向的缩放比例
     */
    private float calculateScale(float oldX1, float oldX2, float curX1, float curX2) {
        float oldXDistance = oldX2 - oldX1;
        float newXDistance = curX2 - curX1;
        // Ratio of the current finger spread to the previous one, with direction ignored; a zero
        // previous spread gives 1 so nothing is divided by zero. Example: a spread going from 200
        // to 240 gives 1.2.
        float scale = oldXDistance == 0 ? 1f : Math.abs(newXDistance) / Math.abs(oldXDistance);
        Logger2.e("mtest", "calculateScaleX oldXDistance: " + oldXDistance + " newXDistance: " + newXDistance + " scale: " + scale + " oldX1: " + oldX1 + " oldX2: " + oldX2 + " curX1: " + curX1 + " curX2: " + curX2);
        return scale;
    }

    /**
     * waveData holds two channels back to back, each length/2 bytes: the first half is read as the
     * left heights, the second half as the right. The pixel slice is scaled into fractional sample
     * indices of one channel. One point is then built per output step, and the three lists are
     * filled that drawWave reads in step.
     */
    private void convertUiData() {

        if (waveData != null && waveData.length > 0) {

            //重新设置绘制的开始位置和结束位置
            visibleWaveDataStart  = (waveData.length/2) * (drawLeftPos/waveWidth);
            visibleWaveDataEnd = (drawRightPos/waveWidth) * (waveData.length/2);
            // Pixel spacing between neighboring samples at this zoom; 4000 / 999 is about 4.
            float pixelDivideByData = waveWidth / ((waveData.length/2) - 1);
            // For a start of 250.5, 250.5 % 250 leaves 0.5, so half a sample spacing is kept;
            // drawWave subtracts it from its start x to align the partial sample.
            this.leftSubPixelOffset = (visibleWaveDataStart == 0) ? 0 : (visibleWaveDataStart % ((int) visibleWaveDataStart)) * pixelDivideByData;
            this.rightSubPixelOffset = (visibleWaveDataEnd == 0 || visibleWaveDataEnd % ((int) visibleWaveDataEnd) == 0) ? 0 : (1 - (visibleWaveDataEnd % ((int) visibleWaveDataEnd))) * pixelDivideByData;
            float visibleWaveDataLStart = visibleWaveDataStart;
            float visibleWaveDataLEnd = visibleWaveDataEnd;
            float centerNum = visibleWaveDataStart + (visibleWaveDataEnd - visibleWaveDataStart)/2f;
            Logger2.e("mtest", "convertUiData visibleWaveDataLStart: " + visibleWaveDataLStart
                    + " visibleWaveDataLEnd: " + visibleWaveDataLEnd
                    + " waveData.length/2: " + (waveData.length/2)
                    + " centerNum: " + centerNum);


            // Cleared before refilling, so the three lists always have equal length for drawWave's
            // paired reads.
            leftWaveHeights.clear();
            rightWaveHeights.clear();
            waveXPositions2.clear();

            long start = System.currentTimeMillis();
            if (waveData != null && waveData.length > 0) {
                float dataAmountPerPixel = 1;

                float numFrames = visibleWaveDataEnd - visibleWaveDataStart;
                if (audioDuration > 0) {

                    // If fewer samples than view pixels are visible, each point takes one sample
                    // and points are spread pixelDivideByData apart. Otherwise samples are skipped
                    // at numFrames / waveTotalWidth per point and points sit 1 pixel apart.
                    // Example: 3000 visible samples over 1000 pixels gives a step of 3.
                    if (numFrames < waveTotalWidth) {
                        dataAmountPerPixel = 1;
                    } else {
                        dataAmountPerPixel = numFrames / waveTotalWidth;
                        pixelDivideByData = 1;
                    }

                    int firstFrame = (int) visibleWaveDataStart;


                    // Takes in the partly visible sample at the right edge when the end index has
                    // a fraction.
                    int lastFrame = rightSubPixelOffset != 0 ? (int) visibleWaveDataEnd + 1 : (int) visibleWaveDataEnd;
                    float numPixels = Math.min(waveTotalWidth, lastFrame - firstFrame + (float) 1);

                    if (numPixels != 0 && numPixels % ((int) numPixels) > 0) {
                        numPixels = numPixels + 1;
                    }

                    // The point count is capped at the view width above and at one channel's
                    // length here.
                    if (numPixels > (waveData.length / 2)) {
                        numPixels = (float) (waveData.length / 2);
                    }

                    int waveHeight = getWaveHeight();
                    int hasZeroOnRight = pixelDivideByData / ((int) pixelDivideByData) == 0 ? 0 : 1;

                    for (int i = 0; i < numPixels; i++) {
                        double k = i * dataAmountPerPixel + visibleWaveDataStart;
                        // Keeps k inside the first channel, so the paired read at k + length/2
                        // stays inside the second.
                        if (k >= 0 && k < waveData.length / 2) {
                            byte wave_1 = waveData[(int) k];
                            byte wave_2 = waveData[(int) (k + waveData.length / 2f)];

                            // & 0xFF reads the byte as 0..255, so 255 maps to just under the full
                            // wave height.
                            leftWaveHeights.add(waveHeight * (wave_1 & 0xFF) / 256f);
                            rightWaveHeights.add(waveHeight * (wave_2 & 0xFF) / 256f);
                            waveXPositions2.add(hasZeroOnRight + i * pixelDivideByData);

                        }
                    }
                    long end = System.currentTimeMillis();
                    Logger2.e("mtest", "music trim data ok : " + (end - start));

                    // A redraw is requested here only when audioDuration is positive.
                    invalidate();
                }

            }

        } else {
            invalidate();
        }
    }




    /**
     * 计算View缩放后的宽度
     *
     * @param scale 缩放比例
     * @return 缩放后的波形宽度
     */
    private float scaleWaveWidth(float scale) {
        waveWidth = waveWidth * scale;
        if (waveWidth > maxWaveWidth) {
            waveWidth = maxWaveWidth;
        } else if (waveWidth < minWaveWidth) {
            waveWidth = minWaveWidth;
        }
        Logger2.e("mtest", "calculateScaleX curWaveWidth: " + waveWidth);
        return waveWidth;
    }


    /**
     * 手指触屏了
     */
    public boolean onTwoFingerTouch(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Logger2.e("mtest","ontouch 2 ACTION_DOWN: " + event.getX());
                onTouchDown(event);
                break;
            // 处理第二个手指按下的逻辑
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                // 记录两个手指按下的x坐标
                touchDownX0 = event.getX(0);
                touchDownX1 = event.getX(1);
                Logger2.e("mtest", "ontouch 2 ACTION_POINTER_DOWN: x0: " + touchDownX0 + "  x1: " + touchDownX1);
                break;
            case MotionEvent.ACTION_MOVE:

                if (event.getPointerCount() == 1) {
                    if (scrollEnabled) {
                        moveOneFinger(event);
                    } else {
                        touchDownX = event.getX();
                    }

                } else {
                    // Pinch zoom is applied only once convertUiData has produced points.
                    if (leftWaveHeights != null && leftWaveHeights.size() > 0) {

                        // 记录两个手指的当前x坐标
                        touchMoveX0 = event.getX(0);
                        touchMoveX1 = event.getX(1);

                        Logger2.e("mtest", "ontouch 2 ACTION_MOVE: x0: " + touchMoveX0 + "  x1: " + touchMoveX1);
                        // 根据两个手指的移动距离来缩放坐标系
                        float scale = calculateScale(touchDownX0, touchDownX1, touchMoveX0, touchMoveX1);
                        // Zoom changes waveWidth but keeps centerRatio, so computeWaveData
                        // re-centers the slice on the same relative spot before rebuilding the
                        // points.
                        scaleWaveWidth(scale);

                        //重新计算波形数据
                        computeWaveData();


                        if (listener != null) {
                            listener.onRangeChanged(waveWidth, drawLeftPos, drawRightPos, DragEnum.MOVE);
                        }
                        // 更新两个手指按下的x坐标
                        touchDownX0 = touchMoveX0;
                        touchDownX1 = touchMoveX1;
                    }
                }

                break;
            // 处理第二个手指抬起的逻辑
            case MotionEvent.ACTION_POINTER_UP:
                Logger2.e("mtest", "ontouch 2 ACTION_POINTER_UP: ");
                // Stops the finger still down after a pinch from panning at once; meanwhile its
                // moves only re-anchor touchDownX.
                scrollEnabled = false;
                MainThreadHandler.postDelayed(new SetFlagRunnable(this), 500);

                break;
            case MotionEvent.ACTION_CANCEL:
                Logger2.e("mtest", "ontouch 2 ACTION_CANCEL");
                onTouchUp(event);
                break;
            // 处理手指抬起逻辑
            case MotionEvent.ACTION_UP:
                Logger2.e("mtest", "ontouch 2 ACTION_UP");
                onTouchUp(event);
                break;
            default:
                break;
        }
        Logger2.e("mtest", "onTouchEventTwoFinger over");
        return true;
    }

    /**
     * 缩放后的位置重新计算，根据中心的位置计算左右两侧的位置
     */
    @Override
    public void computeWaveData() {
        // The center in pixels is centerRatio of the current width, clamped so a window of
        // waveTotalWidth fits in [0, waveWidth]. Example: waveWidth 2000, view 1000, ratio 0.9
        // gives 1800, clamped to 1500, so the window is 1000..2000.
        Logger2.e("mtest", "MusicTrimScaleWaveView convertUiBmpData" + waveTotalWidth);
        // Returns early until the view width is known.
        if (waveTotalWidth <= 0) {
            return;
        }
        if (waveData != null && waveData.length > 0) {
            float centerPost = waveWidth * centerRatio;
            if (centerPost < waveTotalWidth / 2) {
                centerPost = waveTotalWidth / 2;
            }
            //防止drawLeftPos + waveTotalWidth 超过 waveWidth
            if (centerPost > (waveWidth - waveTotalWidth / 2)) {
                centerPost = waveWidth - waveTotalWidth / 2;
            }
            drawLeftPos = centerPost - waveTotalWidth / 2;
            drawRightPos = drawLeftPos + waveTotalWidth;
            convertUiData();
        } else {
            invalidate();
        }
    }


    @Override
    public float getDrawLeftPos() {
        return drawLeftPos;
    }

    /**
     * Returns the zoomed virtual width, not the field waveTotalWidth, so callers get positions in
     * zoomed coordinates.
     */
    @Override
    public float getWaveTotalWidth() {
        return waveWidth;
    }

    @Override
    protected void init() {
        // Starts at zoom 1, with waveWidth and minWaveWidth both equal to the view width.
        super.init();
        Logger2.e("mtest", "MusicTrimScaleWaveView init  width: " + width + " ");
        if (waveTotalWidth <= 0) {
            return;
        }
        waveWidth = waveTotalWidth;
        minWaveWidth = waveTotalWidth;
        centerRatio = (drawLeftPos + waveTotalWidth / 2) / waveWidth;
        if (audioBean == null) {
            maxWaveWidth = waveTotalWidth;
        } else {
            long duration = audioBean.getOrgDuration();
            if (duration <= 0) {
                maxWaveWidth = waveTotalWidth;
            } else {
                // The long-by-int division truncates, so 25000 ms gives 2 (a maximum of twice the
                // width), and any duration under 20000 ms gives at most 1, so no zoom is allowed.
                float scaleValue = duration / DURATION_UNIT_MS; //放大的波形比例
                if (scaleValue <= 1) {
                    maxWaveWidth = waveTotalWidth;
                } else {
                    maxWaveWidth = waveTotalWidth * scaleValue;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width == 0 || height == 0) {
            return;
        }
        // The wave is drawn between the two handle halves; the selection is drawn after it, so it
        // sits on top.
        float lStartX = dragHandleHalf;
        float lEndX = width - dragHandleHalf;

        float correction = lEndX / (int) lEndX > 0 ? 1 : 0;
        lEndX += correction;

        Logger2.e("mtest", "onDraw lEndX: " + lEndX);

        if (leftWaveHeights != null && leftWaveHeights.size() > 0) {
            drawWaveClip(canvas, 0, (int) lStartX, (int) lEndX);
        }


        drawSelection((int) lStartX, (int) lEndX, 0, canvas);
    }


    /**
     * Builds one path with two halves. The upper half traces the left channel above the center
     * line, at y = (h - height) / 2, then returns to center and back to the start x. The lower
     * half traces the right channel mirrored below. The start is shifted left by
     * leftSubPixelOffset. If every height is zero, nothing is drawn and listener.onNoWave is
     * called.
     */
    @Override
    protected void drawWave(Canvas canvas, int left, int startX, int right) {
        if (leftWaveHeights != null && leftWaveHeights.size() > 0) {

            canvas.save();

            wavePath.reset();

            int nStartX = (int) (startX - leftSubPixelOffset);
            wavePath.moveTo(nStartX, getHeight() / 2);
            int len = leftWaveHeights.size();
            boolean hasWave = false;
            for (int i = 0; i < len; i++) {
                wavePath.lineTo(waveXPositions2.get(i) + nStartX, (getHeight() - leftWaveHeights.get(i)) / 2f);
                if (!hasWave && leftWaveHeights.get(i) > 0) {
                    hasWave = true;
                }
            }
            wavePath.lineTo(waveXPositions2.get(len - 1) + nStartX, getHeight() / 2);//回到中心

            wavePath.lineTo(nStartX, getHeight() / 2);
            wavePath.moveTo(nStartX, getHeight() / 2);

            for (int i = 0; i < len; i++) {
                wavePath.lineTo(waveXPositions2.get(i) + nStartX, (getHeight() + rightWaveHeights.get(i)) / 2f);
                if (!hasWave && rightWaveHeights.get(i) > 0) {
                    hasWave = true;
                }
            }

            wavePath.lineTo(waveXPositions2.get(len - 1) + nStartX, getHeight() / 2);//回到中心

            Logger2.e("mtest", "mWhildebmpPosX : " + (nStartX + waveXPositions2.get(len - 1)) + " nStartX: " + nStartX);
            if (hasWave) {
                wavePaint.setColor(Color.parseColor("#ff3b68"));
                canvas.drawPath(wavePath, wavePaint);
            } else {
                if (listener != null) {
                    listener.onNoWave();
                }
            }

            canvas.restore();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTwoFingerTouch(event);
    }


}
