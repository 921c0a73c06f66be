/*
 * Draws a progress value out of 100 as a stroke that traces the view's border clockwise: along the
 * top, down the right side, back along the bottom and up the left. setProgress stores the value
 * and requests a redraw. onDraw turns the percentage into a distance along the perimeter, and
 * computeEndPoint finds which side that distance ends on and where. A path is then built from the
 * full earlier sides plus the partial last one. clear sets progress to -1, and like any value at
 * or below 0 this draws nothing.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.util.ScreenUtil;

public class RectProgressBar extends View {
    private int progress = 0;    // 进度条的值
    private int strokeWidth = 20; //线条宽度
    /**
     * Lines are inset by this so a stroke centred on them stays inside the view.
     */
    private int halfStroke = 0;
    private int width;
    private int height;

    private Paint paint = null;

    public enum Place{LEFT, RIGHT, TOP, BOTTOM}

    private Path path = null;

    private boolean drawEnabled = false; // 是否允许绘画

    public RectProgressBar(Context context) {
        this(context, null);
    }

    public RectProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        // Overrides the field default with 4 dp converted to pixels; halfStroke is derived from it
        // at the end of init.
        strokeWidth = ScreenUtil.dipConvertPx(context, 4.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);  //消除锯齿
        paint.setStrokeCap(Paint.Cap.SQUARE);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        path = new Path();
        halfStroke = strokeWidth / 2;
    }

    /**
     * 清空进度，进度条置零
     */
    public void clear() {
        if (path != null) {
            progress = -1;
            path.reset();
        }
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        //进度步长（边框周长）
        int step = w * 2 + h * 2;

        //1.顶部--右下--左下
        path.reset();
        // Example for a 200×100 view (perimeter 600) at progress 60: 360 px is past the 200 px top
        // and the 100 px right side by 60, so the end lies on the bottom at x = 140.
        PathEndPoint endPart = computeEndPoint(step);

        //目前在上方边框
        if (endPart.place == Place.TOP) {
            // Partial top edge from the left border to x = offset.
            path.moveTo(0, halfStroke); //把画笔定位到某个点，或者起点
            path.lineTo(endPart.offset, halfStroke); //从起点到x，y画一条线 为下次线的起点
            canvas.drawPath(path, paint); //轨迹画出来
        }

        if (endPart.place == Place.RIGHT) {
            path.moveTo(halfStroke, halfStroke);
            path.lineTo(w - halfStroke, halfStroke);
            path.moveTo(w - halfStroke, halfStroke);
            // Full top edge, then the right side down to y = offset.
            path.lineTo(w - halfStroke, endPart.offset - halfStroke);
            canvas.drawPath(path, paint);
        }

        if (endPart.place == Place.BOTTOM) {
            path.moveTo(halfStroke, halfStroke);
            path.lineTo(w - halfStroke, halfStroke);
            path.moveTo(w - halfStroke, halfStroke);
            path.lineTo(w - halfStroke, h - halfStroke);
            path.moveTo(w - halfStroke, h - halfStroke);
            // The bottom is drawn leftward from the right corner, since offset is an x measured
            // from the left edge.
            path.lineTo(endPart.offset, h - halfStroke);
            canvas.drawPath(path, paint);
        }

        if (endPart.place == Place.LEFT) {
            path.moveTo(strokeWidth, halfStroke);
            path.lineTo(w - halfStroke, halfStroke);
            path.moveTo(w - halfStroke, halfStroke);
            path.lineTo(w - halfStroke, h - halfStroke);
            path.moveTo(w - halfStroke, h - halfStroke);
            path.lineTo(halfStroke, h - halfStroke);
            path.moveTo(halfStroke, h - halfStroke);
            // offset is the end's y measured from the top; at progress 100 it reaches 0, so the
            // last side runs up to the top inset.
            if (endPart.offset > 0)
                path.lineTo(halfStroke, endPart.offset);
            else
                path.lineTo(halfStroke, halfStroke);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Side on which the stroke ends and the end's coordinate along that side: x for the top and
     * bottom, y for the right and left.
     */
    private class PathEndPoint {  // 进度步长终点路径
        public Place place;    //终点位置
        public float offset;    // 线条端点与转角点的距离

        public PathEndPoint() {
        }
    }

    /**
     * Subtracts side lengths in drawing order (width, height, width) until the remainder fits on a
     * side, using the measured size. Progress at or below 0 leaves place null. Progress above 100
     * ends on the left with a negative offset, which onDraw clamps to the top.
     */
    private PathEndPoint computeEndPoint(float perimeter) {
        float process = perimeter * progress / 100f;
        PathEndPoint endPart = new PathEndPoint();

        if (process > getMeasuredWidth()) {
            float remainX = process - getMeasuredWidth();
            if (remainX > getMeasuredHeight()) {
                float remainY = remainX - getMeasuredHeight();
                if (remainY > getMeasuredWidth()) {
                    float remainXY = remainY - getMeasuredWidth();
                    endPart.place = Place.LEFT;
                    endPart.offset = getMeasuredHeight() - remainXY;
                } else {
                    endPart.place = Place.BOTTOM;
                    endPart.offset = getMeasuredWidth() - remainY;
                }
            } else {
                endPart.place = Place.RIGHT;
                endPart.offset = remainX;
            }
        } else if (process > 0 && process <= getMeasuredWidth()) {       //剩余长度在上边框
            endPart.place = Place.TOP;
            endPart.offset = process;
        }
        return endPart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The measured size follows the parent's spec, falling back to the suggested minimum;
        // onDraw and computeEndPoint read this measured size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from a non-UI thread.
        postInvalidate();
    }

    /**
     * 设置控件边框宽高
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
