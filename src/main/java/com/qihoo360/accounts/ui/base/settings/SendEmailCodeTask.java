/*
 * Runs the HTTP request built by EmailCodeRequest.sendEmailCode and reports to the sender's
 * EmailCallback. A transport failure gives error type 10001 and is passed to
 * ApiConfig.reportError, an unparsable body gives onError(10002, 20001, null), errno 0 gives
 * onSuccess, and any other errno gives onError.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.http.HttpRequest;
import com.qihoo360.accounts.api.http.HttpRequestException;
import com.qihoo360.accounts.api.http.task.AsyncHttpTask;

/**
 * 邮箱码发送任务
 */
class SendEmailCodeTask extends AsyncHttpTask {

    final EmailCodeRequest sender;

    SendEmailCodeTask(EmailCodeRequest sender, final Context context, final HttpRequest request) {
        super(context, request);
        this.sender = sender;
    }

    @Override
    public void onFailed(final Exception e) {
        if(sender.callback == null) {
            return;
        }
        // An HttpRequestException supplies its own code; any other failure keeps 20107.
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
            // Every nonzero errno, 5010 and 5011 included, goes to onError with error type 10000.
            if (sender.callback != null) {
                sender.callback.onError(10000, smsResult.errno, smsResult.errmsg);
            }
        }
    }
}
