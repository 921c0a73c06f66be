package com.media.editor.homepage.animation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * View动画工具类
 * 
 * @ClassName: ViewAnimator
 * 
 */
public class ViewAnimator
{

  /**
   * View动画回调接口
   * 
   * @ClassName: AnimatorCallbacks
   * 
   */
  public static class AnimatorCallbacks
  {

    /**
     * 动画开始回调接口
     * 
     * @Title onStart
     * @return void
     */
    public static interface OnStartListener
    {
      public void onStart();
    }

    /**
     * 动画结束回调接口
     * 
     * @Title onEnd
     * @return void
     */
    public static interface OnEndListener
    {
      public void onEnd();
    }

    /**
     * 动画更新回调接口
     * 
     * @Title update
     * @return void
     */
    public static interface OnUpdateListener
    {
      public void update();
    }

    /**
     * 动画取消回调接口
     * 
     * @Title onCancel
     * @return void
     */
    public static interface OnCancelListener
    {
      public void onCancel();
    }

    /**
     * 动画就绪回调接口
     * 
     * @ClassName: OnReadyListener
     * 
     */
    public static interface OnReadyListener
    {
      /**
       * Runs once, on the first pre-draw after whenReady, when layout sizes are known.
       */
      public void onReady(ViewAnimator animator);
    }
  }

  /**
   * 动画更新包转类
   * 
   * @ClassName: AnimatorUpdateForwarder
   * 
   */
  static class AnimatorUpdateForwarder implements
      ViewPropertyAnimatorUpdateListener
  {

    AnimatorBuilder builder;

    public AnimatorUpdateForwarder(AnimatorBuilder builder)
    {
      this.builder = builder;
    }

    @Override
    public void onAnimationUpdate(View view)
    {
      if (builder != null && builder.updateListener != null)
        builder.updateListener.update();
    }

  }

  /**
   * 动画包装类
   * 
   * @ClassName: AnimatorEventForwarder
   * 
   */
  static class AnimatorEventForwarder implements ViewPropertyAnimatorListener
  {

    AnimatorBuilder builder;

    public AnimatorEventForwarder(AnimatorBuilder builder)
    {
      this.builder = builder;
    }

    @Override
    public void onAnimationCancel(View view)
    {
      if (builder != null && builder.cancelListener != null)
        builder.cancelListener.onCancel();
    }

    @Override
    public void onAnimationEnd(View view)
    {
      if (builder != null && builder.endListener != null)
        builder.endListener.onEnd();
    }

    @Override
    public void onAnimationStart(View view)
    {
      if (builder != null && builder.startListener != null)
        builder.startListener.onStart();
    }

  }

  /**
   * Package-private so PreDrawRunner can reach it. Every helper below silently does nothing while
   * it is null.
   */
  View view;

  /**
   * 静态方法-创建View动画工具类
   * 
   * @Title of
   * @param view
   * @return ViewAnimator View动画工具类
   */
  public static ViewAnimator of(View view)
  {
    return new ViewAnimator(view);
  }

  /**
   * 构造方法. 设定传递参数
   */
  public ViewAnimator(View view)
  {
    this.view = view;
  }

  /**
   * Registers a one-shot pre-draw hook. This is the point at which getWidth and getHeight, used by
   * the pivot setters, are no longer 0.
   */
  public void whenReady(AnimatorCallbacks.OnReadyListener callback)
  {
    ViewTreeObserver observer = view.getViewTreeObserver();
    PreDrawRunner runner = new PreDrawRunner(this, callback);
    observer.addOnPreDrawListener(runner);
  }

  public ViewAnimator translate(float x, float y)
  {
    if (view != null)
    {
      ViewCompat.setTranslationX(view, x);
      ViewCompat.setTranslationY(view, y);
    }
    return this;
  }

  public ViewAnimator show()
  {
    if (view != null)
      view.setVisibility(View.VISIBLE);
    return this;
  }

  /**
   * 隐藏View(INVISIBLE)
   * 
   * @Title makeInvisible
   * @return ViewAnimator 动画构造类
   */
  public ViewAnimator makeInvisible()
  {
    if (view != null)
      view.setVisibility(View.INVISIBLE);
    return this;
  }

  /**
   * 隐藏View
   * 
   * @Title makeGone
   * @return ViewAnimator 动画构造类
   */
  public ViewAnimator makeGone()
  {
    if (view != null)
      view.setVisibility(View.GONE);
    return this;
  }

  /**
   * animate初始化方法
   * 
   * @Title animate
   * @return AnimatorBuilder
   */
  public AnimatorBuilder animate()
  {
    return new AnimatorBuilder(this);
  }

