/*
 * Handles the challenge statistics report without acting on it: success logs a fixed line and
 * ignores the body, and failure logs the code and message under the same tag.
 */
package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

import common.logger.Logger2;

/** Result of a challenge statistics report; only logged. */
class ChallengeReportCallback extends HttpCallback {

    @Override
    public void onResponse(String response) {
        Logger2.info("FragmentPlayCourseRace", "challenge report sent");
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger2.info("FragmentPlayCourseRace", "challenge report failed " + code + ": " + msg);
    }
}
