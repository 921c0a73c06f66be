/*
 * Draws a pulsing indicator of three concentric circles in one color, each growing from scale 1 to
 * 3 while fading from alpha 150 to 0, repeating endlessly. start() builds one animator set per
 * wave and staggers their starts by a third of the duration through Handler posts, whose runnables
 * check the shared stopped flag. The animators write scale and alpha into the waves list through
 * the numbered setters, draw paints every wave from that list, and each set's end listener resets
 * its wave.
 */
package com.media.editor.drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼吸效果指示器
 */
public class WaveDrawable extends Drawable {

  public interface AnimationEndListener {
    void onAnimationEnd();
  }

  /**
   * Holds one wave's current scale, alpha, paint style and animator; the animator stays null until
   * start().
   */
  class WaveItem {

    WaveItem(Style style) {
      this(style, DEFAULT_ALPHA, 1.0f);
    }

    WaveItem(Style style, int alpha, float scale) {
      this.scale = scale;
      this.alpha = alpha;
      paintStyle = style;
    }

    public Animator animator;
    public float scale = 1.0f;
    public int alpha = DEFAULT_ALPHA;
    public Paint.Style paintStyle;

  }

  // 默认透明度
  private final int DEFAULT_ALPHA = 150;
  private long duration = 1000;
  private int radius;
  private int color;
  protected float baseScale;
  private Paint paint;
  protected int strokeWidth;
  protected int repeatCount;
  private Interpolator interpolator;
  /**
   * Always holds three items, filled in the constructor; indexes 0 to 2 match the numbered
   * accessors and the end and start helpers.
   */
  protected List<WaveItem> waves = new ArrayList<>(3);
  /**
   * Shared with the delayed starters, so a wave whose start was posted before stop() does not
   * start afterwards.
   */
  protected boolean stopped = true;

  public WaveDrawable(final int color, final int radius) {
    this.color = color;
    this.radius = radius;
    this.baseScale = 1.0f;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    waves.add(new WaveItem(Style.FILL));
    waves.add(new WaveItem(Style.FILL));
    waves.add(new WaveItem(Style.FILL));
  }

  public WaveDrawable(final int color, final int radius, final long duration) {
    this(color, radius);
    this.duration = duration;
  }

  /**
   * Pairs a scale animator from 1.0 to 3.0 with an alpha animator from 150 to 0, both driven by
   * property name through the matching numbered setters, with equal duration and infinite repeat,
   * so the set ends only when stop() ends it. The interpolator is read here, so it must be set
   * before start(), and it applies only to the scale animator.
   */
  private Animator createAnimator(final String scale, final String alpha,
      final long duration, WaveDrawable.AnimationEndListener listener) {
    final ObjectAnimator animator = ObjectAnimator.ofFloat(this, scale, new float[] {1.0f, 3.0f});
    animator.setDuration(duration);
    if (interpolator != null) {
      animator.setInterpolator(interpolator);
    }
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.setRepeatMode(ObjectAnimator.RESTART);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(this, alpha, new int[] {DEFAULT_ALPHA,
        0});
    alphaAnimator.setDuration(duration);
    alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.addListener(new AnimatorEndListener(this, listener));
    animatorSet.playTogether(animator, alphaAnimator);
    return animatorSet;
  }

  /**
   * Only running animators are ended; ending one reaches its end listener, which resets that wave.
   */
  private void cancelAnimator(final Animator animator) {
    if (animator != null && animator.isRunning()) {
      animator.end();
    }
  }

  public boolean isRunning() {
    return !stopped;
  }

  public void start() {
    // When already running, return so that no second set of animators is built.
    if (!stopped) {
      return;
    }
    stopped = false;
    // 交错时间设定为动画的三分之一
    waves.get(0).animator = createAnimator("scale1", "alpha1", duration,
        new FirstWaveEndListener(this));
    waves.get(0).animator.start();
    waves.get(1).animator = createAnimator("scale2", "alpha2", duration,
        new SecondWaveEndListener(this));
    // new Handler() binds to the calling thread's Looper, so start() must run on a thread that has
    // one. With the default 1000 ms duration, the second wave starts after 333 ms and the third
    // after 333 * 2 = 666 ms.
    new Handler().postDelayed(new SecondWaveStarter(this), duration / 3);
    waves.get(2).animator = createAnimator("scale3", "alpha3", duration,
        new ThirdWaveEndListener(this));
    new Handler().postDelayed(new ThirdWaveStarter(this), duration / 3 * 2);
  }

  public void stop() {
    // Set before ending the animators, so starters still queued on the Handler skip their wave.
    stopped = true;
    for (WaveItem item : waves) {
      cancelAnimator(item.animator);
    }
  }

  protected float getScale1() {
    return waves.get(0).scale;
  }

  protected float getScale2() {
    return waves.get(1).scale;
  }

  protected float getScale3() {
    return waves.get(2).scale;
  }

  public float getAlpha1() {
    return waves.get(0).alpha;
  }

  public float getAlpha2() {
    return waves.get(1).alpha;
  }

  public float getAlpha3() {
    return waves.get(2).alpha;
  }

  @Override
  public void draw(final Canvas canvas) {
    Rect bounds = this.getBounds();
    paint.setStyle(Style.FILL);
    paint.setColor(color);
    for (WaveItem item : waves) {
      if (item != null) {
        paint.setAlpha(item.alpha);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(item.paintStyle);
        // Each circle's radius is scale times the base radius: radius 20 at scale 3.0 reaches 60
        // pixels.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), item.scale * radius, paint);
      }
    }

  }

  protected void setScale1(final float scale) {
    waves.get(0).scale = scale;
    invalidateSelf();
  }

  protected void setScale2(final float scale) {
    waves.get(1).scale = scale;
    invalidateSelf();
  }

  protected void setScale3(final float scale) {
    waves.get(2).scale = scale;
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return paint.getAlpha();
  }

  @Override
  public void invalidateSelf() {
    super.invalidateSelf();
  }

  public void setAlpha1(int alpha) {
    waves.get(0).alpha = alpha;
    invalidateSelf();// 重绘
  }

  public void setAlpha2(int alpha) {
    waves.get(1).alpha = alpha;
  }

  public void setAlpha3(int alpha) {
    waves.get(2).alpha = alpha;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }

}
