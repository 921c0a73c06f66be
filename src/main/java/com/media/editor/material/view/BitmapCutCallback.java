/*
 * Receives the pieces cut from a subtitle background image and hands them to a
 * TensileTileBgEditText, which then resizes itself. On failure only the source path is logged, and
 * the view keeps whatever bitmaps it already had.
 */
package com.media.editor.material.view;

import android.graphics.Bitmap;

import com.media.editor.material.color.SubtitlePicCutter;

import common.logger.Logger2;

class BitmapCutCallback implements SubtitlePicCutter.CutCallback {

    BitmapCutCallback(TensileTileBgEditText owner,String path) {
        this.owner = owner;
        this.sourcePath = path;
    }

    @Override
    public void onCutFinished(Bitmap[] result) {
        Logger2.e("CreateLayoutByJson", " cutSuccess ");
        // The result is read as start, middle and end piece, so it must hold at least three
        // entries; refreshSize comes after so the cap rectangles use the new bitmaps' sizes.
        owner.startBmp = result[0];
        owner.middleBmp = result[1];
        owner.endBmp = result[2];
        owner.refreshSize();
    }

    @Override
    public void onCutFailed(String errorInfo) {
        Logger2.h("CreateLayoutByJson", "cutFail error " + sourcePath);
    }

    final String sourcePath;
    final TensileTileBgEditText owner;
}
