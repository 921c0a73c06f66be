/*
 * Image sticker that, after the base fields load, decodes its picture from the stored path and
 * rotates it by the angle BitmapSaver reports.
 */
package com.media.editor.video.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.media.editor.util.BitmapSaver;

import org.json.JSONObject;

public class ChartletSticker extends BaseSticker {

    public ChartletSticker(){
        type = getClass().getName();
    }

    @Override
    public BaseSticker clone() {
        ChartletSticker chartletSticker = new ChartletSticker();
        return super.deepCopyTo(chartletSticker, false);
    }

    @Override
    public int buildJSON(JSONObject jsonObject) {
        return super.buildJSON(jsonObject);
    }
    @Override
    public int parseJSON(JSONObject jsonObject) {
        // Base parsing runs first, before getPath is read below. An empty path keeps angle 0, and
        // a failed decode stores a null bitmap while still returning the base result.
        int result = super.parseJSON(jsonObject);
        int angle = 0;
        if(!TextUtils.isEmpty(getPath())) {
            angle = BitmapSaver.getRotateAngle(getPath());
        }
        Bitmap  bitmap = BitmapFactory.decodeFile(getPath());
        if(bitmap!=null){
            bitmap = BitmapSaver.rotate(bitmap,angle,true);
        }
        setBitmap(bitmap);
        return result;
    }

}
