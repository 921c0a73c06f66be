/*
 * Requests and verifies email codes. An instance comes from the public constructor, which sets
 * only the context, config and callback, or from EmailCodeRequestBuilder, which also fills the
 * action, condition and vtype that verifyEmailCode sends. sendEmailCode always targets
 * CommonAccount.sendCodeByEmail and runs SendEmailCodeTask, while verifyEmailCode targets
 * apiAction and runs CheckEmailTask. Both tasks report back through the package-private callback
 * field.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.core.request.RequestBuilder;
import com.qihoo360.accounts.api.util.NetworkUtils;

/**
 *  邮箱验证码验证,
 *  邮箱验证码获取
 */
public class EmailCodeRequest {

    private Context mContext;
    private ApiConfig accountConfig;
    /**
     * Package-private so that CheckEmailTask and SendEmailCodeTask can report through it. The
     * early-return checks in both methods call it directly, so it must be set before those paths
     * run.
     */
    EmailCallback callback;

    /**
     * apiAction, condition and vtypeValue are set only by the builder; after the public
     * constructor they stay null.
     */
    private String apiAction;
    private String condition;
    private String vtypeValue;
    private final String emailKey = "email";
    private final String vtypeKey = "vtype";

    public EmailCodeRequest(Context context, ApiConfig apiConfig, EmailCallback callback){
        this.mContext = context;
        this.accountConfig = apiConfig;
        this.callback = callback;
    }

    private EmailCodeRequest(EmailCodeRequestBuilder builder){
        mContext = builder.mContext;
        accountConfig = builder.accountConfig;
        apiAction = builder.apiAction;
        condition = builder.condition;
        vtypeValue = builder.vtypeValue;
        callback = builder.callback;
    }

    /*
     * 验证邮箱验证码
     *
     */
    public void verifyEmailCode(String account, String Q, String T, String sc, String uc, String vt) {

        // Without a network this reports error type 10001 with code 20100 and starts no task.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            callback.onError(10001, 20100, "网络异常，连接服务器时出错");
            return;
        }

        // emailtype is fixed to "8", while condition and vtype come from the builder, "1" and
        // "loginEmail" by default.
        RequestBuilder builder = new RequestBuilder(mContext, accountConfig, apiAction)
                .addParam("condition", condition)
                .addParam("emailtype", "8")
                .addParam(vtypeKey, vtypeValue);

        // account is sent only when non-empty. The cookie is set only when both Q and T are
        // non-empty; otherwise the request goes without it.
        if(!TextUtils.isEmpty(account)) {
            builder.addParam("account", account);
        }

        if (!TextUtils.isEmpty(Q) && !TextUtils.isEmpty(T)) {
            builder.setCookie(Q, T);
        }
        // sc, uc and vt are added every time, even when null or empty.
        builder.addParam("sc", sc);
        builder.addParam("uc", uc);
        builder.addParam("vt", vt);

        new CheckEmailTask(this, mContext, builder).execute();
    }

    public interface EmailCallback {

        void onError(int errorType, int errorCode, String errorMsg);

        void onSuccess(SmsResult result);

        void onCodeRequired();

        void onCodeInvalid();
    }

    /**
     * The task created below keeps a reference to this request until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public void sendEmailCode(String Q, String T, String email, String vtype){
        // Q, T and vtype must be non-null, and email is not checked. The parameter check (10002,
        // 20015) runs before the network check (10001, 20100).
        if (Q == null || T == null || vtype == null) {
            callback.onError(10002, 20015, "无效的参数");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            callback.onError(10001, 20100, "网络异常，连接服务器时出错");
            return;
        }

        RequestBuilder builder = new RequestBuilder(mContext,
                accountConfig,
                "CommonAccount.sendCodeByEmail")
                .setCookie(Q, T)
                .addParam(emailKey, email)
                .addParam(vtypeKey, vtype);
        new SendEmailCodeTask(this, mContext, builder).execute();
    }


    public static final class EmailCodeRequestBuilder{
        private Context mContext;
        /**
         * Defaults are the default ApiConfig, the sendCodeByEmail action, condition "1" and vtype
         * "loginEmail". Each setter replaces one of them and returns the builder for chaining.
         */
        private ApiConfig accountConfig = ApiConfig.getDefault();
        private String apiAction = "CommonAccount.sendCodeByEmail";
        private String condition = "1";
        private String vtypeValue = "loginEmail";
        private EmailCallback callback;

        public EmailCodeRequestBuilder(Context context){
            mContext = context;
        }

        public EmailCodeRequestBuilder setCallback(EmailCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Copies the current values, so setter calls after build do not affect the request already
         * built.
         */
        public EmailCodeRequest build() {
            return new EmailCodeRequest(this);
        }

        public EmailCodeRequestBuilder setAccountConfig(ApiConfig accountConfig) {
            this.accountConfig = accountConfig;
            return this;
        }

        public EmailCodeRequestBuilder setApiAction(String apiAction) {
            this.apiAction = apiAction;
            return this;
        }

        public EmailCodeRequestBuilder setCondition(String condition) {
            this.condition = condition;
            return this;
        }

        public EmailCodeRequestBuilder setVtypeValue(String vtypeValue) {
            this.vtypeValue = vtypeValue;
            return this;
        }
    }
}
