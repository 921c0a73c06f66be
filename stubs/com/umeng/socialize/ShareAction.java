// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK). The SDK cannot run
// here, so a share is handed on as a plain text intent (title, description, link) to the
// platform's app, or to the share sheet for MORE; when the platform's app is missing the listener
// gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMShareListener listener;
    private UMWeb web;
    private UMImage image;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Hands the share on; the listener hears onStart, then onResult or onError on the main thread. */
    public void share() {
        final SHARE_MEDIA target = platform;
        if (listener != null) {
            listener.onStart(target);
        }
        Throwable error = null;
        if (!UMShareAPI.get(activity).isInstall(activity, target)) {
            error = new IllegalStateException("app for " + target + " not installed");
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText());
            if (web != null && !TextUtils.isEmpty(web.getTitle())) {
                intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
            try {
                if (target.getPackageName() != null) {
                    intent.setPackage(target.getPackageName());
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(Intent.createChooser(intent, null));
                }
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        if (listener == null) {
            return;
        }
        final UMShareListener callback = listener;
        final Throwable failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onError(target, failure);
                } else {
                    // In this stub onResult comes as soon as the intent starts, and onCancel is
                    // never called, unlike the Umeng SDK, which reports how the share ended, a
                    // cancel included.
                    callback.onResult(target);
                }
            }
        });
    }

    private String shareText() {
        StringBuilder sb = new StringBuilder();
        if (web != null) {
            append(sb, web.getTitle());
            append(sb, web.getDescription());
        }
        append(sb, text);
        if (web != null) {
            append(sb, web.getUrl());
        } else if (image != null) {
            // Only the image's url is added to the text, and a resource image adds nothing; the
            // Umeng SDK sends the image itself.
            append(sb, image.getUrl());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }
}
