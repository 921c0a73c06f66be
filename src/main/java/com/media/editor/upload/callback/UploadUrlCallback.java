package com.media.editor.upload.callback;

/**
 * Listener handed along with a platform sign-in address.
 */
public interface UploadUrlCallback {
}
