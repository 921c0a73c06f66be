/*
 * Stand-in for the account server's records behind the 360 accounts API and the wukongtv account
 * module, which cannot be had: the accounts (by phone number), the SMS codes sent to numbers and
 * the signed-in sessions (Q and T cookies). It lives in this process only. Numbers sign in with
 * the last code sent to them (getSentCode tells it, as the phone would receive it) or with their
 * password once one is set; an unknown number signing in by code gets a new account.
 */
package com.qihoo360.accounts.api;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountStore {

    /** One account. */
    public static class Account {
        public final String qid;
        public final String phone;
        public String username;
        public String nickname = "";
        public String avatar = "";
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

    /** Opens a session for the account. */
    public static synchronized Session signIn(Account account) {
        Session session = new Session("q_" + account.qid + "_" + UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), account);
        sessions.put(session.q, session);
        return session;
    }

    /** The session of these cookies, or null when they sign nobody in. */
    public static synchronized Session session(String q, String t) {
        Session session = q == null ? null : sessions.get(q);
        return session != null && session.t.equals(t) ? session : null;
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
