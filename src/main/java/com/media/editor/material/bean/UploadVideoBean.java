/*
 * Wraps the upload answer's data list; each DataBean carries only the integer id of one uploaded
 * video.
 */
package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a video upload.
 */
public class UploadVideoBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One uploaded video. */
    public static class DataBean implements Serializable {
        /**
         * Stays 0 if the answer gives no id.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
