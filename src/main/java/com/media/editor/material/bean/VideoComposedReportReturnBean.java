package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * The server's answer to an export report: whether to pop a page and its address.
 */
public class VideoComposedReportReturnBean implements Serializable {
    public int is_pop;
    public String h5_url;
}
