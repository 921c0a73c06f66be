/*
 * Holds endpoint strings for the detail page, each built by appending a path to BASE_URL inherited
 * from ApiUrls.
 */
package com.media.editor.detailpage;

import com.media.editor.http.ApiUrls;

public class DetailUrls extends ApiUrls {
    //视频详情URL
    public static final String VIDEO_INFO_URL = BASE_URL + "video/info?id=298511";
    //轮播图URL
    public static final String BANNER_URL = BASE_URL + "index/banner";
    //点赞URL
    public static final String VIDEO_LIKE_URL = BASE_URL + "video/like";
}