  /**
   * Builders created earlier keep animating the previous view, because their animator was bound
   * when they were built.
   */
  public ViewAnimator setView(View view)
  {
    this.view = view;
    return this;
  }

  /**
   * 设置View的透明度
   * 
   * @Title setAlpha
   * @param alpha
   * @return ViewAnimator 动画Builder构造器
   */
  public ViewAnimator setAlpha(float alpha)
  {
    if (view != null)
      ViewCompat.setAlpha(view, alpha);
    return this;
  }

  /**
   * 设置View的X方向缩放比率
   * 
   * @Title setScaleX
   * @param value
   * @return ViewAnimator 动画Builder构造器
   */
  public ViewAnimator setScaleX(float value)
  {
    if (view != null)
      ViewCompat.setScaleX(view, value);
    return this;
  }

  /**
   * 设置View的Y方向缩放比率
   * 
   * @Title setScaleY
   * @param scaleY
   * @return ViewAnimator 动画Builder构造器
   */
  public ViewAnimator setScaleY(float scaleY)
  {
    if (view != null)
      ViewCompat.setScaleY(view, scaleY);
    return this;
  }

  /**
   * 设置View的X,Y方向缩放比率
   * 
   * @Title setScale
   * @param scale
   * @return ViewAnimator 动画Builder构造器
   */
  public ViewAnimator setScale(float scale)
  {
    if (view != null)
    {
      ViewCompat.setScaleX(view, scale);
      ViewCompat.setScaleY(view, scale);
    }
    return this;
  }

  /**
   * View的X方向平移距离
   * 
   * @Title setTranslationX
   * @param value
   * @return ViewAnimator 动画Builder构造器
   */
  public ViewAnimator setTranslationX(float value)
  {
    if (view != null)
      ViewCompat.setTranslationX(view, value);
    return this;
  }

  /**
   * View的Y方向平移距离
   * 
   * @Title setTranslationY
   * @param value
   * @return ViewAnimator 动画Builder构造器
   */
  public ViewAnimator setTranslationY(float value)
  {
    if (view != null)
      ViewCompat.setTranslationY(view, value);
    return this;
  }

  /**
   * 设置X轴的Pivot(按View宽度的比例)
   * 
   * @Title setPivotXFraction
   * @param pivot
   * @return ViewAnimator
   */
  public ViewAnimator setPivotXFraction(float pivot)
  {
    // The pivot is the width times the fraction: a width of 200 with 0.5 gives 100. Before layout
    // the width is 0, so the pivot lands at 0 whatever the fraction.
    if (view != null)
      ViewCompat.setPivotX(view, view.getWidth() * pivot);
    return this;
  }

  /**
   * 设置Y轴的Pivot(按View高度的比例)
   * 
   * @Title setPivotYFraction
   * @param pivot
   * @return ViewAnimator
   */
  public ViewAnimator setPivotYFraction(float pivot)
  {
    if (view != null)
      ViewCompat.setPivotY(view, view.getHeight() * pivot);
    return this;
  }

  public float getX()
  {
    return ViewCompat.getX(view);
  }

  /**
   * Returns the top of the visible part in root-view coordinates. getX instead returns a
   * parent-relative position.
   */
  public float getY()
  {
    Rect outRect = new Rect();
    view.getGlobalVisibleRect(outRect);
    return outRect.top;
  }

  /**
   * 动画封装类
   * 
   * @ClassName: AnimatorBuilder
   * 
   */
  public static class AnimatorBuilder
  {
    final ViewPropertyAnimatorCompat animator;
    final ViewAnimator owner;

    AnimatorCallbacks.OnStartListener startListener;
    AnimatorCallbacks.OnEndListener endListener;
    AnimatorCallbacks.OnUpdateListener updateListener;
    AnimatorCallbacks.OnCancelListener cancelListener;

    /**
     * The animator is bound to owner.view at this moment, so a later setView on the owner does not
     * redirect it.
     */
    AnimatorBuilder(ViewAnimator owner)
    {
      this.animator = ViewCompat.animate(owner.view);
      this.owner = owner;
      animator.setListener(new AnimatorEventForwarder(this));
    }

