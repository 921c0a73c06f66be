package com.media.editor.scan;

/**
 * A picked media file handed to the AI album.
 */
public class MediaAIBean {

    public MediaBean mediaBean;

    public MediaAIBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }
}
