/*
 * Stand-in for the wukongtv account module's request layer (LoginCache), whose account server
 * cannot be had. It answers like that server, from the shared AccountServer stand-in:
 * requestSmsCode "sends" a six-digit code (AccountServer.getSentCode tells it), smsLogin signs in
 * with the last code sent to that number and stores the session in UserManager before it answers,
 * and
 * fetchCaptcha hands out a captcha picture whose answer getCaptchaAnswer tells. A wrong or missing
 * code answers error 5012, a wrong captcha answer 5011. Answers come on the main thread.
 */
package com.solradex.wukongtv.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.accounts.api.AccountServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginCache {

    /** Told how a sign-in ended; onSuccess gets the server's answer. */
    public interface LoginResultListener {
        void error(int code, String errStr);

        void onSuccess(String jsonStr);
    }

    /** Told of a new captcha: its token and picture. */
    public interface CaptchaListener {
        void onError(String errStr);

        void onSuccess(String token, byte[] imgData);
    }

    /** Told whether an SMS code was sent. */
    public interface SmsCodeListener {
        void onError(int code, String errStr);

        void onSuccess();
    }

    public static final int ERROR_CAPTCHA = 5011;
    public static final int ERROR_SMS_CODE = 5012;
    public static final int ERROR_PHONE = 5013;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Random RANDOM = new Random();
    private static final Map<String, String> captchaAnswers = new HashMap<String, String>();

    /** The answer to the captcha with this token. */
    public static synchronized String getCaptchaAnswer(String token) {
        return captchaAnswers.get(token);
    }

    public static void fetchCaptcha(Context context, final CaptchaListener listener) {
        final String token = UUID.randomUUID().toString();
        final String answer = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (LoginCache.class) {
            captchaAnswers.put(token, answer);
        }
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(28);
        canvas.drawText(answer, 10, 30, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token, png);
            }
        });
    }

    private static boolean captchaWrong(String captchaToken, String captchaCode) {
        if (TextUtils.isEmpty(captchaToken)) {
            return false;
        }
        String answer = getCaptchaAnswer(captchaToken);
        return answer == null || !answer.equals(captchaCode);
    }

    public static void requestSmsCode(Context context, final String phone, String type, String captchaToken,
                                      String captchaCode, final SmsCodeListener listener) {
        final int error;
        final String message;
        if (TextUtils.isEmpty(phone) || !phone.matches("^1\\d{10}$")) {
            error = ERROR_PHONE;
            message = "手机号格式错误";
        } else if (captchaWrong(captchaToken, captchaCode)) {
            error = ERROR_CAPTCHA;
            message = "图片验证码错误";
        } else {
            error = 0;
            message = null;
            AccountServer.sendCode(phone);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(error, message);
                }
            }
        });
    }

    public static void smsLogin(final Context context, final String phone, String smsCode, String captchaToken,
                                String captchaCode, final LoginResultListener listener) {
        final int error;
        final String message;
        String answer = null;
        if (captchaWrong(captchaToken, captchaCode)) {
            error = ERROR_CAPTCHA;
            message = "图片验证码错误";
        } else if (!AccountServer.checkCode(phone, smsCode)) {
            error = ERROR_SMS_CODE;
            message = "短信验证码错误";
        } else {
            error = 0;
            message = null;
            AccountServer.Session session = AccountServer.signIn(AccountServer.findOrCreate(phone));
            try {
                JSONObject data = new JSONObject();
                data.put("qid", session.account.qid);
                data.put("q", session.q);
                data.put("t", session.t);
                data.put("username", session.account.username);
                data.put("nickname", session.account.nickname);
                data.put("avatar", session.account.avatar);
                JSONObject root = new JSONObject();
                root.put("errno", 0);
                root.put("data", data);
                answer = root.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String json = answer;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    UserManager.getInstance(context).handleLoginResponse(json);
                    listener.onSuccess(json);
                } else {
                    listener.error(error, message);
                }
            }
        });
    }
}
