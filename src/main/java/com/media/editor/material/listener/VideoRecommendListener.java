/*
 * Success hands over one recommendation object, not a list; failure gives a code and message.
 */
package com.media.editor.material.listener;

import com.media.editor.homepage.VideoListRecommend;

/**
 * Result of loading recommended videos.
 */
public interface VideoRecommendListener {
    void onSuccess(VideoListRecommend recommend);

    void onFailure(int code, String msg);
}
