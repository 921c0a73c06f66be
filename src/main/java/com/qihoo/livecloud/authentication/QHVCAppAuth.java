/*
 * Authenticates the app against a remote server and tracks the result as a status code, with the
 * work gated by a cloud-control flag. authInvokeCheck reads that flag and starts a watchdog that
 * marks the app as not invoked if apiAuth has not run within the configured delay. apiAuth posts
 * the app id and signature fields, delivers the outcome on the main thread, and reports it to
 * Stats. getAuthStatus returns AUTH_OK for packages that pass the local check, otherwise the
 * stored status. apiAuth does nothing until authInvokeCheck has loaded a non-zero enable flag, so
 * authInvokeCheck must be called first.
 */
package com.qihoo.livecloud.authentication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpPost;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.CloudControlTrans;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.UrlSafeEncode;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class QHVCAppAuth {
	static final String TAG = QHVCAppAuth.class.getSimpleName();
	private static boolean DEBUG = false;

	private final String QHVCITL_RELEASE_ENV_ROOM_SERVER_URL = "https://auth.vcloud.example";
	private final String QHVCITL_DEV_ENV_ROOM_SERVER_URL = "http://10.182.222.108:8187"; //测试环境
	private final String AUTH_PATH = "/ApiAuth/getAppidInfo";
	ScheduledExecutorService mExecutorService = null;
	private final String AUTH_VERSION = "1.0";
	/**
	 * Starts as AUTH_OK and moves only to AUTH_FAILED (a server errno) or AUTH_NOT_INVOKED (the
	 * watchdog); nothing here sets it back.
	 */
	private int mAuthStatus = StatusCode.AUTH_OK;

	/**
	 * Set when a request starts, whether or not it later succeeds, and read by the watchdog
	 * thread.
	 */
	AtomicBoolean invokedAuthAPI = new AtomicBoolean(false);
	/**
	 * Bound to the main looper, so every callback passed to commonHttpPost runs on the UI thread.
	 */
	Handler sHandler = new Handler(Looper.getMainLooper());

	private Context mContext;
	/**
	 * Zero until authInvokeCheck copies it from the cloud config; while zero, apiAuth returns
	 * without calling its callback.
	 */
	private int enableAuthenticate = 0;

	public QHVCAppAuth() {
	}

	/**
	 * Opens a single-use stats session under a random MD5 id, reports the error code (0 on
	 * success) with the request fields, then stops and destroys the session at once.
	 */
	final void auhtDot(String appid, String token, long time, int random, int errCode, String errString) {
		String sessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));

		Map<String, String> errMap = new HashMap<>();
		errMap.put("appid", appid);
		errMap.put("token", token);
		errMap.put("time", "" + time);
		errMap.put("random", "" + random);
		errMap.put("errmsg", errString);

		QHVCSdkConfig mConfig = QHVCSdk.getInstance().getConfig();
		String userId = "";
		if (mConfig != null) {
			userId = mConfig.getUserId();
		}

		Context context = mContext;
		// The fields are joined with no separator before encoding.
		String inputData = UrlSafeEncode.encode(appid+token+time+random);

		Stats.sessionStart(sessionId, userId, "QHVC_" + "auth"
				, context != null ? NetUtil.getNetworkTypeName(context) : "unknow", inputData, null);
		Stats.notifyCommonStat(sessionId
				, "aksk_auth"
				, 413
				, errCode
				, errMap);

		Stats.sessionStop(sessionId);
		Stats.sessionDestroy(sessionId);
	}

	/**
	 * Sends the app id as a post parameter and the signature fields as request headers.
	 */
	private void commonHttpPost(final String httpUrl, final String appId, final String authorization
			, final long authTime, final int randomNum, final HttpCallBack callback) {
		HashMap<String, String> map = new HashMap<>();
		map.put("appid", appId);

		HashMap<String, String> map2 = new HashMap<>();
		map2.put("Auth-Time", "" + authTime);
		map2.put("Auth-Ver", AUTH_VERSION);
		map2.put("Authorization", authorization);
		map2.put("Rand-Num", "" + randomNum);


		LiveCloudHttpParam param = new LiveCloudHttpParam();
		param.setPostParameter(map);
		param.setRequestProperty(map2);
		new LCHttpPost(httpUrl, param, new HttpCallBack() {
			@Override
			public void onFailed(int code, String errMessage) {
				// A JSON error body with errno or errmsg replaces the transport code or message; a
				// body that is not JSON leaves both unchanged.
				try {
					JSONObject jsonObject = new JSONObject(errMessage);
					if(jsonObject.has("errno")){
						code = jsonObject.optInt("errno");
					}
					if(jsonObject.has("errmsg")){
						errMessage = jsonObject.optString("errmsg");
					}
				} catch (Throwable e) {

				}

				final int errCode = code;
				final String result = errMessage;
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailed(errCode, result);
					}
				});
			}

			@Override
			public void onProgressAdd(final int progress) {
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onProgressAdd(progress);
					}
				});
			}

			@Override
			public void onSuccess(String result) {

				// With a null callback the response is dropped, and the status is left unchanged.
				if (callback == null) return;

				JSONObject json;
				int errno = 0;
				String errmsg = null;
				try {
					json = new JSONObject(result);
					// A missing errno, or a body that will not parse, counts as success. For
					// example, {"errno":0} is delivered to onSuccess and {"errno":5} to onFailed.
					errno = json.optInt("errno", 0);
					errmsg = json.optString("errmsg");
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (errno == 0) {
					final String info = result;
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(info);
						}
					});
				} else {
					// Only a non-zero server errno changes the status; transport failures handled
					// in onFailed leave it alone.
					setAuthStatus(StatusCode.AUTH_FAILED);
					final int alertCode = errno;
					final String errorString = errmsg;
					releaseExecutorService();
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailed(alertCode, errorString);
						}
					});
				}
			}
		}).post();
	}

	public static QHVCAppAuth getInstance() {
		return QHVCAppAuthHolder.instance;
	}

	/**
	 * Holder idiom: the instance is created on the first getInstance call, guarded by JVM class
	 * initialisation.
	 */
	private static class QHVCAppAuthHolder {
		private static QHVCAppAuth instance = new QHVCAppAuth();
	}

	/**
	 * Returns null when no context is set or the lookup throws, and that null is passed on to the
	 * local check.
	 */
	private synchronized String getPackageName() {
		try {
			Context context = mContext;
			if (context != null)
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String getServerRoomServerUrl() {
		// The setting media.editor.api.base, when given, is the auth server (this machine in runs
		// and tests), so neither fixed host is called.
		String base = System.getProperty("media.editor.api.base");
		if (base != null)
			return base;
		// The DEBUG flag selects the development constant; otherwise the release host is used.
		if (DEBUG)
			return QHVCITL_DEV_ENV_ROOM_SERVER_URL;
		else
			return QHVCITL_RELEASE_ENV_ROOM_SERVER_URL;

	}

	/**
	 * Shuts down on a separate thread, so a caller running on the executor's own thread is not
	 * blocked. Clearing the field lets a later authInvokeCheck start a new watchdog.
	 */
	final synchronized void releaseExecutorService() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mExecutorService != null) {
					List<Runnable> runnables = mExecutorService.shutdownNow();
					runnables.clear();
					mExecutorService = null;
				}
			}
		}).start();

	}

	final synchronized void setAuthStatus(int status) {
		mAuthStatus = status;
	}

	public interface ResultCallback<T> {
		public void onSuccess(T t);
		public void onFailed(int code, String message);
	}

	public void apiAuth(final String appid, final String authorization
			, final long authTime, final int randomNum, final ResultCallback<String> callback){
		Logger.i(TAG, TAG + ", apiAuth, appId: " + appid + " authorization: ***" +
				" authTime: " + authTime + " randomNum: " + randomNum);

		// When authentication is disabled, the callback is never called.
		if (enableAuthenticate == 0) return;

		invokedAuthAPI.set(true);
		String httpUrl = getServerRoomServerUrl() + AUTH_PATH;
		commonHttpPost(httpUrl, appid, authorization,authTime, randomNum, new HttpCallBack() {
			@Override
			public void onFailed(int code, String message) {
				Logger.i(TAG, "apiAuth(), onFailed, errCode: " + code + " errMessage: " + message);
				if (callback != null)
					callback.onFailed(code, message);

				// Runs after the caller's callback, on the main thread, because commonHttpPost
				// delivers through sHandler.
				auhtDot(appid, authorization, authTime, randomNum, code, message);
			}

			@Override
			public void onProgressAdd(int sendBytes) {

			}

			@Override
			public void onSuccess(String result) {
				Logger.i(TAG, "apiAuth(), onSuccess, result: " + result);

				if (callback != null)
					callback.onSuccess(result);

				auhtDot(appid, authorization, authTime, randomNum, 0, "non");
			}
		});
	}

	public interface StatusCode {
		public int AUTH_FAILED = -11001;
		public int AUTH_NOT_INVOKED = -11002;
		public int AUTH_OK = 1;
	}

	public void authInvokeCheck() {
		CloudControlTrans con = CloudControlTrans.fromJsonString(CloudControlManager.getInstance().getConfigJson());
		// The default delay is 120 seconds, used when no cloud config parses; a parsed config
		// overrides both the flag and the delay.
		int authenticateDelay = 120;
		if (con != null) {
			enableAuthenticate = con.enable_authenticate;
			authenticateDelay = con.authenticate_delay;
		}
		Logger.i(TAG, TAG + ", authInvokeCheck, enableAuthenticate: " + enableAuthenticate +
				" authenticateDelay: " + authenticateDelay);
		if (enableAuthenticate == 0) return;

		// The null check keeps repeated calls from stacking watchdogs.
		if (mExecutorService == null) {
			mExecutorService = Executors.newScheduledThreadPool(1);
			// The first check runs after one delay and then once per delay. With a delay of 120,
			// if apiAuth has not run by 120 s, the status becomes AUTH_NOT_INVOKED and the
			// executor is released. Otherwise the task keeps running harmlessly until released.
			mExecutorService.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					if (!invokedAuthAPI.get()) {
						setAuthStatus(StatusCode.AUTH_NOT_INVOKED);
						releaseExecutorService();
					}
				}
			}, authenticateDelay, authenticateDelay, TimeUnit.SECONDS);
		}
	}

	public synchronized int getAuthStatus() {
		String pkgName = getPackageName();
		// A package on the local allow list always gets AUTH_OK, whatever is stored.
		boolean isWhiteList = Stats.localAuchCheck(pkgName);
		Logger.i(TAG, TAG + ", authInvokeCheck,  isWhiteList:  " + isWhiteList + ", packageName: " + pkgName);

		if (isWhiteList) {
			return StatusCode.AUTH_OK;
		} else {
			return mAuthStatus;
		}
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The flag is static, so it changes the host for every later request.
	 */
	public void setDebug(boolean debug) {
		DEBUG = debug;
	}
}
