/*
 * Checks and requests the permission to draw over other apps. `canDrawOverlays` uses
 * `Settings.canDrawOverlays` on Android 6.0 and later, and a reflective `AppOpsManager.checkOp`
 * call below that. `openOverlaySettings` starts the overlay settings screen for a result with
 * `REQUEST_CODE_OVERLAY`. `handleOverlayResult` is meant for `onActivityResult`: it rechecks the
 * live permission and reports through the callback.
 */
package com.media.editor.flowWindow;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 悬浮窗权限处理工具类
 */
public class OverlayPermissionUtil {
    /**
     * Must match between `openOverlaySettings` and `handleOverlayResult`; results with any other
     * request code are ignored.
     */
    public  static final int REQUEST_CODE_OVERLAY = 888;  //请求码常量

    /**
     * 处理权限请求结果的核心方法，建议在Activity的onActivityResult中调用
     *
     * @param context        上下文对象
     * @param requestCode    请求码
     * @param resultCode     结果码
     * @param data           返回数据
     * @param callback       权限结果回调
     */
    public static void handleOverlayResult(Context context, int requestCode,
                                           int resultCode, @Nullable Intent data, OverlayPermissionCallback callback) {
        // 检查是否为权限设置页返回
        if (requestCode != REQUEST_CODE_OVERLAY) {
            return;
        }

        // 验证权限是否已授予
        if (canDrawOverlays(context)) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if (callback != null) {
            callback.onPermissionDenied();
        }
    }

    /**
     * 判断是否具有悬浮窗权限（适配Android 6.0+）
     * @return 是否具有权限
     */
    public static boolean canDrawOverlays(Context context) {
        // Android 6.0+ 使用系统方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }

        // 低版本适配方案
        return checkOverlayOp(context);
    }

    /**
     * 反射调用AppOpsManager检查权限（适配低版本）
     * @return 权限状态
     */
    public static boolean checkOverlayOp(Context context) {
        // Any failure, such as a missing method or a failed invoke, falls through to the catch and
        // reports no permission.
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp",
                    int.class, int.class, String.class);

            // Outside an incoming binder call, this returns the app's own process uid.
            int uid = android.os.Binder.getCallingUid();
            String pkgName = context.getApplicationContext().getPackageName();

            // 24 为隐藏常量 OP_SYSTEM_ALERT_WINDOW
            int mode = (int) method.invoke(manager,
                    24, uid, pkgName);

            // Any mode other than `MODE_ALLOWED` counts as denied.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // 异常时默认返回无权限
            return false;
        }
    }

    /**
     * 打开悬浮窗权限设置页面
     * @param context 上下文（需为Activity环境）
     */
    public static void openOverlaySettings(Context context) {
        PackageManager pm = context.getPackageManager();

        // Android 6.0+ 使用官方API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));

            // 检查系统是否支持该Intent
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            // If no activity can handle the overlay screen, it falls back to the app details
            // screen. That screen is started without a result, so `handleOverlayResult` is not
            // called for it. If neither screen resolves, nothing is started.
            if (activities == null || activities.isEmpty()) {
                // 尝试启动应用详情页
                Intent backupIntent = new Intent();
                backupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                backupIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                backupIntent.setData(Uri.parse("package:" + context.getPackageName()));

                List<ResolveInfo> backupActivities = pm.queryIntentActivities(backupIntent , 0);
                if (backupActivities != null && !backupActivities.isEmpty()) {
                    ((Activity) context).startActivity(backupIntent );
                }
            } else {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            }
        }
    }

    /**
     * 权限结果回调接口
     */
    public interface OverlayPermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
    }
}
