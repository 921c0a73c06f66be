package com.media.editor.publish;

/** The title and description given to a video shared as a file. */
public class FileShareData {
    public String title;
    public String desc;
}
