/*
 * An ImageView that clips its drawing to a rectangle with its own radius at each corner, read once
 * from the view's styled attributes. Every radius defaults to 0, which gives square corners.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.R;

public class CornerImageView extends AppCompatImageView {

  // 8个参数，分别对应四个角的两个值
  private float cornerTopLeft;
  private float cornerTopRight;
  private float cornerBottomLeft;
  private float cornerBottomRight;
  private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};


  public CornerImageView(Context context) {
    this(context, null);
  }

  public CornerImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // Attribute index 1 is top left, 3 top right, 0 bottom left and 2 bottom right, each read as a
    // pixel dimension.
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.CornerImageView);
    // 默认每个角的(x,y)相同
    cornerTopLeft = typedArray.getDimension(1, 0);
    cornerTopRight = typedArray.getDimension(3, 0);
    cornerBottomLeft = typedArray.getDimension(0, 0);
    cornerBottomRight = typedArray.getDimension(2, 0);
    typedArray.recycle();
    // Path.addRoundRect takes x and y radius pairs clockwise from top left, so each corner's value
    // is repeated for both axes.
    cornerRadii = new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight,
        cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft};
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Path path = new Path();
    int width = getWidth();
    int height = getHeight();
    RectF rect = new RectF(0, 0, width, height);
    path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
    // The clip is set before super.onDraw, so the image is drawn only inside the rounded shape. A
    // new Path is built on each draw from the current size.
    canvas.clipPath(path);
    // 以上代码是设置四个顶点的圆角
    super.onDraw(canvas);
  }

}
