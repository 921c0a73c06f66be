/*
 * API request that sends the token JSON built by LoginSmsController.pushToken to the push
 * updateToken path under BASE_URL. The response is ignored: dealWithNetworkResult returns null for
 * every result, so no handler message follows.
 */
package com.solradex.wukongtv.module.login;

import com.solradex.framework.data.GPHandlerMessage;
import com.solradex.wukongtv.net.request.ApiRequest;

import org.json.JSONObject;

class UpdateTokenRequest extends ApiRequest {
    final JSONObject requestParams;
    final LoginSmsController controller;

    UpdateTokenRequest(LoginSmsController controller, JSONObject requestParams) {
        this.controller = controller;
        this.requestParams = requestParams;
    }

    @Override
    public String getUrl() {
        return BASE_URL + "push/apush/updateToken";
    }

    @Override
    public JSONObject getParams() {
        return requestParams;
    }

    @Override
    public GPHandlerMessage dealWithNetworkResult(int what, String responseString) {
        return null;
    }
}
