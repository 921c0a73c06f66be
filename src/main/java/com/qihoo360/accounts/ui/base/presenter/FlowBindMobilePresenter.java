/*
 * Fetches an account's security contact ways using its Q and T tokens, and binds a mobile number
 * with an SMS code. onCreate reads the callback and tokens from the bundle that createArguments
 * builds. tokenParams is made only when both tokens are non-empty. fetchSecWays exits with a
 * not-logged-in toast when there are no tokens. Otherwise it shows a loading dialog and posts
 * AccountToken.getSecWays, parsed into SecWaysResponse. Each onResume dispatches a
 * FlowBindMobileRetryTask through a TaskRunner, and onDestroy releases the loading dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.BindSmsRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.tools.TaskRunner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.model.SecWaysModel;
import com.qihoo360.accounts.ui.base.view.FlowBindMobileView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowBindMobilePresenter extends BasePresenter<FlowBindMobileView> {

    LoadingDialog loadingDialog;

    Bundle args;

    private TaskRunner callbackDispatcher
            = new TaskRunner();

    BindMobileActionCallback callback;
    String accountQ;
    String accountT;
    HashMap<String, String> tokenParams;


    /**
     * Adds the parsed secways block and the vt value. optString leaves verifyToken empty, not
     * null, when vt is missing.
     */
    class SecWaysResponse extends ApiResponse {

        SecWaysModel secWays;
        String verifyToken;

        @Override
        public void parse(JSONObject response) {
            super.parse(response);
            secWays = parseSecWays(response.optJSONObject("secways"));
            verifyToken = response.optString("vt");
        }
    }

    /**
     * Null input gives null. The emails come from optString, so missing keys become empty strings.
     * If a secMobile object lacks zone or number, getString throws, and the catch returns secWays
     * before mSecMobile is assigned, keeping the emails.
     */
    private SecWaysModel parseSecWays(JSONObject response) {
        if (response != null) {
            SecWaysModel.SecMobile foundMobile = null;
            SecWaysModel secWays = new SecWaysModel();
            try {
                secWays.mSecEmail = response.optString("secEmail");
                secWays.mLoginEmail = response.optString("loginEmail");

                SecWaysModel.SecMobile secMobile = new SecWaysModel.SecMobile();
                JSONObject secMobileJson = response.optJSONObject("secMobile");
                if (secMobileJson != null) {
                    secMobile.mZone = secMobileJson.getString("zone");
                    secMobile.mNumber = secMobileJson.getString("number");
                    foundMobile = secMobile;
                }
                secWays.mSecMobile = foundMobile;
                return secWays;
            } catch (JSONException e) {
                // 解析失败时仍返回已解析的部分
                return secWays;
            }
        }
        return null;
    }

    final void fetchSecWays(HashMap<String, String> tokenParams) {
        // A null or empty token map gets a toast and exitForResult with code 2835, and no request
        // is sent.
        if (tokenParams == null || tokenParams.isEmpty()) {

            ToastManager.getInstance()
                    .showToast(activity,
                            ResourceUtils.getString(activity,
                                    R.string.qihoo_accounts_not_login));

            activity.exitForResult(2835, null);
            return;
        }

        loadingDialog = LoadingManager.getInstance()
                .showLoading(activity, 11,
                        new FlowBindMobileDialogListener(this));

        ApiRequest sendRequest = new ApiRequest(activity, ApiConfig.getDefault(),
                new FlowBindMobileSecWaysListener(this));
        // The tokens go in the slot after the null parameter map, and
        // FlowBindMobileResponseFactory supplies the response object.
        sendRequest.request("AccountToken.getSecWays", null,
                tokenParams, null, new FlowBindMobileResponseFactory(this));

    }

    /**
     * Sends the mobile, SMS code and aphone through BindSmsRequest, and BindMobileCallback gets
     * the result.
     */
    final void bindMobile(String mobile, String smsCode, String aphone) {
        BindSmsRequest bindRequest = new BindSmsRequest(activity, ApiConfig.getDefault(), new BindMobileCallback(this));
        bindRequest.bind(mobile, smsCode, aphone);
    }

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static Bundle createArguments(BindMobileActionCallback callback,
                                         String accountQ, String accountT) {
        Bundle args = new Bundle();
        args.putSerializable("qihoo_account_bind_mobile_callback", callback);
        args.putString("qihoo_account_q", accountQ);
        args.putString("qihoo_account_t", accountT);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = savedInstanceState;
        // Cast directly, with no try around it as in the find-password presenters.
        callback = (BindMobileActionCallback) args
                .getSerializable("qihoo_account_bind_mobile_callback");

        accountQ = savedInstanceState.getString("qihoo_account_q");
        accountT = savedInstanceState.getString("qihoo_account_t");

        // Example: Q set but T empty leaves tokenParams null, and fetchSecWays then takes the
        // not-logged-in exit.
        if (!TextUtils.isEmpty(accountQ) && !TextUtils.isEmpty(accountT)) {
            tokenParams = new HashMap<String, String>();
            tokenParams.put("Q", accountQ);
            tokenParams.put("T", accountT);
        }
    }

    @Override
    public void onDestroy() {
        DialogUtils.releaseDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dispatched on every resume, not only the first.
        callbackDispatcher.dispatch(new FlowBindMobileRetryTask(this));
    }
}
