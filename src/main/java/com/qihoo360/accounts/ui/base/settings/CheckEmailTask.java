/*
 * Runs the HTTP request built by EmailCodeRequest.verifyEmailCode and turns its outcome into calls
 * on the sender's EmailCallback, reading sender.callback at each event. Transport failures,
 * unparsable bodies, server error numbers and success each map to one callback method, and errno
 * 5010 and 5011 get their own methods.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.http.HttpRequest;
import com.qihoo360.accounts.api.http.HttpRequestException;
import com.qihoo360.accounts.api.http.task.AsyncHttpTask;

/**
 * 邮箱码验证任务
 */
class CheckEmailTask extends AsyncHttpTask {

    final EmailCodeRequest sender;

    CheckEmailTask(EmailCodeRequest sender, final Context context, final HttpRequest request) {
        super(context, request);
        this.sender = sender;
    }

    @Override
    public void onFailed(final Exception e) {
        if(sender.callback == null) {
            return;
        }
        // A failure that is not an HttpRequestException keeps the default code 20107, while an
        // HttpRequestException supplies its own code. The same code goes to ApiConfig.reportError,
        // which the early return skips when there is no callback.
        int code = 20107;
        if (e instanceof HttpRequestException) {
            code = ((HttpRequestException) e).getErrorCode();
        }
        sender.callback.onError(10001, code, e.getMessage());
        ApiConfig.reportError(code, e.getMessage(), e);
    }

    @Override
    protected void onResponse(final String response) {
        SmsResult smsResult = new SmsResult();
        // A body that SmsResult cannot parse yields onError(10002, 20001, null).
        if (!smsResult.parse(response)) {
            if (sender.callback != null) {
                sender.callback.onError(10002, 20001, null);
            }
            return;
        }
        if (smsResult.errno == 0) {
            if (sender.callback != null) {
                sender.callback.onSuccess(smsResult);
            }
        } else {
            // Example: errno 5010 calls onCodeRequired, 5011 calls onCodeInvalid, and errno 1
            // calls onError(10000, 1, errmsg).
            if (smsResult.errno == 5010 && sender.callback != null) {
                sender.callback.onCodeRequired();
            } else if (smsResult.errno == 5011 && sender.callback != null) {
                sender.callback.onCodeInvalid();
            } else if (sender.callback != null) {
                sender.callback.onError(10000, smsResult.errno, smsResult.errmsg);
            }
        }
    }
}
