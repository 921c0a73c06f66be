package com.media.editor.upload;

/**
 * Upload settings of this install.
 */
public class UploadConfig {
    /**
     * The install's numeric channel id; "0" when the build names none.
     */
    public static String mChannelId = "0";
}
