package com.media.editor.detailpage;

/**
 * The envelope of the comment API: errno 0 means success, data holds the payload (as JSON text),
 * message the error.
 */
public class CommentResponseBean {
    public int errno;
    public String data;
    public String message;
}
