package com.media.editor.dialog;

/**
 * Loading dialog shown while a picture-in-picture material downloads.
 */
public class PIPDownLoadingDialog extends LoadingDialog {
}
