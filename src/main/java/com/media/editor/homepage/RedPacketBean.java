package com.media.editor.homepage;

import java.util.List;

/**
 * The red packet offer from the server (parsed from JSON): whether a packet is left to give
 * (havePackage 0), the dialog pictures for both cases, and the share text per platform.
 */
public class RedPacketBean {
    public int havePackage;
    public String havePackagePic;
    public String noHavePackagePic;
    public List<PlatformBean> ch;

    /** Share content for one platform: 0 WeChat, 1 WeChat timeline. */
    public static class PlatformBean {
        public int platform;
        public String title;
        public String desc;
        public String shareUrl;
        public String thumb_url;
    }
}
