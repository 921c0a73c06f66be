/*
 * A picture sticker that, after the base JSON parse, decodes its image file, turns it by the angle
 * BitmapSaver reports for that path and stores it as the sticker bitmap.
 */
package com.media.editor.video.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.media.editor.util.BitmapSaver;

import org.json.JSONObject;

public class PIPPICSticker extends BaseSticker {
    public PIPPICSticker() {
        type = getClass().getName();
    }

    @Override
    public int parseJSON(JSONObject obj) {
        int ret = super.parseJSON(obj);
        int rotate = 0;
        if (!TextUtils.isEmpty(getPath())) {
            rotate = BitmapSaver.getRotateAngle(getPath());
        }
        // decodeFile returns null when the file cannot be decoded, and then setBitmap receives
        // null.
        Bitmap b = BitmapFactory.decodeFile(getPath());
        if (b != null) {
            b = BitmapSaver.rotate(b, rotate, true);
        }
        setBitmap(b);
        return ret;
    }

    @Override
    public int buildJSON(JSONObject obj) {
        return super.buildJSON(obj);
    }

    @Override
    public BaseSticker clone() {
        PIPPICSticker sticker = new PIPPICSticker();
        super.deepCopyTo(sticker, false);
        return sticker;
    }
}
