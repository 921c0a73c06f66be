/*
 * Picture-in-picture sticker subtype whose JSON handling is inherited unchanged. Its copyTo also
 * carries the start offset over as the play offset.
 */
package com.media.editor.video.data;

import org.json.JSONObject;

/**画画中画*/
public class DynamicPipSticker extends PIPVideoSticker {

    public DynamicPipSticker() {
        type = getClass().getName();
    }

    @Override
    public BaseSticker clone() {
        DynamicPipSticker dyPipSticker = new DynamicPipSticker();
        super.deepCopyTo(dyPipSticker, false);
        return dyPipSticker;
    }

    @Override
    public BaseSticker copyTo(BaseSticker newSticker) {
        super.copyTo(newSticker);
        // Runs after the base copy, so the offset set here is not overwritten by it.
        newSticker.setPlayOffsetTime(lStartOffsetTime);
        return newSticker;
    }

    @Override
    public int buildJSON(JSONObject jsonObject) {

        return super.buildJSON(jsonObject);
    }

    @Override
    public int parseJSON(JSONObject jsonObject) {
        return super.parseJSON(jsonObject);
    }


}
