/*
 * Draws a bordered pill: a rounded rectangle filled with fillColor, then a smaller one inset by
 * borderWidth in bgColor, so the fill shows only as a border ring. The setters redraw only when a
 * value actually changes.
 */
package com.media.editor.drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆角背景Drawable，边框
 */
public class RoundBorderDrawable extends Drawable {

  PaintFlagsDrawFilter mPaintFlagsDrawFilter;
  /**
   * Outer corner radius as a fraction of the height; 0 or below means half the height.
   */
  private float cornerRatio = 0;
  private int fillColor;
  private int bgColor;

  private int borderWidth;

  public RoundBorderDrawable(int bgColor, int fillColor, int borderWidth) {
    this.fillColor = fillColor;
    this.bgColor = bgColor;
    this.borderWidth = borderWidth;
    mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  }

  /**
   * 绘制填充圆角背景
   */
  @Override
  public void draw(Canvas canvas) {
    final int width = this.getBounds().width();
    final int height = this.getBounds().height();
    // height / 2 is integer division, so height 41 gives radius 20.
    final float radius = cornerRatio > 0 ? (height * cornerRatio) : (height / 2);
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    paint.setStyle(Style.FILL);
    final RectF outerRect = new RectF(0, 0, width, height);
    paint.setColor(fillColor);
    // Applies anti-aliasing and bitmap filtering through the canvas draw filter for both
    // rectangles.
    canvas.setDrawFilter(mPaintFlagsDrawFilter);
    canvas.drawRoundRect(outerRect, radius, radius, paint);

    // 绘制边框
    RectF innerRect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
    paint.setColor(bgColor);
    canvas.drawRoundRect(innerRect, (height - borderWidth * 2) / 2, (height - borderWidth * 2) / 2,
        paint);
  }

  public void setCornerRatio(float ratio) {
    if (cornerRatio != ratio) {
      cornerRatio = ratio;
      invalidateSelf();
    }
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  public void setBorderWidth(int borderWidth) {
    if (this.borderWidth != borderWidth) {
      this.borderWidth = borderWidth;
      invalidateSelf();
    }
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }
}
