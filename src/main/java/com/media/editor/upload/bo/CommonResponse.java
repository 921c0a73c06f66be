package com.media.editor.upload.bo;

/**
 * The plain answer of the upload pages: code 0 is success.
 */
public class CommonResponse {
    public int code;
}
