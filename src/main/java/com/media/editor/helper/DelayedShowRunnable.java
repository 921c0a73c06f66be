/*
 * Runs a DelayedShowTask's show() after a delay. It does so only if the Fragment or Activity it
 * was posted for is still alive and the task is not already marked shown.
 */
package com.media.editor.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.media.editor.material.BaseMaterialHelper;

class DelayedShowRunnable implements Runnable {
    final DelayedShowTask task;
    final int targetType; // 1=Fragment, 2=Activity
    final Fragment fragment;
    final Activity activity;

    DelayedShowRunnable(DelayedShowTask task, int targetType, Fragment fragment, Activity activity) {
        this.task = task;
        this.targetType = targetType;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * A targetType other than 1 or 2 skips the liveness check entirely; postShow in
     * DelayedShowTask only ever passes 1 or 2.
     */
    @Override
    public void run() {
        // 根据类型检查目标状态
        if (targetType == 1) {
            // Fragment类型
            if (!BaseMaterialHelper.isFragmentAlive(fragment)) {
                return;
            }
        } else if (targetType == 2) {
            // Activity类型
            if (!BaseMaterialHelper.isActivityAlive(activity)) {
                return;
            }
        }
        
        // 检查是否已显示
        if (task.shown) {
            // This runnable never sets shown itself, so show() or markShown() must set it, or a
            // second posted run shows the task again.
            return;
        }
        
        // 执行显示逻辑
        task.show();
    }
}
