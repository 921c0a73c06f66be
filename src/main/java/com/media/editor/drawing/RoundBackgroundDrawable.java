/*
 * Fills a rounded rectangle in one color whose corner radius is a fixed pixel value, half the
 * height, or a percentage of half the height, with an optional alpha override. Each update method
 * changes one value and redraws only when the value differs and the caller asks for it, and
 * update() batches all three into a single redraw.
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

import androidx.annotation.IntRange;

/**
 * 圆角背景Drawable，纯色
 */
public class RoundBackgroundDrawable extends Drawable {

  private static final int DEFAULT_COLOR = Color.parseColor("#ffffff");

  private int color;
  /**
   * A negative value means a corner radius of half the height, which gives pill-shaped ends.
   */
  private int mCornerRadius = -1;
  /**
   * Values 0 to 254 override the color's own alpha; a negative value or 255 leaves it unchanged.
   */
  private int backgroundAlpha = -1;
  boolean usePercentRadius;

  public RoundBackgroundDrawable() {
    this(DEFAULT_COLOR);
  }

  public RoundBackgroundDrawable(final int color) {
    super();
    this.color = color;
  }

  /**
   * Alpha is clamped to 0..255 here, and in percent mode the radius is capped at 100, whereas the
   * update methods store their values unclamped.
   */
  public RoundBackgroundDrawable(int color, int backgroundAlpha, @IntRange(from = 0,to=100) int radius,
      boolean usePercentRadius) {
    super();
    this.color = color;
    if (backgroundAlpha < 0) {
      backgroundAlpha = 0;
    } else if (backgroundAlpha > 255) {
      backgroundAlpha = 255;
    }
    this.backgroundAlpha = backgroundAlpha;
    this.mCornerRadius = radius;
    this.usePercentRadius = usePercentRadius;
    if (usePercentRadius) {
      if (this.mCornerRadius > 100) {
        this.mCornerRadius = 100;
      }
    }
  }

  public void updateBackgroundAlpha(int bgAlpha, boolean invalidate) {
    if (backgroundAlpha != bgAlpha) {
      backgroundAlpha = bgAlpha;
      if (invalidate) {
        invalidateSelf();
      }
    }
  }

  public void updateCornerRadius(final int cornerRadius, boolean invalidate) {
    if (mCornerRadius != cornerRadius) {
      mCornerRadius = cornerRadius;
      if (invalidate) {
        invalidateSelf();
      }
    }
  }

  public void updateColor(final int color, boolean invalidate) {
    if (this.color != color) {
      this.color = color;
      if (invalidate) {
        invalidateSelf();
      }
    }
  }

  @Override
  public void draw(final Canvas canvas) {
    final Rect bounds = this.getBounds();
    final float width = 1.0f * bounds.width();
    final float height = 1.0f * bounds.height();
    float radius = mCornerRadius >= 0 ? mCornerRadius : height / 2;
    // Percent mode scales half the height: height 40 with radius 50 gives 50 * 40 / 2 / 100 = 10
    // pixels.
    if (usePercentRadius) {
      radius = 1.0f * mCornerRadius * height / 2 / 100;
    }
    final Paint paint = new Paint();
    paint.setStyle(Style.FILL);
    paint.setAntiAlias(true);
    // The rectangle starts at the canvas origin, so only the bounds' size matters, not their
    // offset.
    final RectF rect = new RectF(0, 0, width, height);
    paint.setColor(color);
    if (backgroundAlpha >= 0 && backgroundAlpha < 255) {
      paint.setAlpha(backgroundAlpha);
    }
    canvas.drawRoundRect(rect, radius, radius, paint);
  }

  public void update(final int color, final int cornerRadius, final int bgAlpha,
      final boolean invalidate) {
    updateColor(color, false);
    updateCornerRadius(cornerRadius, false);
    updateBackgroundAlpha(bgAlpha, false);
    if (invalidate) {
      invalidateSelf();
    }
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  public void invalidate() {
    invalidateSelf();
  }

  @Override
  public void setAlpha(int alpha) {
    // Routes framework alpha into the background alpha and redraws when it changes.
    updateBackgroundAlpha(alpha, true);
  }

  public void setColor(int color) {
    updateColor(color, true);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  public void setCornerRadius(final int radius) {
    updateCornerRadius(radius, true);// force redraw
  }
}
