/*
 * Runs four network requests: credit profile, VIP info, rest time and score increase. Each request
 * method checks the context and connectivity, shows an optional progress bar and calls BaseHttp
 * with a small HttpCallback subclass. That callback calls back into the matching on...Failure or
 * on...Response method here. Those methods post Runnable tasks to MainThreadHandler, which hide
 * the bar and notify the listener registered through the setters. The context saved by the latest
 * request is shared by all four flows and gates every result handler.
 */
package com.media.editor.homepage.credit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.homepage.bean.VipInfoBean;
import com.media.editor.homepage.bean.XFRestTimeBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.listener.CreditProfileCallbackApi;
import com.media.editor.material.listener.CreditQueryCallback;
import com.media.editor.material.listener.UploadDurationCallback;
import com.media.editor.material.listener.VipInfoInf;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;
import common.logger.Logger2;
import okhttp3.Call;

/**
 * descr：详情相关
 */
public class CreditProfileNetHelper {

	/**
	 * Set only by the request methods and never cleared here. While it is null, every failure and
	 * response handler logs and returns, so no listener is called.
	 */
	private Context context;

	/**
	 * These four listeners are package-private so the posted tasks can read them when they run.
	 * Any listener left null makes that request's results be dropped without notice.
	 */
	CreditProfileCallbackApi creditProfileInf;   // credit info
	VipInfoInf vipInfoInf;                       // vip info
	CreditQueryCallback restTimeInf;             // rest time info
	UploadDurationCallback increaseScoreInf;     // credit score

	private String TAG = "CreditProfileNetHelper";

	public void setVipInfoInf(VipInfoInf vipInfoInf) {
		this.vipInfoInf = vipInfoInf;
	}

	public void setRestTimeInf(CreditQueryCallback restTimeInf) {
		this.restTimeInf = restTimeInf;
	}

	public void setCreditProfileInf(CreditProfileCallbackApi creditProfileInf) {
		this.creditProfileInf = creditProfileInf;
	}

	public void setIncreaseScoreInf(UploadDurationCallback increaseScoreInf) {
		this.increaseScoreInf = increaseScoreInf;
	}

