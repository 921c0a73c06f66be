/*
 * Pre-draw listener that unregisters itself on the first pre-draw pass and passes its ViewAnimator
 * to the ready callback.
 */
package com.media.editor.homepage.animation;

import android.view.ViewTreeObserver;

/**
 * 就绪事件包装类
 * 
 * @ClassName: PreDrawRunner
 * 
 */
class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener
{
  final ViewAnimator target;
  final ViewAnimator.AnimatorCallbacks.OnReadyListener callback;

  PreDrawRunner(ViewAnimator targets,
      ViewAnimator.AnimatorCallbacks.OnReadyListener callback)
  {
    this.target = targets;
    this.callback = callback;
  }

  @Override
  public boolean onPreDraw()
  {
    if (this.target.view != null)
    {
      // It is removed before the callback runs, so this listener fires only once.
      this.target.view.getViewTreeObserver().removeOnPreDrawListener(this);
      if (this.callback != null)
        this.callback.onReady(this.target);
    }
    // 返回false, 跳过本次绘制
    return false;
  }
}
