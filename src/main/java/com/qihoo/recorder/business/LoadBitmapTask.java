/*
 * Decodes the image at path, then hands view.runOnDraw an ApplyBitmapTask carrying the result, so
 * the LUT is set wherever runOnDraw runs its tasks.
 */
package com.qihoo.recorder.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class LoadBitmapTask implements Runnable {
    final EffectChainView view;
    final String path;
    final boolean isGray;
    final float ratio;

    LoadBitmapTask(EffectChainView view, String path, boolean isGray, float ratio) {
        this.view = view;
        this.path = path;
        this.isGray = isGray;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try {
            // An interrupt during the 100 ms pause is printed, and the task still goes on to post
            // the bitmap.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        view.runOnDraw(new ApplyBitmapTask(this, bitmap));
    }
};
