package com.media.editor.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import common.MainThreadHandler;

/**
 * 延迟显示任务抽象类
 * 用于管理Fragment/Activity显示时延迟执行显示操作的通用机制
 * 支持Fragment和Activity两种显示方式
 * <p>
 * 使用示例：
 * <pre>
 * DelayedShowTask task = new DelayedShowTask() {
 *     public void show() {
 *         // 执行显示逻辑
 *     }
 * }
 * task.showDelayed(1000, fragment); // 使用Fragment
 * // 或
 * task.showDelayed(1000, activity); // 使用Activity
 * </pre>
 */
public abstract class DelayedShowTask {
    boolean shown = false;

    /**
     * 执行显示逻辑
     * 子类必须实现此方法，定义具体的显示操作
     */
    public abstract void show();

    /**
     * 延迟执行显示操作
     * 会在指定时长后检查Fragment状态，如果准备好则执行显示逻辑
     * 
     * @param delayMs  延迟时长（毫秒）
     * @param fragment 关联的Fragment（用于检查Fragment状态）
     */
    public void showDelayed(long delayMs, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        postShow(delayMs, fragment, null);
    }

    /**
     * 延迟执行显示操作（Activity版本）
     * 会在指定时长后检查Activity状态，如果准备好则执行显示逻辑
     * 
     * @param delayMs  延迟时长（毫秒）
     * @param activity 关联的Activity（用于检查Activity状态）
     */
    public void showDelayed(long delayMs, Activity activity) {
        if (activity == null) {
            return;
        }
        postShow(delayMs, null, activity);
    }

    /**
     * 内部方法：发布延迟显示任务
     */
    private void postShow(long delayMs, Fragment fragment, Activity activity) {
        // 如果延迟时长小于等于0，使用默认延迟时长600ms
        long actualDelayMs = delayMs > 0 ? delayMs : 600;
        
        // 确定目标类型：1=Fragment, 2=Activity
        int targetType = (fragment != null) ? 1 : 2;
        
        MainThreadHandler.postDelayed(new DelayedShowRunnable(this, targetType, fragment, activity), actualDelayMs);
    }

    /**
     * 检查是否已显示
     * 
     * @return 如果已显示返回true，否则返回false
     */
    public boolean isShown() {
        return shown;
    }

    /**
     * 标记为已显示
     */
    public void markShown() {
        this.shown = true;
    }
}
