/*
 * Sends a video file to WeChat, WeChat Moments, QQ or any app that handles it, by starting an
 * ACTION_SEND intent with a video MIME type. One shared instance keeps the context from its first
 * creation, or the application context if that was null. Methods that target a fixed app first
 * check that the app is installed. Every share method then checks that the path is non-empty and
 * the file exists. Both kinds of check show a toast when they fail. Exceptions while building or
 * starting the intent show a generic share-failure toast instead of propagating.
 */
package com.qihoo.qeditor.bdopen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.qeditor.R;

import java.io.File;

public class TencentShareHelper {
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_QZONE = "com.qzone";
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_QQ = 2;
    final private String TAG = "TecentShareHelper";

    /**
     * Kept for the life of the instance; if the first caller passes an activity, every later share
     * uses that activity.
     */
    private Context mContext;

    private volatile static TencentShareHelper instance;

    private TencentShareHelper(Context context) {
        mContext = context == null ? MediaApplication.getContext() : context;
    }

    /**
     * Later calls ignore their activity argument; only the first call sets the context.
     */
    public static TencentShareHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (TencentShareHelper.class) {
                if (instance == null) {
                    instance = new TencentShareHelper(activity);
                }
            }
        }
        return instance;
    }

    /**
     * The toast tells the two failures apart: an empty path or a missing file.
     */
    private boolean checkFileExists(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                return true;
            } else
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_tecent_file_empty));
        } else
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_tecent_path_empty));
        return false;
    }

    public void shareToQq(String videoPath) {
        if (!isAppInstalled(TYPE_QQ))
            return;

        if (!checkFileExists(videoPath))
            return;

        // The file is shared through a FileProvider whose authority is this app's package name
        // plus ".fileprovider", so the manifest must declare that provider. getUriForFile throws
        // for files outside its configured paths, and the catch turns that into the failure toast.
        File file = new File(videoPath);
        try {
            Intent sendIntent = new Intent();
            // Targets a named QQ activity directly; if the installed QQ has no such activity,
            // startActivity throws and the generic failure toast appears.
            sendIntent.setComponent(new ComponentName(PACKAGE_QQ, "com.tencent.mobileqq.activity.JumpActivity"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "我是文字");
            String packageName = mContext.getApplicationContext().getPackageName();
            Uri uri = FileProvider.getUriForFile(mContext, packageName + ".fileprovider", file);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // NEW_TASK is required because mContext may be a non-activity context, such as the
            // application context.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
        }
    }

    public void shareToWechat(String videoPath) {
        if (!isAppInstalled(TYPE_WECHAT))
            return;
        if (!checkFileExists(videoPath))
            return;
        File file = new File(videoPath);
        try {
            Intent sendIntent = new Intent();
            // Targets a named activity in the WeChat package directly; if it is missing,
            // startActivity throws and the generic failure toast appears.
            sendIntent.setComponent(new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "我是文字");
            String packageName = mContext.getApplicationContext().getPackageName();
            Uri uri = FileProvider.getUriForFile(mContext, packageName + ".fileprovider", file);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
        }
    }

    // 朋友圈
    public void shareToWechatTimeline(String videoPath) {
        if (!isAppInstalled(TYPE_WECHAT))
            return;
        if (!checkFileExists(videoPath))
            return;
        File file = new File(videoPath);
        try {
            Intent sendIntent = new Intent();
            // Opens the Moments share screen in the WeChat package directly, after the same
            // install and file checks.
            sendIntent.setComponent(new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "我是文字");
            Uri uri = Uri.fromFile(file);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
        }
    }

    // 跳转到任意app分享
    public void shareToAnyApp(String videoPath) {

        // No install check here: the intent names no component, so the system picks the handler.
        if (!checkFileExists(videoPath))
            return;

        File file = new File(videoPath);
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "我是文字");
            String packageName = mContext.getApplicationContext().getPackageName();
            Uri uri = FileProvider.getUriForFile(mContext, packageName + ".fileprovider", file);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
        }
    }


    /**
     * Type values other than TYPE_WECHAT and TYPE_QQ return false without showing a toast.
     */
    public boolean isAppInstalled(int type) {
        if (type == TYPE_WECHAT) {
            if (ViewUtil.isAppInstalled(mContext, PACKAGE_WECHAT))
                return true;
            else
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_tecent_weixin_notinstall));
        } else if (type == TYPE_QQ) {
            if (ViewUtil.isAppInstalled(mContext, PACKAGE_QQ))
                return true;
            else
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_tecent_qq_notinstall));
        }
        return false;
    }
}
