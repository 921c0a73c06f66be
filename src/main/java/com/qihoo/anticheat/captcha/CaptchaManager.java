/*
 * Process-wide entry point that collects captcha settings and opens the dialog. init stores device
 * and key values plus defaults in a string map, and the setters validate and overwrite entries.
 * show checks preconditions, reporting each failure through ValidateCallback, then copies the map
 * into CaptchaDialog's static fields before showing a new dialog. init must run before the
 * setters, since they write into the map it creates.
 */
package com.qihoo.anticheat.captcha;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.anticheat.captcha.util.CaptchaUtils;
import com.qihoo.anticheat.captcha.config.CaptchaMode;

import java.util.HashMap;

public class CaptchaManager {

    public interface ValidateCallback {
        void onSuccess(int passTime, String level);
        void onError(int code, String message);
    }

    private Context appContext;
    private boolean enabled = false;
    private HashMap<String, String> params;
    private CaptchaDialog dialog;
    private CaptchaDialog.DialogListener dialogListener = new CallbackForwarder(this);
    ValidateCallback validateCallback;
    /**
     * Holder class defers creating the single instance until getInstance is first called.
     */
    private static final class InstanceHolder {
        static final CaptchaManager INSTANCE = new CaptchaManager();
    }

    public static synchronized CaptchaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static int getVersion() {
        return 122;
    }

    public synchronized CaptchaManager init(Context context, String key, String m2) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(m2)) {
            // Null instead of the instance signals bad input; enabled stays as it was, so a failed
            // first init leaves show reporting code -1.
            return null;
        }
        appContext = context.getApplicationContext();
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // getVersion's 122 is stored as sdk_ver and later placed in the page's device info.
        params.put("sdk_ver", String.valueOf(getVersion()));
        params.put("version", String.valueOf(CaptchaUtils.getVersionCode(context)));
        params.put("package", CaptchaUtils.getPackageName(context));
        params.put("devtype", "android");
        params.put("appkey", key);
        params.put("m2", m2);
        // 默认
        params.put("timeout", "15");
        // Each init resets these, so timeout, width and opacity set before a repeated init return
        // to 15 s and the -99999 markers that CaptchaDialog treats as unset.
        params.put("pop_width", "-99999");
        params.put("pop_opacity", "-99999.0");
        enabled = true;
        return getInstance();
    }

    public synchronized void setValidateCallback(ValidateCallback callback) {
        this.validateCallback = callback;
    }

    public synchronized void setMode(CaptchaMode mode) {
        if (mode == null) {
            return;
        }
        params.put("mode", String.valueOf(mode.getIntValue()));
    }

    public synchronized void setPopOpacity(float opacity) {
        // Clamped into 0..1; for example 1.5 stores "1.0" and -0.2 stores "0.0".
        if (opacity < 0) {
            opacity = 0;
        } else if (opacity > 1) {
            opacity = 1;
        }
        params.put("pop_opacity", String.valueOf(opacity));
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setWidth(int width) {
        if (width <= 0) {
            return;
        }
        // Capped by CaptchaUtils.getMaxWidth for the app context; if that were 360, a request of
        // 500 stores "360". Non-positive requests keep the previous width.
        width = Math.min(CaptchaUtils.getMaxWidth(appContext), width);
        params.put("pop_width", String.valueOf(width));
    }

    /**
     * Checks run in a fixed order and stop at the first hit: a missing callback only shows a
     * toast, then a null activity gives -11, a missing init -1 and no network -21.
     */
    public synchronized void show(Activity activity) {
        // 未设置回调方法之前，给出提示信息
        if (validateCallback == null) {
            // 优先提示applicationContext当前的(如果可能的话)
            if (appContext != null) {
                Toast.makeText(appContext, "没有使用setValidateCallback设置回调方法", Toast.LENGTH_LONG)
                        .show();
            } else {
                if (activity != null && activity instanceof Activity) {
                    Toast.makeText(activity.getApplicationContext(), "没有使用setValidateCallback设置回调方法", Toast.LENGTH_LONG)
                            .show();
                }
            }
            return;
        }
        if (activity == null) {
            if (validateCallback != null) {
                validateCallback.onError(-11, "show方法的参数不是Activity");
            }
            return;
        }
        if (!isEnabled() || appContext == null) {
            if (validateCallback != null) {
                validateCallback.onError(-1, "SDK没有被正确的初始化");
            }
            return;
        }

        if (!CaptchaUtils.isNetworkAvailable(appContext)) {
            if (validateCallback != null) {
                validateCallback.onError(-21, "网络不通");
            }
            return;
        }
        try {
            // A dialog left from an earlier show is cancelled first, and errors from cancelling
            // are ignored so the new dialog still opens.
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Throwable e) {
            // 忽略各种异常
        }

        // 初始化UI控件
        dialog = new CaptchaDialog(activity);
        // 设置dialog 的 cancle 和 touch 监听事件
        dialog.setOnCancelListener(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new CaptchaKeyListener(this));

        // These statics must be set before dialog.show, because CaptchaDialog.onCreate reads them
        // when the dialog is first shown.
        CaptchaDialog.appKey = params.get("appkey");
        CaptchaDialog.timeoutSeconds = CaptchaUtils.parseInt(params.get("timeout"));
        CaptchaDialog.mode = CaptchaMode.getString(CaptchaUtils.parseInt(params.get("mode")));
        CaptchaDialog.deviceInfo = new CaptchaDialog.DeviceInfo(params.get("m2"),
                params.get("sdk_ver"), params.get("version"), params.get("package"));

        CaptchaDialog.popWidth = CaptchaUtils.parseInt(params.get("pop_width"));
        CaptchaDialog.popOpacity = CaptchaUtils.parseFloat(params.get("pop_opacity"));

        // The listener is the shared CallbackForwarder, so results reach whichever
        // ValidateCallback is set at that moment.
        dialog.setListener(dialogListener);
        dialog.show();
    }

    /**
     * 设置验证码验证超时时间
     *
     * @param timeout 验证超时时间
     * @return 值是否有效
     */
    public synchronized boolean setTimeout(int timeout) {
        // Accepts 1 to 300 seconds; anything else keeps the stored value and returns false.
        if (timeout > 0 && timeout <= 300) {
            params.put("timeout",String.valueOf(timeout));
            return true;
        }
        return false;
    }

}
