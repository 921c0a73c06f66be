package com.media.editor.upload.bo;

/**
 * A third-party platform the user has signed in to, by name.
 */
public class TPLoginStatusResponse {
    public String name;
}