	/**
	 * 请求积分详情数据
	 *
	 * @param context
	 * @param progressBar
	 */
	public void requestCreditProfile(Context context, final ProgressBar progressBar) {
		// A null context ends the call with no callback at all, not even a failure.
		if (null == context) {
			return;
		}
		this.context = context;
		// When offline, a short toast appears and the failure path runs with code -1 and a null
		// bar. Because this returns before the bar is touched, a bar passed in is never shown.
		if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.check_net));
			onCreditProfileFailure(null, -1, "network not connected");
			return;
		}
		if (null != progressBar) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// The result comes back through CreditProfileHttpCallback into onCreditProfileFailure or
		// onCreditProfileResponse, with this same progress bar.
		BaseHttp.getCreditProfile(new CreditProfileHttpCallback(this, progressBar));
	}

	/**
	 * credit score request failure
	 *
	 * @param progressBar
	 * @param code
	 * @param errMsg
	 */
	public void onCreditProfileFailure(final ProgressBar progressBar, final int code, final String errMsg) {
		// context is null only if no request method has run with a non-null context. In that case
		// the failure is logged and dropped.
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
			return;
		}
		// CreditProfileFailureTask hides the bar and calls
		// creditProfileInf.onCreditProfileInfFailure on the main thread.
		MainThreadHandler.post(new CreditProfileFailureTask(this, progressBar, code, errMsg));
	}

	/**
	 * credit score response
	 *
	 * @param progressBar
	 * @param response
	 */
	protected void onCreditProfileResponse(final ProgressBar progressBar, final String response) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
			return;
		}
		// The bar is hidden by a separately posted task queued before the success or failure task.
		// That way it is hidden even when parsing fails.
		MainThreadHandler.post(new VipHideProgressTask(this, progressBar));
		if (!TextUtils.isEmpty(response)) {
			CreditProfileBean creditProfileBean = parseCreditProfile(response);
			if (null != creditProfileBean) {
				// VipInfoSuccessTask delivers the parsed bean to
				// creditProfileInf.onCreditProfileInfSuccess.
				MainThreadHandler.post(new VipInfoSuccessTask(this, creditProfileBean));
			} else {
				// Unparseable JSON is reported as code 401 with the parse-error string. The bar
				// passed is null because its hide task is already queued.
				onCreditProfileFailure(null, 401,  ResourceUtil.getStringResource(R.string.json_parse_error));
			}
		} else {
			Logger2.info(TAG, "增加积分返回数据为空");
			// An empty body is also reported as code 401, with its own message.
			onCreditProfileFailure(null, 401, ResourceUtil.getStringResource(R.string.increase_score_request_data_empty));
		}
	}

	/**
	 * parse credit score result
	 *
	 * @param response
	 * @return
	 */
	private CreditProfileBean parseCreditProfile(String response) {
		// Returns null both for empty input and when fastjson throws, so callers handle the two
		// cases as one; the exception is only printed.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			return JSON.parseObject(response, CreditProfileBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * request vip info
	 * @param context
	 * @param progressBar
	 * @return
	 */
	public Call requestVipInfo(Context context, final ProgressBar progressBar) {
		// Returns the okhttp Call from BaseHttp so the caller can keep or cancel it. Returns null
		// when the context is null or the device is offline.
		if (null == context) {
			return null;
		}
		this.context = context;
		if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.check_net));
			// Offline path: a toast, then failure code -1 with a null bar, and no request is made.
			onVipInfoFailure(null, -1, "network not connected");
			return null;
		}
		if (null != progressBar) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// Results come back through VipInfoHttpCallback into onVipInfoFailure or
		// onVipInfoResponse.
		return BaseHttp.getVipInfo(new VipInfoHttpCallback(this, progressBar));
	}

	/**
	 * get vip info failure
	 * @param progressBar
	 * @param code
	 * @param errMsg
	 */
	public void onVipInfoFailure(final ProgressBar progressBar, final int code, final String errMsg) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), "获取转写剩余时间 onResponse getActivity() is null");
			return;
		}
		// VipInfoFailureTask hides the bar and calls vipInfoInf.onVipInfoError on the main thread.
		MainThreadHandler.post(new VipInfoFailureTask(this, progressBar, code, errMsg));
	}

	/**
	 * get vip info response
	 * @param progressBar
	 * @param response
	 */
	protected void onVipInfoResponse(final ProgressBar progressBar, final String response) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
			return;
		}
		// Queues CreditProfileHideProgressTask ahead of the result task. The VIP and credit flows
		// each use the other's hide task class, and both classes only hide the bar.
		MainThreadHandler.post(new CreditProfileHideProgressTask(this, progressBar));
		if (!TextUtils.isEmpty(response)) {
			VipInfoBean vipInfoBean = parseVipInfo(response);
			if (null != vipInfoBean) {
				// VipInfoSuccessNotifyTask passes the parsed bean to vipInfoInf.onVipInfoLoaded.
				MainThreadHandler.post(new VipInfoSuccessNotifyTask(this, vipInfoBean));
			} else {
				// Parse failure is reported as code 401, as in the credit flow.
				onVipInfoFailure(null, 401, ResourceUtil.getStringResource(R.string.json_parse_error));
			}
		} else {
			Logger2.info(TAG, "获取转写剩余时长返回数据为空");
			onVipInfoFailure(null, 401, ResourceUtil.getStringResource(R.string.get_transfer_remain_duration_request_data_empty));
		}
	}

	/**
	 * Same rule as parseCreditProfile: empty input or any fastjson exception gives null.
	 */
	private VipInfoBean parseVipInfo(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			return JSON.parseObject(response, VipInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * request rest time
	 * @param context
	 * @param progressBar
	 * @return
	 */
	public Call requestRestTime(Context context, final ProgressBar progressBar) {
		// Same pattern as requestVipInfo: a null context or being offline returns null. Otherwise
		// the Call is returned, and results reach onRestTimeFailure or onRestTimeResponse through
		// RestTimeHttpCallback.
		if (null == context) {
			return null;
		}
		this.context = context;
		if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.check_net));
			onRestTimeFailure(null, -1, "network not connected");
			return null;
		}
		if (null != progressBar) {
			progressBar.setVisibility(View.VISIBLE);
		}
		return BaseHttp.getXFRestTime(new RestTimeHttpCallback(this, progressBar));
	}

	/**
	 * xf rest time failure
	 * @param progressBar
	 * @param code
	 * @param errMsg
	 */
	public void onRestTimeFailure(final ProgressBar progressBar, final int code, final String errMsg) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), "获取转写剩余时间 onResponse getActivity() is null");
			return;
		}
		// RestTimeFailureTask hides the bar and calls restTimeInf.onRestTimeError on the main
		// thread.
		MainThreadHandler.post(new RestTimeFailureTask(this, progressBar, code, errMsg));
	}

	/**
	 * xf rest time result
	 * @param progressBar
	 * @param response
	 */
	protected void onRestTimeResponse(final ProgressBar progressBar, final String response) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
			return;
		}
		// The hide task is queued before the parsed result or the failure task.
		MainThreadHandler.post(new RestTimeHideProgressTask(this, progressBar));
		if (!TextUtils.isEmpty(response)) {
			XFRestTimeBean xFRestTimeBean = parseRestTime(response);
			if (null != xFRestTimeBean) {
				// RestTimeSuccessTask hands the non-null bean to restTimeInf.onRestTimeLoaded.
				MainThreadHandler.post(new RestTimeSuccessTask(this, xFRestTimeBean));
			} else {
				// Both parse failures and empty bodies in this flow use code 401.
				onRestTimeFailure(null, 401, ResourceUtil.getStringResource(R.string.json_parse_error));
			}
		} else {
			Logger2.info(TAG, "获取转写剩余时长返回数据为空");
			onRestTimeFailure(null, 401, ResourceUtil.getStringResource(R.string.get_transfer_remain_duration_request_data_empty));
		}
	}

	/**
	 * parse rest time
	 * @param response
	 * @return
	 */
	private XFRestTimeBean parseRestTime(String response) {
		// Same null-on-empty-or-exception rule as the other parse methods.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			return JSON.parseObject(response, XFRestTimeBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * increase credit score
	 *
	 * @param context
	 * @param progressBar
	 * @param second
	 */
	public void increaseScore(Context context, final ProgressBar progressBar, long second) {
		// A null context returns silently. The second value is passed unchanged to
		// BaseHttp.increaseScore, and unlike the VIP and rest-time requests, no Call is returned.
		if (null == context) {
			return;
		}
		this.context = context;
		if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.check_net));
			// Offline path: a toast, then failure code -1 with a null bar.
			onIncreaseScoreFailure(null, -1, "network not connected");
			return;
		}
		if (null != progressBar) {
			progressBar.setVisibility(View.VISIBLE);
		}
		BaseHttp.increaseScore(second, new IncreaseScoreHttpCallback(this, progressBar));
	}

	/**
	 * when increase score fail
	 *
	 * @param progressBar
	 * @param code
	 * @param errMsg
	 */
	public void onIncreaseScoreFailure(final ProgressBar progressBar, final int code, final String errMsg) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), "获取转写剩余时间 onResponse getActivity() is null");
			return;
		}
		// IncreaseScoreFailureTask hides the bar and calls increaseScoreInf.onIncreaseScoreError
		// on the main thread.
		MainThreadHandler.post(new IncreaseScoreFailureTask(this, progressBar, code, errMsg));
	}

	/**
	 * when increase score success
	 *
	 * @param progressBar
	 * @param response
	 */
	protected void onIncreaseScoreResponse(final ProgressBar progressBar, final String response) {
		if (context == null) {
			Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
			return;
		}
		// The body is never read here. Any response, empty or not, counts as success, and
		// IncreaseScoreHideProgressTask both hides the bar and calls onIncreaseScoreSuccess.
		MainThreadHandler.post(new IncreaseScoreHideProgressTask(this, progressBar));
	}

}
