/*
 * A serializable holder whose getters and setters store values unchecked. The file type, scale
 * mode and display mode are int codes, and this class defines neither what the codes mean nor the
 * unit of starttime.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * A picture-in-picture overlay handed to the editor: its file, type, modes and start time.
 */
public class PipBean implements Serializable {

    private String id;
    private String path;
    private int filetype;
    /**
     * These are ints here, while PIPMaterialBean keeps scale and mode as strings with int getters.
     */
    private int scalemode;
    private int displaymode;
    private int starttime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getScalemode() {
        return scalemode;
    }

    public void setScalemode(int scalemode) {
        this.scalemode = scalemode;
    }

    public int getDisplaymode() {
        return displaymode;
    }

    public void setDisplaymode(int displaymode) {
        this.displaymode = displaymode;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }
}
