package com.media.editor.homepage.credit;

import android.content.Context;
import android.widget.ProgressBar;

import com.media.editor.homepage.bean.CreditIncreaseBean;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.material.callback.CreditIncreaseCallbackApi;
import com.media.editor.util.JsonUtil;

import common.MainThreadHandler;

/**
 * Asks the server to add credits for a task (sign-in, login reward, watermark exchange, reward
 * video...). The result reaches the callback on the main thread; the optional progress bar is
 * hidden when the answer arrives.
 */
public class CreditIncreaseNetHelper {
    private CreditIncreaseCallbackApi callback;

    public void setCallback(CreditIncreaseCallbackApi callback) {
        this.callback = callback;
    }

    /**
     * @param cheatId    the credit task
     * @param videoId    the video the task is about, -1 for none
     * @param platform   the share platform of a share task, 0 for none
     * @param verifyCode the verification code the server asked for, "" for none
     * @param times      how often the task was done, 0 for once
     * @param score      the credits to add (negative to consume), -1 for the task's own amount
     */
    public void request(Context context, final ProgressBar progressBar, int cheatId, int videoId, int platform,
                        String verifyCode, int times, int score) {
        String params = "&cheat_id=" + cheatId + "&video_id=" + videoId + "&platform=" + platform
                + "&verify_code=" + (verifyCode == null ? "" : verifyCode) + "&times=" + times + "&score=" + score
                + BaseHttp.commonQueryParams();
        String url = ApiUrls.URL_CREDIT_SCORE + HttpClientHelper.encryptParams(params, BaseHttp.getKey());
        HttpClientHelper.getWithHeaders(url, new HttpCallback() {
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                MainThreadHandler.post(new ProgressBarHider(CreditIncreaseNetHelper.this, progressBar));
                if (callback != null) {
                    callback.onCreditIncreaseFailure(errorCode, errMsg);
                }
            }

            @Override
            public void onResponse(String response) {
                MainThreadHandler.post(new ProgressBarHideTask(CreditIncreaseNetHelper.this, progressBar));
                CreditIncreaseBean bean = null;
                try {
                    bean = JsonUtil.parseObject(response, CreditIncreaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback == null) {
                    return;
                }
                if (bean == null) {
                    callback.onCreditIncreaseFailure(-1, "parse error");
                } else {
                    callback.onCreditIncreaseSuccess(bean);
                }
            }
        });
    }

    /**
     * The same request under the name the template dialog uses.
     */
    public void requestIncrease(Context context, ProgressBar progressBar, int cheatId, int videoId, int platform,
                                String verifyCode, int times, int score) {
        request(context, progressBar, cheatId, videoId, platform, verifyCode, times, score);
    }
}
