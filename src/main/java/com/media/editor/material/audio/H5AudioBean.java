package com.media.editor.material.audio;

import com.media.editor.material.BaseAudioBean;

/**
 * An audio chosen on an H5 page (or stored with a music entry as JSON), downloaded by
 * AudioDownloader under its id.
 */
public class H5AudioBean {
    public String id;
    public String url;
    public String title;
    public String duration;
    public String thumb;
    public String author;

    /** The editor's audio entry for the downloaded file. */
    public BaseAudioBean.AudioBean convertToAudioBean() {
        BaseAudioBean.AudioBean bean = new BaseAudioBean.AudioBean();
        bean.id = id;
        bean.url = url;
        bean.title = title;
        bean.duration = duration;
        bean.thumb = thumb;
        bean.author = author;
        bean.qme_path = AudioDownloader.audioPath(id, url);
        return bean;
    }
}
