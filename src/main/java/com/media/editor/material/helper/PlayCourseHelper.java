/*
 * Loads the play course list from the server and converts its entries into VideoListRecommend
 * items. loadCourses stores the caller's callback in the shared singleton, checks the network and
 * starts the request. PlayCourseResponseCallback parses the reply through parseCourse and reports
 * success to the callback it captured. Errors from every path go through handleError to whichever
 * callback the singleton holds at that moment, so after reset they reach no one. The static
 * converter does not depend on the request flow.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.callback.PlayCourseCallback;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayCourseHelper {
    private static final String TAG = "PlayCourseHelper";
    /**
     * Directory that the response callback writes the raw reply into after a successful parse.
     */
    protected String cacheDir = MaterialPaths.cacheDir;
    private PlayCourseCallback callback;
    /**
     * Created on the first getInstance call and shared by all callers, so the callback field
     * belongs to the most recent loadCourses call.
     */
    private static PlayCourseHelper instance;

    public static PlayCourseHelper getInstance() {
        if (instance == null) {
            instance = new PlayCourseHelper();
        }
        return instance;
    }

    /** Drops the callback of the last load, so a closed page gets no late result. */
    public void reset() {
        callback = null;
    }

    /**
     * Requests the play course list; the result is passed to the callback.
     */
    public void loadCourses(Fragment fragment, PlayCourseCallback callback) {
        // The callback is stored before the network check so that the offline error (code -1)
        // reaches it through handleError. The request also receives its own copy, which it uses
        // for success even after reset.
        this.callback = callback;
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            handleError(-1, "network not connected");
            return;
        }
        BaseHttp.requestPlayCourse(new PlayCourseResponseCallback(this, fragment, callback));
    }


    /**
     * Returns null for null or empty text and for any parse exception, which is only printed.
     * Callers treat null as a parse error.
     */
    final PlayCourseBean parseCourse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, PlayCourseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Forwards the code and message to the callback held at call time. Nothing happens when that
     * field is null, as after reset.
     */
    public void handleError(int net, String data) {
        // no cached data is read, so the error is always passed on
        if (TextUtils.isEmpty("")) {
            PlayCourseCallback listener = callback;
            if (listener != null) {
                listener.onCourseError(net, data);
            }
        } else {
            PlayCourseBean courseBean = parseCourse("");

            if (courseBean != null) {
                PlayCourseCallback listener = callback;
                if (listener != null) {
                    listener.onCourseLoaded(courseBean);
                }
            } else {
                PlayCourseCallback listener = callback;
                if (listener != null) {
                    listener.onCourseError(401, ResourceUtil.getStringResource(R.string.json_parse_error));
                }
            }
        }
    }

    /**
     * Returns a new list, empty for null or empty input, with entries kept in input order and null
     * entries skipped. Each numeric field (id, size, like, width, height, pnum) is converted in
     * its own try, so a bad value such as "abc" for the id leaves only that field at its default.
     * Any other exception drops just that entry. like_count, position, test_json and templatetype
     * get fixed values instead of copied ones.
     */
    public static List<VideoListRecommend> covertToVideoListRecommend(List<PlayCourseBean.ListBean> lists) {
        List<VideoListRecommend> recommends = new ArrayList<>();
        if (lists == null || lists.size() == 0) {
            return recommends;
        }

        for (int i = 0; i < lists.size(); i++) {
            PlayCourseBean.ListBean listBean = lists.get(i);
            if (listBean == null) {
                continue;
            }
            try {
                VideoListRecommend recommend = new VideoListRecommend();
                try {
                    recommend.id = Integer.valueOf(listBean.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recommend.name = listBean.getName();
                recommend.thumb = listBean.getThumb();
                recommend.showThumb = listBean.getShowthumb();
                recommend.showtitle = listBean.getShowtitle();
                recommend.url = listBean.getUrl();
                recommend.duration = listBean.getDuration();
                try {
                    recommend.size = Long.valueOf(listBean.getSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    recommend.like = Integer.valueOf(listBean.getLike());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recommend.like_format = listBean.getLike_format();


                try {
                    recommend.width = Integer.valueOf(listBean.getWidth());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    recommend.height = Integer.valueOf(listBean.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                recommend.comment = listBean.getComment();
                recommend.liked = listBean.isLiked();
                recommend.qid = listBean.getQid();
                recommend.nickname = listBean.getNickname();
                recommend.avatar = listBean.getAvatar();
                recommend.addtime = listBean.getAddtime();

                try {
                    recommend.pnum = Long.valueOf(listBean.getPnum());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                recommend.pnumformat = listBean.getPnumformat();
                recommend.videoamout = listBean.videoamout;
                recommend.like_count = "";
                recommend.clicktitle = listBean.getClicktitle();
                recommend.clicktype = listBean.getClicktype();
                recommend.clickparam = listBean.getClickparam();
                recommend.tag = listBean.getTag();

                recommend.recommendid = listBean.getRecommendid();
                recommend.category = listBean.getCategory();
                recommend.sec = listBean.getSec();
                recommend.makecourse = listBean.getMakecourse();
                recommend.shared = listBean.getShared();
                recommend.defaulttitle = listBean.getDefaulttitle();
                recommend.favority = listBean.getFavority();
                recommend.share = listBean.getShare();
                recommend.position = 0;
                recommend.test_json = "";
                recommend.templatetype = 1;
                recommend.userv = listBean.getUserv();
                recommend.easy = listBean.getEasy();
                recommend.subject = listBean.getSubject();
                recommend.profile = listBean.profile;
                recommend.racetype = listBean.racetype;
                recommend.ruleurl = listBean.ruleurl;
                recommend.prizeurl = listBean.prizeurl;
                recommend.racestatus = listBean.racestatus;
                recommend.enddate = listBean.enddate;
                recommend.prize = listBean.prize;
                recommend.password = listBean.password;
                recommend.hot = listBean.hot;

                recommend.hot_format = listBean.hot_format;
                recommend.douyin = listBean.douyin;
                recommend.share_web = listBean.share_web;

                recommend.videoamount = listBean.videoamount;
                recommend.pnumamount = listBean.pnumamount;
                recommend.likeamount = listBean.likeamount;

                // An entry is added whenever only its numeric conversions failed, so partly filled
                // items still reach the list.
                recommends.add(recommend);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return recommends;
    }
}
