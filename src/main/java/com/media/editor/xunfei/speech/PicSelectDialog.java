package com.media.editor.xunfei.speech;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells how the pictures are chosen: one per paragraph, searched by its text, with the title as
 * the fallback.
 */
public class PicSelectDialog {
    private final Context context;

    public PicSelectDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setMessage("每段文字会自动匹配一张图片，找不到时按标题匹配")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
