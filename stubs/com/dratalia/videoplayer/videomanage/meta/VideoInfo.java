/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.meta;

/** The video a tracker plays. */
public class VideoInfo extends a_2 {

    private final String vid;

    public VideoInfo(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
