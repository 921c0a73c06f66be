/*
 * Fills a single anti-aliased circle in one color, sized by the drawable's bounds; alpha and
 * color-filter requests are ignored.
 */
package com.media.editor.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 圆形Drawable
 */
public class CircleDrawable extends Drawable {

  private static final int DEFAULT_COLOR = Color.parseColor("#ffffff");

  private int color;

  public CircleDrawable() {
    this(DEFAULT_COLOR);
  }

  public CircleDrawable(final int color) {
    super();
    this.color = color;
  }

  /**
   * 全圆
   */
  @Override
  public void draw(Canvas canvas) {
    // The radius and vertical center come from half the height, and the horizontal center from
    // half the width, measured from the canvas origin rather than the bounds' left and top; for
    // 100x60 bounds it draws at (50, 30) with radius 30.
    final Rect bounds = this.getBounds();
    final float width = 1.0f * bounds.width();
    final float radius = 1.0f * bounds.height() / 2.0f;
    final Paint paint = new Paint();
    paint.setStyle(Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(color);
    canvas.drawCircle(width / 2, radius, radius, paint);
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
