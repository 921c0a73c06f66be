/*
 * Stand-in for the 360 accounts API's captcha request. The account server cannot be had: a
 * picture of four digits is drawn here (its id is its text), and the callback hears it on the
 * main thread under all its names. fetch, request and send are one call.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class CaptchaRequest {

    private static final Random RANDOM = new Random();
    private final CaptchaCallback callback;

    public CaptchaRequest(Context context, ApiConfig config, CaptchaCallback callback) {
        this.callback = callback;
    }

    public void fetch() {
        String answer = String.format("%04d", RANDOM.nextInt(10000));
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(28);
        canvas.drawText(answer, 10, 30, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        final CaptchaImage image = new CaptchaImage(out.toByteArray(), answer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(image);
                callback.onCaptchaSuccess(image);
                callback.onCaptchaPass(image);
                callback.onAuth(image);
                callback.onLoginSuccess(image);
                callback.onVerifySuccess(image);
            }
        });
    }

    public void request() {
        fetch();
    }

    public void send() {
        fetch();
    }
}
