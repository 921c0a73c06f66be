/*
 * Stand-in for the 360 accounts API's reader of the signed-in user in a server answer: it takes
 * the answer (its JSON text, or its parts: cookies, token) and makes the LoginResult of the user
 * the answer names (or, by the login token it carries, the account server's session names).
 * toLoginResult, login and build are one step.
 */
package com.qihoo360.accounts.api.request.client.response;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserRequest {

    /** The name of the answer's section that holds the user ("user"). */
    private final String section;
    public int errno = -1;
    public String errmsg;
    public String qid;
    private JSONObject root;
    private final Map<String, String> cookies = new HashMap<String, String>();
    private String token;
    private String secret;
    private String extra;

    public UserRequest(String section) {
        this.section = section;
    }

    /** Reads the answer text; false when it is no JSON. */
    public boolean parse(String text) {
        try {
            parseJson(new JSONObject(text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        root = json;
        errno = json.optInt("errno", -1);
        errmsg = json.optString("errmsg", "");
        JSONObject user = user();
        qid = user == null ? null : user.optString("qid", null);
        JSONObject cookie = json.optJSONObject("cookie");
        if (cookie != null) {
            cookies.put("Q", cookie.optString("Q"));
            cookies.put("T", cookie.optString("T"));
        }
    }

    private JSONObject user() {
        if (root == null) {
            return null;
        }
        JSONObject data = root.optJSONObject("data");
        JSONObject user = data == null ? null : data.optJSONObject(section);
        return user != null ? user : root.optJSONObject(section);
    }

    public void setRawData(String text) {
        parse(text);
    }

    public void setCookie(Map<String, String> cookie) {
        if (cookie != null) {
            cookies.putAll(cookie);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUid(String uid) {
        this.qid = uid;
    }

    public void setUserId(String uid) {
        this.qid = uid;
    }

    /** Keeps the extra text the answer carried; false when it is there but no JSON. */
    public boolean applyExtraData(String extra) {
        this.extra = extra;
        if (extra == null || extra.length() == 0) {
            return true;
        }
        try {
            new JSONObject(extra);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The user of the answer signed in as the given account, or null when it names none. */
    public LoginResult toLoginResult(String account) {
        JSONObject user = user();
        AccountServer.Session session = user == null ? AccountServer.sessionOf(token) : null;
        if (session != null) {
            // an answer that names its user by the login token: the server's session of it
            try {
                user = AccountServer.user(session.account);
            } catch (Exception e) {
                return null;
            }
            cookies.put("Q", session.q);
            cookies.put("T", session.t);
        }
        if (user == null && qid == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.qid = user != null ? user.optString("qid", qid) : qid;
        result.u = user != null ? user.optString("username") : account;
        result.username = result.u;
        result.userName = result.u;
        result.iMG = result.u;
        result.iMH = user != null ? user.optString("nickname") : "";
        result.iMJ = user != null ? user.optString("head_pic") : "";
        result.iMN = user != null ? user.optString("mobile") : "";
        result.q = cookies.get("Q");
        result.t = cookies.get("T");
        result.account = account;
        result.loginAccount = account;
        return result;
    }

    public LoginResult login(String account) {
        return toLoginResult(account);
    }

    public LoginResult build(String account) {
        return toLoginResult(account);
    }
}
