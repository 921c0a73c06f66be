package com.media.editor.video.template;

import com.media.editor.scan.MediaBean;

/**
 * One clip of a frame template (type 5): its video or picture file and the volumes it plays with.
 */
public class FrameResData {
    /** "video" or "pic". */
    public String type;
    public String path;
    public int nVideoVolume;
    public int nBgmVolume;

    public MediaBean mediaBean = new MediaBean();
}
