/*
 * Stand-in for the account server behind the 360 accounts API and the wukongtv account module,
 * which cannot be had: its records of the accounts (by phone number or registered email), the
 * SMS and email codes sent to numbers and addresses, the signed-in sessions (Q and T cookies) and
 * the sign-in QR codes, in this process only. A number signs in with the last code sent to it
 * (getSentCode tells it, as the phone or mailbox would receive it); an unknown number signing in
 * by code gets a new account.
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
        /** The login email, empty while none is bound. */
        public String email = "";
        /** The password as the client sends it (its MD5), null while none is set. */
        public String password;

        Account(String qid, String phone) {
            this.qid = qid;
            this.phone = phone;
            this.username = phone;
            if (phone.contains("@")) {
                email = phone;
            }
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

    /** The account of the number, or of the login email. */
    public static synchronized Account find(String phone) {
        Account account = byPhone.get(phone);
        if (account == null && phone != null && phone.contains("@")) {
            for (Account a : byPhone.values()) {
                if (phone.equalsIgnoreCase(a.email)) {
                    return a;
                }
            }
        }
        return account;
    }

    /** The number the account's codes go to: its bound mobile, else its number. */
    private static String secureMobile(Account account) {
        return account.mobile.length() > 0 ? account.mobile : account.phone;
    }

    /** The sign-in QR codes shown to other devices: code to the qid that scanned ("" before). */
    private static final Map<String, String> qrScanned = new HashMap<String, String>();
    /** The QR codes signed in: code to qid. */
    private static final Map<String, String> qrSignedIn = new HashMap<String, String>();

    /** A new sign-in QR code, as a web page would show it to be scanned. */
    public static synchronized String newQrCode() {
        String code = UUID.randomUUID().toString();
        qrScanned.put(code, "");
        return code;
    }

    /** The qid the QR code signed in, null while it signed in nobody. */
    public static synchronized String qrCodeSignedIn(String code) {
        return qrSignedIn.get(code);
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
    public static final int ERR_EMAIL_CODE = 1352;
    public static final int ERR_EMAIL_USED = 1108;
    public static final int ERR_QRCODE_EXPIRED = 1020202;
    public static final int ERR_QRCODE_USED = 1020203;
    public static final int ERR_QRCODE_SESSION = 1042;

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

    /** The session whose login token (its Q) this is, or null. */
    public static synchronized Session sessionOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** An answer that opens a session carries its login token and secret (Q and T) in its data. */
    private static String ok(JSONObject data, Session session) {
        try {
            JSONObject root = new JSONObject().put("errno", 0).put("errmsg", "");
            if (data != null && session != null) {
                data.put("qid", session.account.qid).put("token", session.q).put("secret", session.t);
            }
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

    /** The user facts of the account, as the answers carry them. */
    public static JSONObject user(Account account) throws Exception {
        return new JSONObject().put("qid", account.qid).put("username", account.username)
                .put("nickname", account.nickname).put("head_pic", account.avatar)
                .put("mobile", account.mobile).put("loginemail", account.email);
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
     * sending SMS and email codes, binding or changing the bound mobile and the login email,
     * checking the code of the secure mobile, resetting the password with an SMS or email code,
     * checking a password's strength, whether an account exists, the signed-in user's facts and nickname, and
     * scanning and signing in a QR code. Other methods answer that the service is not available.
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
                    account = secureMobile(session.account);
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
                int taken = mobileStatus(mobile, session.account, true);
                if (taken == 1 || taken == 3 && !"2".equals(param(params, "force_bind"))) {
                    return error(ERR_REGISTERED, "该手机号已绑定其他帐号");
                }
                if (mobile == null || !checkCode(mobile, param(params, "smscode"))) {
                    return error(ERR_SMS_CODE, "短信验证码错误");
                }
                session.account.mobile = mobile;
                return ok(new JSONObject().put("user", user(session.account)).put("Q", session.q)
                        .put("T", session.t), session);
            }
            if ("CommonAccount.findAccountPwd".equals(method)) {
                // by an SMS code to the number, or an email code (emailcode) to the login email
                boolean byEmail = param(params, "emailcode") != null;
                String account = param(params, "account");
                Account found = account != null ? find(account) : session != null ? session.account : null;
                if (found == null) {
                    return error(ERR_NO_ACCOUNT, "账号不存在");
                }
                String to = byEmail ? found.email : account != null ? account : secureMobile(found);
                if (!checkCode(to, param(params, "smscode", "emailcode"))) {
                    return byEmail ? error(ERR_EMAIL_CODE, "邮箱验证码错误") : error(ERR_SMS_CODE, "短信验证码错误");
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
            if ("CommonAccount.bindMobileCheck".equals(method)) {
                // 0 free, 1 bound to another account, 3 (with its tips) another account's login
                // number, which a client that offers multi-bind may bind as well
                int status = mobileStatus(param(params, "mobile"), session == null ? null : session.account,
                        "1".equals(param(params, "multi_bind")));
                JSONObject data = new JSONObject().put("status", status);
                if (status == 3) {
                    data.put("show_tips", 1).put("tips", "该手机号已是其他帐号的登录手机号$$绑定后两个帐号都可用它登录");
                }
                return data.put("errno", 0).put("errmsg", "").toString();
            }
            if ("CommonAccount.checkAccountExist".equals(method)) {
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
            if ("CommonAccount.sendCodeByEmail".equals(method)) {
                // condition 1: to the signed-in account's login email; else to the one given
                String email = "1".equals(param(params, "condition")) ? null : param(params, "email", "account");
                if (email == null && session != null) {
                    email = session.account.email;
                }
                if (email == null || !email.contains("@")) {
                    return error(ERR_PARAM, "邮箱格式错误");
                }
                sendCode(email);
                return ok(new JSONObject().put("vt", UUID.randomUUID().toString()), null);
            }
            if ("CommonAccount.bindEmail".equals(method) || "CommonAccount.modifyLoginEmail".equals(method)) {
                if (session == null) {
                    return error(ERR_SESSION, "登录状态已失效，请重新登录");
                }
                String email = param(params, "bindEmail", "loginEmail");
                Account owner = email == null ? null : find(email);
                if (owner != null && owner != session.account) {
                    return error(ERR_EMAIL_USED, "该邮箱已被使用");
                }
                if (email == null || !checkCode(email, param(params, "emscode"))) {
                    return error(ERR_EMAIL_CODE, "邮箱验证码错误");
                }
                session.account.email = email;
                return ok(new JSONObject().put("user", user(session.account)).put("qid", session.account.qid)
                        .put("Q", session.q).put("T", session.t), session);
            }
            if ("CommonAccount.checkSecWay".equals(method)) {
                // the code sent to the account's secure mobile (or its login email, vtype
                // loginEmail), before a change of it
                if (session == null) {
                    return error(ERR_SESSION, "登录状态已失效，请重新登录");
                }
                boolean byEmail = "loginEmail".equals(param(params, "vtype"));
                if (!checkCode(byEmail ? session.account.email : secureMobile(session.account), param(params, "vc"))) {
                    return byEmail ? error(ERR_EMAIL_CODE, "邮箱验证码错误") : error(ERR_SMS_CODE, "短信验证码错误");
                }
                return ok(new JSONObject().put("vt", UUID.randomUUID().toString()), null);
            }
            if ("CommonAccount.scanQrcodeOK".equals(method) || "CommonAccount.upLoginQrcodeInfo".equals(method)) {
                // a QR code shown elsewhere: scanned by a signed-in account, then signed in by it
                if (session == null || !session.account.qid.equals(param(params, "qid"))) {
                    return error(ERR_QRCODE_SESSION, "登录状态已失效，请重新登录");
                }
                String code = param(params, "code");
                String scannedBy = code == null ? null : qrScanned.get(code);
                if (scannedBy == null) {
                    return error(ERR_QRCODE_EXPIRED, "二维码已过期");
                }
                if ("CommonAccount.scanQrcodeOK".equals(method)) {
                    if (scannedBy.length() > 0) {
                        return error(ERR_QRCODE_USED, "二维码已被使用");
                    }
                    qrScanned.put(code, session.account.qid);
                } else {
                    if (!scannedBy.equals(session.account.qid)) {
                        return error(ERR_QRCODE_USED, "二维码已被使用");
                    }
                    qrScanned.remove(code);
                    qrSignedIn.put(code, session.account.qid);
                }
                return ok(null, null);
            }
            if ("UserIntf.modifyNickName".equals(method)) {
                if (session == null) {
                    return error(ERR_SESSION, "登录状态已失效，请重新登录");
                }
                String nickname = param(params, "nickname");
                if (nickname == null || nickname.trim().isEmpty()) {
                    return error(ERR_PARAM, "昵称不能为空");
                }
                session.account.nickname = nickname;
                return ok(new JSONObject().put("user", user(session.account)), session);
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

    /**
     * Whether the mobile may be bound to the account: 0 free (or the account's own), 1 bound to
     * another account, 3 another account's login number (1 when multi-bind is not offered).
     */
    private static int mobileStatus(String mobile, Account account, boolean multiBind) {
        for (Account a : byPhone.values()) {
            if (a == account || mobile == null) {
                continue;
            }
            if (mobile.equals(a.mobile)) {
                return 1;
            }
            if (mobile.equals(a.phone)) {
                return multiBind ? 3 : 1;
            }
        }
        return 0;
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
