package com.media.editor.xunfeiWebapi;

import com.media.editor.uiInterface.MediaData;

/**
 * One recognised sentence: its text, its start and end in the clip (ms), its start on the timeline,
 * and the subtitle sticker and line it became.
 */
public class WebLfasrData {
    public String strText;
    public long lStart;
    public long lEnd;
    public long lStartTInAxis;
    public int stickerId;
    public int lineNum;
    /** The clip the sentence was recognised from. */
    public MediaData mediaBean;
}
