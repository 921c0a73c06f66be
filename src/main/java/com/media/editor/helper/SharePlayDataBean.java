package com.media.editor.helper;

/**
 * Share page data from the server.
 */
public class SharePlayDataBean {

    public DetailBean detail;

    /** The picture shown when sharing to friends, with its size as the server sends it (text). */
    public static class DetailBean {
        public String friend_pic;
        public String friend_pic_width;
        public String friend_pic_height;
    }
}
