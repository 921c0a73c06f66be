/* Stand-in for the video cloud SDK's media information (com.qihoo.videocloud.model.MediaInformation); the SDK is native and not served. */
package com.qihoo.videocloud.model;

/** Media information filled by the native player. */
public class MediaInformation {

    private int bitrate;

    public int getBitrate() {
        return bitrate;
    }
}
