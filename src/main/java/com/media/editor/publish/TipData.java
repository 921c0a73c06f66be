package com.media.editor.publish;

/** The publish tip of the share page, as the API sends it. */
public class TipData {
    /** Which layout the share page uses; 1 is the tip layout. */
    public int status;
    /** The quick-publish texts; null when there are none. */
    public PublishQuick publish_quick;

    public static class PublishQuick {
        public String title;
        public String note;
    }
}
