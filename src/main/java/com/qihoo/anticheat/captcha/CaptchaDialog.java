/*
 * Shows the captcha page in a WebView inside a modal dialog and reports its outcome through a
 * DialogListener. Settings arrive through static fields that CaptchaManager fills before calling
 * show, and onCreate reads them to size the window, set the dim, load the local page and arm a
 * timeout on the shared handler. JsInjector feeds the loaded page its settings, DialogWebCallback
 * turns page events into listener calls, and TimeoutTask reports a failure if no token arrives in
 * time.
 */
package com.qihoo.anticheat.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.anticheat.captcha.web.widget.CaptchaWebView;
import com.qihoo.anticheat.captcha.web.WebViewCallbacks;
import com.qihoo.anticheat.captcha.util.CaptchaUtils;

import org.json.JSONObject;

/**
 * UI Class, used to present verification page
 */

final class CaptchaDialog extends Dialog {

	/**
	 * Shared by every dialog instance; DialogWebCallback clears all its pending tasks once a
	 * result or cancel arrives, which removes the timeout.
	 */
	static Handler handler = new Handler();
	static String appKey;
	static String mode;

    /**
     * Width in dp, default 300; a positive popWidth overwrites it in onCreate, and being static
     * the new value persists for later dialogs.
     */
    static int dialogSize = 300;
	static int timeoutSeconds;
	static DeviceInfo deviceInfo;
	static int popWidth;
	static float popOpacity;

	private String url = "file:///android_asset/qh_captcha_index.html";
	DialogListener listener;

	RelativeLayout loadingLayout;
	FrameLayout webViewContainer;
	CaptchaWebView webView;
	/**
	 * Set by DialogWebCallback.onTokenReceived; TimeoutTask does nothing while this holds a
	 * non-empty value.
	 */
	String verifyToken = null;

	WebViewCallbacks.WebViewListener webViewCallback = new DialogWebCallback(this);
	CaptchaWebView.JsCallback jsCallback = new JsInjector(this);

	/**
	 * 初始化Dialog
	 *
	 * @param context
	 *            上下文对象
	 */
	public CaptchaDialog(Activity context) {
		super(context, R.style.anticheat_captcha_dialog);
	}

	public final void setListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * 创建Dialog
	 */
	@Override
	final protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anticheat_captcha_dialog_webview);
		int width = CaptchaDialog.popWidth;
		if (width > 0) {
			// CaptchaManager stores -99999 when no width was set, so by default the size stays at
			// its current value.
			dialogSize = width;
		}

        float height = CaptchaUtils.getHeightForWidth(CaptchaDialog.dialogSize);
        width = CaptchaUtils.dpToPx(getContext(), CaptchaDialog.dialogSize);
		height = CaptchaUtils.dpToPx(getContext(), height);
		getWindow().setLayout(width, (int)height);
		// The default opacity is -99999.0, so the dim amount only changes after setPopOpacity,
		// which clamps to 0..1.
		if (CaptchaDialog.popOpacity >= 0) {
			getWindow().setDimAmount(CaptchaDialog.popOpacity);
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.anticheat_captcha_loading_layout);
		webViewContainer = (FrameLayout) findViewById(R.id.anticheat_captcha_webview_framelayout);
		webView = new CaptchaWebView(getContext().getApplicationContext(), webViewCallback);
		webView.setJsCallback(this.jsCallback);
		webViewContainer.addView(webView, -1, -1);
		try {
			// The timeout is posted only if loadPage returns; the default of 15 seconds fires
			// after 15000 ms. If loadPage throws, the exception is swallowed and no timeout is
			// set.
			webView.loadPage(url);
			// 设置超时定时器
			handler.postDelayed(new TimeoutTask(this), timeoutSeconds * 1000);
		} catch (Throwable e) {
			// 启动webview时，可能发生异常
		}
	}

	static final class DeviceInfo {
		public String m2;
		public String sdkVer;
		public String version;
		public String packageName;
		public String devType = "android";

		DeviceInfo(String m2, String ver, String appver, String pkgname) {
			this.m2 = m2;
			this.sdkVer = ver;
			this.version = appver;
			this.packageName = pkgname;
		}
		
		/**
		 * JSON exceptions are caught, so the string holds whichever keys were put before a
		 * failure.
		 */
		final public String toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put("m2", this.m2);
				json.put("sdk_ver", this.sdkVer);
				json.put("version", this.version);
				json.put("package", this.packageName);
				json.put("devtype", this.devType);
			} catch (Throwable e) {
			}
			return json.toString();
		}
	}

	static public interface DialogListener {
		void onResult(int passTime, String level);

		// 失败
		void onFailure(int errcode, String info);
	}
}
