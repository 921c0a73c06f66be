/*
 * Stand-in for the app's own API server, the my page's part: a user's works and likes, the
 * ticket offer, the VIP plans and activation codes, the credit profile and tasks, the messages sent from a
 * computer and the publish platforms. Hooked into ApiServerStandIn.answer().
 */
package com.media.editor.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The my page's API paths, answered in the forms the code parses. Activation codes are refused
 * unless a test issued them ({@link #issueActivationCode}); a redeemed one makes its user VIP for
 * a period, which the VIP state answers tell. The plans are served, buying them is the payment
 * stand-in's (unpaid).
 */
public final class MyAnswers {
    /** Codes a test handed out; every other code is unknown to the server. */
    private static final Set<String> ISSUED_CODES = ConcurrentHashMap.newKeySet();
    /** The end (seconds) of each user's VIP period that a redeemed code gave, by qid. */
    private static final Map<String, Long> VIP_UNTIL = new ConcurrentHashMap<>();
    /** The days of VIP an activation code gives. */
    private static final int CODE_DAYS = 30;
    /** The messages sent from a computer, by id, until deleted. */
    private static final Map<String, String> PC_MESSAGES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The videos uploaded to the feed, oldest first: each its uploader's qid, its id, its title, its address and its cover's. */
    private static final java.util.List<String[]> UPLOADS = new java.util.concurrent.CopyOnWriteArrayList<>();

    static {
        PC_MESSAGES.put("201", "Stand-in clip from PC");
        PC_MESSAGES.put("202", "Second clip from PC");
    }

    /** The signed-in user's credits: spent on unlocks (task 14), earned by the other tasks. */
    private static final java.util.concurrent.atomic.AtomicInteger CREDITS = new java.util.concurrent.atomic.AtomicInteger(120);
    /** The credits a reward-ad unlock costs instead. */
    static final int UNLOCK_PRICE = 30;
    /** The credit task that spends credits on an unlock. */
    private static final int TASK_UNLOCK = 14;
    /** The credit task that removes the watermark, at the profile's water_mark_consume. */
    private static final int TASK_WATERMARK = 9;
    static final int WATERMARK_PRICE = 50;

    private MyAnswers() {
    }

    /** Lets a test's own call issue one activation code (the server knows no other). */
    public static void issueActivationCode(String code) {
        ISSUED_CODES.add(code);
    }

    /** Lets a test's own call send a video from a computer: the messages list it from then on. */
    public static void sendFromComputer(String id, String title) {
        PC_MESSAGES.put(id, title);
    }

    static String answer(String path, String query) {
        String base = ApiServerStandIn.baseUrl;
        switch (path) {
            case "user/works":
                return ApiServerStandIn.ok(works(ApiServerStandIn.param(query, "qid"), false));
            case "video/mypage":
                // the signed-in user's productions: the videos they uploaded to the feed
                return ApiServerStandIn.ok(uploads(user(query)));
            case "user/likes":
                return ApiServerStandIn.ok(works(ApiServerStandIn.param(query, "qid"), true));
            case "user/ticket":
                return ApiServerStandIn.ok("{\"title\":\"Stand-in ticket\",\"desc\":\"A ticket for new users\","
                        + "\"button_word\":\"Get\",\"button_jump\":\"login\",\"chain_word\":\"Rules\",\"chain_jump\":\""
                        + base + "files/ticket.html\",\"primaryId\":1}");
            case "vip/status":
            case "vip/info":
            case "vip/sign":
                return ApiServerStandIn.ok("{" + vipState(query) + "}");
            case "vip/products":
                // the plans on sale, with the user's state
                return ApiServerStandIn.ok("{" + vipState(query) + ",\"list\":["
                        + plan(1, "Monthly", "15", 1, 0) + "," + plan(2, "Yearly", "128", 0, 1) + ","
                        + plan(3, "Quarterly", "38", 0, 0) + "]}");
            case "vip/buy":
            case "vip/buy2":
                // an order for the chosen plan; paying it is the pay app's (stand-in: unpaid)
                return ApiServerStandIn.ok("{\"order_id\":\"" + ApiServerStandIn.requests().size() + "\",\"prod_id\":\""
                        + ApiServerStandIn.param(query, "prod_id") + "\",\"plat\":\"" + ApiServerStandIn.param(query, "plat")
                        + "\"}");
            case "vip/code":
                String code = ApiServerStandIn.param(query, "code");
                if (ISSUED_CODES.remove(code)) {
                    // its days are added to the end of a period still running, else counted from now
                    VIP_UNTIL.merge(user(query), System.currentTimeMillis() / 1000 + CODE_DAYS * 86400L,
                            (end, fromNow) -> Math.max(end, System.currentTimeMillis() / 1000) + CODE_DAYS * 86400L);
                    return ApiServerStandIn.ok("{\"type\":\"activecode\"}");
                }
                return "{\"errno\":102003,\"errmsg\":\"激活码无效\",\"data\":{}}";
            case "credit/profile":
                return ApiServerStandIn.ok("{\"qid\":\"\",\"total_score\":\"" + CREDITS.get() + "\",\"is_today_signin\":0,"
                        + "\"incentive_video_score\":" + UNLOCK_PRICE + ","
                        + "\"today_signin_score\":10,\"is_never_signin\":1,\"is_never_make_video\":1,"
                        + "\"first_make_video\":\"0\",\"first_make_video_score\":50,\"make_video_score\":10,"
                        + "\"share_video_score\":10,\"water_mark_consume\":" + WATERMARK_PRICE + ",\"trans_subtitle_consume\":20,"
                        + "\"remain_frequency_make_video\":3,\"remain_frequency_share_video\":3,"
                        + "\"make_course_score\":20,\"remain_frequency_make_course\":0,"
                        + "\"share_course_score\":10,\"remain_frequency_share_course\":3}");
            case "credit/score": {
                // a credit task done: an unlock spends its score, a watermark removal its price, refused when the credits don't cover it
                int task = Integer.parseInt(ApiServerStandIn.param(query, "cheat_id"));
                int score = Integer.parseInt(ApiServerStandIn.param(query, "score"));
                if (task == TASK_UNLOCK || task == TASK_WATERMARK) {
                    int price = task == TASK_WATERMARK ? WATERMARK_PRICE : score;
                    if (CREDITS.addAndGet(-price) < 0) {
                        CREDITS.addAndGet(price);
                        return "{\"errno\":104001,\"errmsg\":\"not enough credits\",\"data\":{}}";
                    }
                } else {
                    CREDITS.addAndGet(Math.max(score, 0));
                }
                return ApiServerStandIn.ok("{\"cheat_id\":" + task + ",\"score\":" + score + ",\"qid\":\"\","
                        + "\"remain_times\":0,\"tips\":\"\"}");
            }
            case "message/list":
                if (!"4".equals(ApiServerStandIn.param(query, "type"))) {
                    return ApiServerStandIn.ok("[]");
                }
                return ApiServerStandIn.ok(pcMessages(base));
            case "message/delete":
                PC_MESSAGES.remove(ApiServerStandIn.param(query, "id"));
                return ApiServerStandIn.ok("{}");
            case "upload/video":
                // the feed's new video: its address, its id and the share texts of its page (the page's
                // address names the id as the share panel cuts it: "id=<id>")
                int id = ApiServerStandIn.requests().size();
                String url = ApiServerStandIn.keepUpload(String.valueOf(id));
                UPLOADS.add(new String[] {user(query), String.valueOf(id), ApiServerStandIn.param(query, "title"), url,
                        ApiServerStandIn.param(query, "thumb")});
                return ApiServerStandIn.ok("{\"url\":\"" + url + "\",\"data\":[{\"id\":" + id
                        + "}],\"share\":{\"title\":\"" + ApiServerStandIn.param(query, "title") + "\",\"desc\":\"Stand-in\","
                        + "\"url\":\"" + base + "video?id=" + id + "\",\"thumbimage\":\"" + base + "files/thumb.png\"}}");
            case "upload/types":
                // the video categories of each publish platform
                StringBuilder types = new StringBuilder("{");
                for (String platform : new String[] {"toutiao", "youku", "iqiyi", "baijiahao", "uc", "penguin"}) {
                    types.append(types.length() > 1 ? "," : "").append('"').append(platform)
                            .append("\":[{\"name\":\"Life\",\"type\":\"1\"},{\"name\":\"Travel\",\"type\":\"2\"}]");
                }
                return ApiServerStandIn.ok(types.append('}').toString());
            case "publish/platforms":
                return ApiServerStandIn.ok("[{\"name\":\"ugc\"},{\"name\":\"toutiao\"},{\"name\":\"iqiyi\"}]");
            default:
                return null;
        }
    }

    /**
     * The user of a request: the account of its Q (the query's or the cookie's), else the Q itself.
     */
    private static String user(String query) {
        String q = ApiServerStandIn.param(query, "Q");
        com.qihoo360.accounts.api.AccountServer.Session session = com.qihoo360.accounts.api.AccountServer.sessionOf(q);
        if (session != null) {
            return session.account.qid;
        }
        // a session opened under another test sandbox's account stand-in: its token names the account
        String[] token = q.split("_");
        return token.length == 3 && token[0].equals("q") ? token[1] : q;
    }

    /**
     * The user's VIP fields: the period a redeemed code gave (none: not VIP; payment is the pay
     * app's, which answers unpaid).
     */
    private static String vipState(String query) {
        Long until = VIP_UNTIL.get(user(query));
        return "\"expire_time\":" + (until == null ? 0 : until) + ",\"has_try\":0,\"overdue\":0,\"pay_type\":0,"
                + "\"pend_time\":0,\"resttime\":0,\"sign_status\":0,\"promo_type\":0";
    }

    private static String plan(int id, String title, String price, int renews, int selected) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"sub_title\":\"Stand-in plan\",\"price\":\"" + price
                + "\",\"continue_price\":\"" + price + "\",\"continue_flg\":" + renews + ",\"selected\":" + selected
                + ",\"recommend_tip\":\"\",\"title_now_price\":\"" + price + "\",\"title_orig_price\":\"" + price
                + "\",\"title_continue_price\":\"" + price + "\",\"pay_type\":0}";
    }

    /** The videos the user uploaded to the feed, newest first, as works. */
    private static String uploads(String qid) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = UPLOADS.size() - 1; i >= 0; i--) {
            String[] upload = UPLOADS.get(i);
            if (upload[0].equals(qid)) {
                work(sb.append(sb.length() > 1 ? "," : ""), upload[1], qid, upload[2], 1700000000L + i, false,
                        upload[4], upload[3]).append('}');
            }
        }
        return sb.append(']').toString();
    }

    /** Two videos of the user (or two they liked), newest first. */
    private static String works(String qid, boolean likes) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= 2; i++) {
            String id = (likes ? "8" : "9") + i;
            if (i > 1) {
                sb.append(',');
            }
            work(sb, id, likes ? "liked_author" : qid, (likes ? "Liked video " : "Work ") + i, 1700000000L - i * 86400L, likes,
                    ApiServerStandIn.baseUrl + "files/thumb.png", ApiServerStandIn.baseUrl + "files/video.mp4")
                    .append(likes ? ",\"likeTime\":\"2023-11-1" + i + "\"" : "").append('}');
        }
        return sb.append(']').toString();
    }

    /** A work's fields (its object left open) with its cover and video addresses, a published one with the platforms it went to. */
    private static StringBuilder work(StringBuilder sb, String id, String qid, String title, long time, boolean liked,
                                      String thumb, String video) {
        return sb.append("{\"id\":\"").append(id).append("\",\"qid\":\"").append(qid)
                .append("\",\"nickname\":\"Stand-in author\",\"v_title\":\"")
                .append(title).append("\",\"v_thumb_url\":\"").append(thumb).append("\",\"v_url\":\"")
                .append(video).append("\",\"duration\":\"1\",\"uni\":\"")
                .append(id).append("\",\"update_time\":\"").append(time)
                .append("\",\"like\":\"3\",\"comment\":\"1\",\"pnum\":\"10\",\"v_status\":\"1\"")
                // the platforms it went to, with each one's publish state
                .append(liked ? "" : ",\"ch\":\"ugc,toutiao\",\"publish\":\"{\\\"ugc\\\":{\\\"v_status\\\":\\\"2\\\"},"
                            + "\\\"toutiao\\\":{\\\"v_status\\\":\\\"1\\\"}}\"");
    }

    private static String pcMessages(String base) {
        StringBuilder sb = new StringBuilder("[");
        synchronized (PC_MESSAGES) {
            for (Map.Entry<String, String> e : PC_MESSAGES.entrySet()) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append("{\"id\":\"").append(e.getKey()).append("\",\"title\":\"").append(e.getValue())
                        .append("\",\"url\":\"").append(base).append("files/pc_").append(e.getKey())
                        .append(".mp4\",\"thumb_url\":\"").append(base).append("files/thumb.png\"}");
            }
        }
        return sb.append(']').toString();
    }
}
