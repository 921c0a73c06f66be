// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside share SDK). The SDK cannot
// run here: a share is handed to the Douyin app as a send intent with the media files, and
// nothing is sent (false) when the app is not installed. Authorization needs the Douyin app's
// sign-in, which cannot be had, so it is refused (false).
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.aweme.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;

public class DouYinOpenApi {

    static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled() {
        return AppUtil.isAppInstalled(activity, DOUYIN_PACKAGE);
    }

    public boolean isAppSupportShare() {
        return isAppInstalled();
    }

    /** Sends the request's media to the Douyin app; false when it is not installed or has nothing to send. */
    public boolean share(Share.Request request) {
        if (!isAppInstalled() || request.mMediaContent == null) {
            return false;
        }
        Object media = request.mMediaContent.mMediaObject;
        ArrayList<String> paths;
        String type;
        if (media instanceof VideoObject) {
            paths = ((VideoObject) media).mVideoPaths;
            type = "video/*";
        } else if (media instanceof ImageObject) {
            paths = ((ImageObject) media).mImagePaths;
            type = "image/*";
        } else {
            return false;
        }
        if (paths == null || paths.isEmpty()) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(type);
        intent.setPackage(DOUYIN_PACKAGE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Douyin sign-in cannot be had here: always refused. */
    public boolean authorize(Authorization.Request request) {
        return false;
    }
}
