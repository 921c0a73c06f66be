package com.media.editor.homepage;

import com.media.editor.http.ApiUrls;

/**
 * API addresses of the home and "my" pages, built from BASE_URL like the others. The callers in
 * BaseHttp append the query string themselves; URL_SEARCH_LIST ends in "?" since the signed
 * parameters follow it directly.
 */
public class HomeUrls extends ApiUrls {
    public static final String URL_NOTIFY_LIST = BASE_URL + "notify/list";
    public static final String URL_CHANNEL = BASE_URL + "channel/info";
    public static final String CANCEL = BASE_URL + "user/cancel";
    public static final String URL_USER_INFO = BASE_URL + "user/info";
    public static final String URL_VIDEO_NEWS = BASE_URL + "video/news";
    public static final String URL_REPORT = BASE_URL + "report/page";
    public static final String URL_PLAY_ONLINE = BASE_URL + "video/playonline";
    public static final String URL_PLAY_STATE = BASE_URL + "video/playstate";
    public static final String URL_SHARE_CODE = BASE_URL + "share/code";
    public static final String URL_SEARCH_LIST = BASE_URL + "search/list?";
}
