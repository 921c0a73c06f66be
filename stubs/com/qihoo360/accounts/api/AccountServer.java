/*
 * Stand-in for the account server behind the 360 accounts API and the wukongtv account module,
 * which cannot be had: its records of the accounts (by phone number), the SMS codes sent to
 * numbers and the signed-in sessions (Q and T cookies), in this process only. A number signs in
 * with the last code sent to it (getSentCode tells it, as the phone would receive it); an unknown
 * number signing in by code gets a new account.
 */
package com.qihoo360.accounts.api;

import com.qihoo360.accounts.base.utils.Md5Utils;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountServer {

    /** One account. */
    public static class Account {
        public final String qid;
        public final String phone;
        public String username;
        public String nickname = "";
        public String avatar = "";
        /** The bound mobile (with country code), empty while none is bound. */
        public String mobile = "";
        /** The password as the client sends it (its MD5), null while none is set. */
        public String password;

        Account(String qid, String phone) {
            this.qid = qid;
            this.phone = phone;
            this.username = phone;
        }
    }

    /** A signed-in session: its cookies and account. */
    public static class Session {
        public final String q;
        public final String t;
        public final Account account;

        Session(String q, String t, Account account) {
            this.q = q;
            this.t = t;
            this.account = account;
        }
    }

    private static final Random RANDOM = new Random();
    private static final Map<String, Account> byPhone = new HashMap<String, Account>();
    private static final Map<String, String> sentCodes = new HashMap<String, String>();
    private static final Map<String, Session> sessions = new HashMap<String, Session>();

    /** Sends a new six-digit code to the number. */
    public static synchronized void sendCode(String phone) {
        sentCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** The code last sent to this number, as the phone would receive it; null if none. */
    public static synchronized String getSentCode(String phone) {
        return sentCodes.get(phone);
    }

    /** True once when the code is the one last sent to the number; the code is then used up. */
    public static synchronized boolean checkCode(String phone, String code) {
        String sent = sentCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            sentCodes.remove(phone);
            return true;
        }
        return false;
    }

    public static synchronized Account find(String phone) {
        return byPhone.get(phone);
    }

    /** The account of the number, made when there is none. */
    public static synchronized Account findOrCreate(String phone) {
        Account account = byPhone.get(phone);
        if (account == null) {
            account = new Account(qidOf(phone), phone);
            byPhone.put(phone, account);
        }
        return account;
    }

    private static Session current;

    /** Opens a session for the account; it is the client's current one until the next. */
    public static synchronized Session signIn(Account account) {
        Session session = new Session("q_" + account.qid + "_" + UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), account);
        sessions.put(session.q, session);
        current = session;
        return session;
    }

    /**
     * Binds the mobile to the account of the client's current session with the code last sent to
     * that mobile; the answer carries the user.
     */
    public static synchronized String bindMobile(String mobile, String code) {
        if (current == null) {
            return error(ERR_SESSION, "登录状态已失效，请重新登录");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("smscode", code);
        Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("Q", current.q);
        cookies.put("T", current.t);
        return call("CommonAccount.bindMobile", params, cookies);
    }

    /** The session of these cookies, or null when they sign nobody in. */
    public static synchronized Session session(String q, String t) {
        Session session = q == null ? null : sessions.get(q);
        return session != null && session.t.equals(t) ? session : null;
    }

    /** Error numbers of the server's answers. */
    public static final int ERR_PARAM = 1001;
    public static final int ERR_NO_ACCOUNT = 1037;
    public static final int ERR_SMS_CODE = 1351;
    public static final int ERR_SESSION = 155;
    public static final int ERR_WEAK_PWD = 1107;
    public static final int ERR_UNSUPPORTED = 1;
    public static final int ERR_PASSWORD = 5009;
    public static final int ERR_REGISTERED = 1106;

    /**
     * Signs in with the code last sent to the account or with its password (as typed): a wrong
     * code answers ERR_SMS_CODE, a wrong password or unknown account ERR_PASSWORD. An unknown
     * number signing in by code gets a new account. The answer carries the user and the cookies.
     */
    public static synchronized String login(String account, String secret) {
        try {
            if (account == null || secret == null) {
                return error(ERR_PARAM, "账号或密码不能为空");
            }
            if (checkCode(account, secret)) {
                Account signedIn = findOrCreate(account);
                return ok(new JSONObject().put("user", user(signedIn)), signIn(signedIn));
            }
            if (sentCodes.containsKey(account)) {
                return error(ERR_SMS_CODE, "短信验证码错误");
            }
            Account found = find(account);
            if (found != null && found.password != null && found.password.equals(Md5Utils.getMD5code(secret))) {
                return ok(new JSONObject().put("user", user(found)), signIn(found));
            }
            return error(ERR_PASSWORD, "账号或密码错误");
        } catch (Exception e) {
            return error(ERR_PARAM, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Registers the number with the code last sent to it and the password (as typed), then signs
     * it in: a wrong code answers ERR_SMS_CODE, a number that already has a password
     * ERR_REGISTERED.
     */
    public static synchronized String register(String account, String password, String code) {
        try {
            if (account == null || password == null || password.length() == 0) {
                return error(ERR_PARAM, "账号或密码不能为空");
            }
            Account found = find(account);
            if (found != null && found.password != null) {
                return error(ERR_REGISTERED, "该手机号已注册");
            }
            if (!checkCode(account, code)) {
                return error(ERR_SMS_CODE, "短信验证码错误");
            }
            Account created = findOrCreate(account);
            created.password = Md5Utils.getMD5code(password);
            return ok(new JSONObject().put("user", user(created)), signIn(created));
        } catch (Exception e) {
            return error(ERR_PARAM, String.valueOf(e.getMessage()));
        }
    }

    private static java.security.KeyPair rsaKeys;

    private static synchronized java.security.KeyPair rsaKeys() throws Exception {
        if (rsaKeys == null) {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsaKeys = generator.generateKeyPair();
        }
        return rsaKeys;
    }

    /** The server's RSA public key (X.509, Base64) that clients encrypt passwords with. */
    public static String publicKey() {
        try {
            return android.util.Base64.encodeToString(rsaKeys().getPublic().getEncoded(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** A value the client encrypted with publicKey(), decrypted; any other value as it is. */
    private static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, rsaKeys().getPrivate());
            return new String(cipher.doFinal(android.util.Base64.decode(value, android.util.Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The answer to a request the stand-in server does not offer. */
    public static String unavailable() {
        return error(ERR_UNSUPPORTED, "服务暂不可用");
    }

    private static String error(int errno, String errmsg) {
        try {
            return new JSONObject().put("errno", errno).put("errmsg", errmsg).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static String ok(JSONObject data, Session session) {
        try {
            JSONObject root = new JSONObject().put("errno", 0).put("errmsg", "");
            if (data != null) {
                root.put("data", data);
            }
            if (session != null) {
                root.put("cookie", new JSONObject().put("Q", session.q).put("T", session.t));
            }
            return root.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static JSONObject user(Account account) throws Exception {
        return new JSONObject().put("qid", account.qid).put("username", account.username)
                .put("nickname", account.nickname).put("head_pic", account.avatar)
                .put("mobile", account.mobile);
    }

    private static String param(Map<String, String> params, String... keys) {
        if (params == null) {
            return null;
        }
        for (String key : keys) {
            String value = params.get(key);
            if (value != null && value.length() > 0) {
                return value;
            }
        }
        return null;
    }

    /**
     * Answers one account API method (as JSON text) for the given parameters and cookies (Q, T):
     * sending SMS codes, binding or changing the bound mobile, resetting the password with an SMS
     * code, checking a password's strength, whether an account exists, and the signed-in user's
     * facts. Other methods answer that the service is not available.
     */
    public static synchronized String call(String method, Map<String, String> params, Map<String, String> cookies) {
        Session session = session(param(cookies, "Q"), param(cookies, "T"));
        if (session == null) {
            session = session(param(params, "Q"), param(params, "T"));
        }
        try {
            if ("CommonAccount.sendSmsCodeNew".equals(method)) {
                String account = param(params, "account", "mobile");
                if (account == null && session != null) {
                    account = session.account.phone;
                }
                if (account == null) {
                    return error(ERR_PARAM, "手机号不能为空");
                }
                sendCode(account);
                return ok(new JSONObject().put("vt", UUID.randomUUID().toString()), null);
            }
            if ("CommonAccount.bindMobile".equals(method) || "CommonAccount.modifyMobile".equals(method)) {
                if (session == null) {
                    return error(ERR_SESSION, "登录状态已失效，请重新登录");
                }
                String mobile = param(params, "mobile", "newmobile");
                if (mobile == null || !checkCode(mobile, param(params, "smscode"))) {
                    return error(ERR_SMS_CODE, "短信验证码错误");
                }
                session.account.mobile = mobile;
                return ok(new JSONObject().put("user", user(session.account)).put("Q", session.q)
                        .put("T", session.t), session);
            }
            if ("CommonAccount.findAccountPwd".equals(method)) {
                String account = param(params, "account");
                if (account == null && session != null) {
                    account = session.account.phone;
                }
                Account found = account == null ? null : find(account);
                if (found == null) {
                    return error(ERR_NO_ACCOUNT, "账号不存在");
                }
                if (!checkCode(account, param(params, "smscode"))) {
                    return error(ERR_SMS_CODE, "短信验证码错误");
                }
                found.password = param(params, "newpwd");
                Session signedIn = "1".equals(param(params, "autoLogin")) ? signIn(found) : null;
                return ok(new JSONObject().put("user", user(found)), signedIn);
            }
            if ("CommonAccount.checkWeakPwd".equals(method)) {
                String pwd = decrypt(param(params, "pwd", "password"));
                if (pwd == null || pwd.length() < 6) {
                    return error(ERR_WEAK_PWD, "密码过于简单");
                }
                return ok(null, null);
            }
            if ("CommonAccount.checkAccountExist".equals(method) || "CommonAccount.bindMobileCheck".equals(method)) {
                String account = param(params, "account", "mobile");
                boolean exists = false;
                if (account != null) {
                    for (Account a : byPhone.values()) {
                        if (account.equals(a.phone) || account.equals(a.mobile)) {
                            exists = true;
                        }
                    }
                }
                return ok(new JSONObject().put("exist", exists ? 1 : 0), null);
            }
            if ("UserIntf.checkAccount".equals(method)) {
                String account = param(params, "account");
                for (Account a : byPhone.values()) {
                    if (account != null && (account.equals(a.phone) || account.equals(a.mobile))) {
                        return ok(null, null);
                    }
                }
                return error(ERR_NO_ACCOUNT, "账号不存在");
            }
            if ("UserInfo.get".equals(method)) {
                if (session == null) {
                    return error(ERR_SESSION, "登录状态已失效，请重新登录");
                }
                return ok(new JSONObject().put("user", user(session.account)), null);
            }
        } catch (Exception e) {
            return error(ERR_PARAM, String.valueOf(e.getMessage()));
        }
        return unavailable();
    }

    /** The same number always gets the same qid. */
    private static String qidOf(String phone) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(phone.getBytes("UTF-8"));
            long id = 0;
            for (int i = 0; i < 4; i++) {
                id = (id << 8) | (digest[i] & 0xff);
            }
            return String.valueOf(id);
        } catch (Exception e) {
            return phone;
        }
    }
}
