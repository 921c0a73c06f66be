/*
 * Draws a disc sized and faded by a scale factor: up to scale 1 it is a single arc-color circle,
 * and beyond that a circle-color disc overlaid by left or right half discs or by an inner circle.
 * setScale stores the factor and redraws, so animating means calling it repeatedly, and
 * setFadeTarget sets the scale that renders fully transparent.
 */
package com.media.editor.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 全圆和圆环
 */
public class RingDrawable extends Drawable {

  /**
   * Inner half-disc radius as a fraction of the outer radius, which is half the bounds' width.
   */
  public static final float INNER_RATIO = 0.75f;
  private static final int DEFAULT_COLOR = Color.parseColor("#ffffff");
  private static final int BLACK_COLOR = Color.parseColor("#000000");
  private int circleColor;

  private int arcColor;
  // 是否有左半圆
  private boolean arcLeft;
  // 是否有右半圆
  private boolean arcRight;

  // 是否修改透明度
  private boolean alphaEnabled;
  // 缩放比
  private float scale;
  /**
   * Scale value at which draw forces alpha to 0; defaults to 1.
   */
  private float fadeTarget;

  public RingDrawable() {
    this(DEFAULT_COLOR, BLACK_COLOR, false, false);
  }

  public RingDrawable(final int arcColor, final int circleColor, final boolean arcLeft,
      final boolean arcRight) {
    super();
    this.arcColor = arcColor;
    this.circleColor = circleColor;
    this.arcLeft = arcLeft;
    this.arcRight = arcRight;
    this.scale = 1;
    this.fadeTarget = 1;
    this.alphaEnabled = true;
  }

  /**
   * Alpha is applied only when enabled; otherwise the paint keeps the alpha carried by the color
   * itself.
   */
  private void applyAlpha(final Paint paint, final int alpha) {
    if (alphaEnabled) {
      paint.setAlpha(alpha);
    }
  }

  public boolean hasArcs() {
    return arcLeft || arcRight;
  }

  @Override
  public void draw(final Canvas canvas) {
    final Rect bounds = this.getBounds();
    final int width = bounds.width();
    final float outerRadius = 1.0f * width / 2;// width is not outerRadius!
    final float innerRadius = INNER_RATIO * outerRadius;
    // width / 2 is integer division here, so for width 101 realRadius is 50 * scale while
    // outerRadius is 50.5.
    final float realRadius = (width / 2) * scale;
    final Paint paint = new Paint();
    paint.setStyle(Style.FILL);
    paint.setAntiAlias(true);
    // Alpha falls as scale grows and clamps at 0: scale 0.8 gives (int)(255 * 0.2) = 51, while
    // scale 1.2 gives -51 and then 0.
    int alpha = (int) (255 * (1.0f - 1.0f * scale));
    alpha = (alpha < 0) ? 0 : alpha;
    if (scale == fadeTarget) {
      alpha = 0;
    }
    if (realRadius <= outerRadius) {
      // just draw one circle
      paint.setColor(arcColor);
      applyAlpha(paint, alpha);
      canvas.drawCircle(bounds.centerX(), bounds.centerY(), realRadius, paint);
      return;
    }
    // draw circle+2ring
    paint.setColor(circleColor);
    applyAlpha(paint, alpha);
    // Reaching this line means realRadius exceeds outerRadius, so the base circle is always drawn
    // at outerRadius.
    canvas.drawCircle(bounds.centerX(), bounds.centerY(), realRadius <= outerRadius ? realRadius
        : outerRadius, paint);
    // Angles start at the 3 o'clock position and run clockwise, so a 180-degree sweep from 90
    // covers the left half and one from 270 the right half; with FILL and no center each becomes a
    // half disc. arcLeft draws the outer left half at realRadius and the inner right half at
    // innerRadius, and it wins when both flags are set.
    if (arcLeft) {
      paint.setColor(arcColor);
      applyAlpha(paint, alpha);
      final RectF outerRect = new RectF();
      outerRect.set(bounds.centerX() - realRadius, bounds.centerY() - realRadius, bounds.centerX()
          + realRadius, bounds.centerY() + realRadius);
      canvas.drawArc(outerRect, 90, 180, false, paint);
      final RectF innerRect = new RectF();
      innerRect.set(bounds.centerX() - innerRadius, bounds.centerY() - innerRadius, bounds.centerX()
          + innerRadius, bounds.centerY() + innerRadius);
      canvas.drawArc(innerRect, 270, 180, false, paint);
      return;
    }
    if (arcRight) {
      paint.setColor(arcColor);
      applyAlpha(paint, alpha);
      final RectF outerRect = new RectF();
      outerRect.set(bounds.centerX() - realRadius, bounds.centerY() - realRadius, bounds.centerX()
          + realRadius, bounds.centerY() + realRadius);
      canvas.drawArc(outerRect, 270, 180, false, paint);
      final RectF innerRect = new RectF();
      innerRect.set(bounds.centerX() - innerRadius, bounds.centerY() - innerRadius, bounds.centerX()
          + innerRadius, bounds.centerY() + innerRadius);
      canvas.drawArc(innerRect, 90, 180, false, paint);
      return;
    }
    // With no arcs, the center is overlaid by a full circle of innerRadius in the arc color.
    paint.setColor(arcColor);
    applyAlpha(paint, alpha);
    canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius, paint);
  }

  public void setAlphaEnabled(boolean alphaEnabled) {
    this.alphaEnabled = alphaEnabled;
  }

  public void setScale(float scale) {
    this.scale = scale;
    invalidateSelf();
  }

  public void setFadeTarget(float v) {
    fadeTarget = v;
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }
}
