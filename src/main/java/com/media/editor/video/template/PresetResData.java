/*
 * Plain data holder for one preset resource, starting with index -1, zero duration, type "pic", an
 * empty path and its own new MediaBean.
 */
package com.media.editor.video.template;

import com.media.editor.scan.MediaBean;

public class PresetResData {
    public int index = -1;
    public long lDuration = 0;

    public String type = "pic";
    public String path = "";
    public int editable = 0;

    public MediaBean mediaBean = new MediaBean();
}