    /**
     * 设置动画取消事件
     * 
     * @Title setOnCancelListener
     * @param onCancelListener
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder setOnCancelListener(
        AnimatorCallbacks.OnCancelListener onCancelListener)
    {
      this.cancelListener = onCancelListener;
      return this;
    }

    /**
     * 设置动画结束事件
     * 
     * @Title setOnEndListener
     * @param onEndListener
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder setOnEndListener(
        AnimatorCallbacks.OnEndListener onEndListener)
    {
      this.endListener = onEndListener;
      return this;
    }

    /**
     * 设置动画开始事件
     * 
     * @Title setOnStartListener
     * @param onStartListener
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder setOnStartListener(
        AnimatorCallbacks.OnStartListener onStartListener)
    {
      this.startListener = onStartListener;
      return this;
    }

    public AnimatorBuilder setOnUpdateListener(
        AnimatorCallbacks.OnUpdateListener onUpdateListener)
    {
      this.updateListener = onUpdateListener;
      this.animator.setUpdateListener(new AnimatorUpdateForwarder(this));
      return this;
    }

    /**
     * Applies the start value to the view at once, then animates towards the end value. The same
     * pattern holds for the other Pair methods.
     */
    public AnimatorBuilder setAlphaPair(float start, float end)
    {
      owner.setAlpha(start);
      return alpha(end);
    }

    public AnimatorBuilder setScaleXPair(float start, float end)
    {
      owner.setScaleX(start);
      return scaleX(end);
    }

    public AnimatorBuilder setScaleYPair(float start, float end)
    {
      owner.setScaleY(start);
      return scaleY(end);
    }

    public AnimatorBuilder setScalePair(float start, float end)
    {
      owner.setScale(start);
      return scale(end);
    }

    public AnimatorBuilder setTranslationXPair(float start, float end)
    {
      owner.setTranslationX(start);
      return translationX(end);
    }

    public ViewAnimator getOwner()
    {
      return owner;
    }

    public AnimatorBuilder setTranslationYPair(float start, float end)
    {
      owner.setTranslationY(start);
      return translationY(end);
    }

    /**
     * Sets absolute translation targets dx and dy, not offsets from the current translation.
     */
    public AnimatorBuilder translateBy(float dx, float dy)
    {
      animator.translationX(dx);
      animator.translationY(dy);
      return this;
    }

    /***
     * 设置动画的持续时间
     * 
     * @Title setDuration
     * @param duration
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder setDuration(long duration)
    {
      animator.setDuration(duration);
      return this;
    }

    /**
     * 设置动画的开始延迟时间
     * 
     * @Title setStartDelay
     * @param startDelay
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder setStartDelay(long startDelay)
    {
      animator.setStartDelay(startDelay);
      return this;
    }

    /**
     * 设置动画差值器
     * 
     * @Title setInterpolator
     * @param interpolator
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder setInterpolator(Interpolator interpolator)
    {
      animator.setInterpolator(interpolator);
      return this;
    }

    /**
     * 为另一个View创建动画, 在当前动画结束后开始
     */
    public AnimatorBuilder thenAfter(View view)
    {
      ViewAnimator target = new ViewAnimator(view);
      AnimatorBuilder builder = target.animate();
      builder.setStartDelay(animator.getStartDelay() + animator.getDuration());
      return builder;
    }

    /**
     * 为另一个View创建动画, 与当前动画同时开始
     */
    public AnimatorBuilder thenWith(View view)
    {
      ViewAnimator target = new ViewAnimator(view);
      target.animate().setStartDelay(animator.getStartDelay());
      return target.animate();
    }

    /**
     * 设置View的X方向缩放比率
     * 
     * @Title scaleX
     * @param value
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder scaleX(float value)
    {
      animator.scaleX(value);
      return this;
    }

    /**
     * 设置View的Y方向缩放比率
     * 
     * @Title scaleY
     * @param value
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder scaleY(float value)
    {
      animator.scaleY(value);
      return this;
    }

    public AnimatorBuilder scale(float value)
    {
      animator.scaleX(value);
      animator.scaleY(value);
      return this;
    }

    /**
     * 设置View的X方向平移距离
     * 
     * @Title translationX
     * @param value
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder translationX(float value)
    {
      animator.translationX(value);
      return this;
    }

    /**
     * 设置View的Y方向平移距离
     * 
     * @Title translationY
     * @param value
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder translationY(float value)
    {
      animator.translationY(value);
      return this;
    }

    /**
     * 设置View的旋转角度
     * 
     * @Title rotation
     * @param value
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder rotation(float value)
    {
      animator.rotation(value);
      return this;
    }

    /**
     * 设置View的透明度
     * 
     * @Title alpha
     * @param value
     * @return AnimatorBuilder 动画Builder构造器
     */
    public AnimatorBuilder alpha(float value)
    {
      animator.alpha(value);
      return this;
    }

  }

}
