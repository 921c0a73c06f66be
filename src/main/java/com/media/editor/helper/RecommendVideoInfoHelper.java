/*
 * Fetches one recommended video over HTTP and reports it to a VideoRecommendListener on the
 * activity's UI thread. loadRecommend checks connectivity and starts the request with a
 * RecommendResponseCallback. That callback stores the parsed VideoRecommend in recommendData and
 * posts RecommendDeliverRunnable, which converts it with toVideoListRecommend and calls onSuccess.
 * Every failure goes through notifyFailure, which posts FailureNotifyRunnable. The activity,
 * recommendData and listener fields are package-private so these helper classes can read and write
 * them directly.
 */
package com.media.editor.helper;

import android.app.Activity;

import com.media.editor.MediaApplication;
import com.media.editor.homepage.Clickparam;
import com.media.editor.homepage.Myshare;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.bean.VideoRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.listener.VideoRecommendListener;
import com.media.editor.util.NetworkUtil;

public class RecommendVideoInfoHelper {
    private final String TAG = "RecommendVideoInfoHelper";
    /**
     * When this is null, both notifyFailure and the response callback return without telling the
     * listener anything.
     */
    Activity activity;
    /**
     * Written by RecommendResponseCallback on each successful parse and read later on the UI
     * thread; each new response replaces the previous one.
     */
    VideoRecommend recommendData;
    /**
     * May be set after loadRecommend, since the runnables read it only when they run.
     */
    VideoRecommendListener listener;

    public RecommendVideoInfoHelper(Activity activity) {
        this.activity = activity;
    }

    // Converts the response bean into the list model; numeric fields that fail to parse are skipped.
    VideoListRecommend toVideoListRecommend(VideoRecommend videoRecommend) {
        if (videoRecommend == null) {
            return null;
        }
        VideoListRecommend videoListRecommend = new VideoListRecommend();

        VideoRecommend.InfoBean infoBean = videoRecommend.getInfo();
        if (infoBean != null) {
            // Each numeric field has its own try, so one bad value affects only that field. For
            // example, an id of "12a" throws NumberFormatException and id keeps its initial value,
            // while name, thumb and the rest are still copied.
            try {
                videoListRecommend.id = Integer.valueOf(infoBean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoListRecommend.name = infoBean.getName();
            videoListRecommend.thumb = infoBean.getThumb();
            // The same thumb value fills both thumb and showThumb.
            videoListRecommend.showThumb = infoBean.getThumb();
            videoListRecommend.url = infoBean.getUrl();
            videoListRecommend.duration = infoBean.getDuration();

            try {
                videoListRecommend.size = Long.valueOf(infoBean.getSize());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                videoListRecommend.like = Integer.valueOf(infoBean.getLike());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                videoListRecommend.width = Integer.valueOf(infoBean.getWidth());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                videoListRecommend.height = Integer.valueOf(infoBean.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }

            videoListRecommend.comment = infoBean.getComment();
            videoListRecommend.liked = infoBean.isLiked();
            videoListRecommend.qid = infoBean.getQid();
            videoListRecommend.nickname = infoBean.getNickname();
            videoListRecommend.avatar = infoBean.getAvatar();
            // addtime and like_count are not taken from the response; they are set to empty
            // strings.
            videoListRecommend.addtime = "";

            try {
                videoListRecommend.pnum = Long.valueOf(infoBean.getPnum());
            } catch (Exception e) {
                e.printStackTrace();
            }

            videoListRecommend.pnumformat = infoBean.getPnumformat();
            videoListRecommend.like_count = "";
            videoListRecommend.sec = infoBean.getSec();

            VideoRecommend.InfoBean.ClickparamBean clickparamBean = infoBean.getClickparam();
            // Only categoryId and templateId are copied into a new Clickparam; without a
            // clickparam bean the field stays unset.
            if (clickparamBean != null) {
                Clickparam clickparam = new Clickparam();
                clickparam.categoryId = clickparamBean.categoryId;
                clickparam.templateId = clickparamBean.templateId;
                videoListRecommend.clickparam = clickparam;
            }
            // templatetype is fixed at 1 for every converted item, whatever the response holds.
            videoListRecommend.templatetype = 1;
            try {
                videoListRecommend.userv = Integer.valueOf(infoBean.getUserv());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        VideoRecommend.ShareBean shareBean = videoRecommend.getShare();
        // Share data is copied independently of info, so a response with only a share block still
        // yields an object that carries the share and otherwise unset video fields.
        if (shareBean != null) {
            Myshare myshare = new Myshare();
            myshare.thumbImg = shareBean.getThumbImg();
            myshare.titleStr = shareBean.getTitleStr();
            myshare.desStr = shareBean.getDesStr();
            myshare.urlStr = shareBean.getUrlStr();
            videoListRecommend.share = myshare;
        }
        return videoListRecommend;
    }

    final void notifyFailure(int code, String errMsg) {
        // Without an activity there is no UI thread to post to, so the failure is dropped.
        if (activity == null) {
            return;
        }
        // Posting through runOnUiThread means onFailure always runs on the UI thread, whichever
        // thread called this method.
        activity.runOnUiThread(new FailureNotifyRunnable(this, code, errMsg));
    }

    public void setListener(VideoRecommendListener listener) {
        this.listener = listener;
    }

    public void loadRecommend(String url) {
        // Connectivity is checked against the application context before any request; when
        // offline, code -1 is reported through the same UI-thread path as other failures.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            notifyFailure(-1, "network not connected");
            return;
        }
        // Each call creates its own callback, but all of them share recommendData, so a queued
        // delivery sends whichever response was parsed most recently at the time it runs.
        BaseHttp.request(activity, url, new RecommendResponseCallback(this));
    }
}
