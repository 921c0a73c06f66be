package com.media.editor.fragment;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.scan.MediaBean;
import com.media.editor.video.manager.ImageToVideoController;

import java.util.List;

/**
 * Turns the picked images into videos; when done, the loading dialog closes and the picker goes
 * on with the list.
 */
class ImageToVideoCallback extends ImageToVideoController {
    final Fragment_SelectItems owner;
    final List<MediaBean> resultList;

    ImageToVideoCallback(Fragment_SelectItems owner, List<MediaBean> mediaList, List<MediaBean> resultList) {
        super(mediaList);
        this.owner = owner;
        this.resultList = resultList;
    }

    @Override
    public void onGenCompleted() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
            }
            owner.jumpToNext(resultList);
        });
    }
}
