/*
 * Stand-in for the 360 accounts API's answer of a sent SMS code: the token the code's check goes
 * back with (all names hold it) and whether a captcha is asked for next time.
 */
package com.qihoo360.accounts.api.core.http.response;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONObject;

public class SmsSendResponse {
    public String verifyToken;
    public String vcodeToken;
    public String smsToken;
    public String token;
    public String code;
    public String captchaCode;

    public SmsSendResponse() {
    }

    public void parse(ApiResponse response) {
        JSONObject data = response.getData();
        String vt = data == null ? null : data.optString("vt", null);
        verifyToken = vt;
        vcodeToken = vt;
        smsToken = vt;
        token = vt;
        code = data == null ? null : data.optString("code", null);
        captchaCode = data == null ? null : data.optString("sc", null);
    }

    /** Reads the answer text; false when it is no JSON. */
    public boolean parse(String text) {
        ApiResponse response = new ApiResponse();
        if (!response.parse(text)) {
            return false;
        }
        parse(response);
        return true;
    }
}
