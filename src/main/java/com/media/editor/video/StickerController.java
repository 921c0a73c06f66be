/*
 * A singleton that passes each sticker call to the editor_context instance, so the sticker state
 * lives there rather than here. The overloads without flags fill in defaults. addSticker updates
 * the project and sends no trophy event. The one-argument removeSticker and the two-argument
 * updateSticker send a trophy event. updateStickerNoSave sends none.
 */
package com.media.editor.video;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.BaseSticker;

import java.util.Map;

public class StickerController implements IStickersControl {

    // Singleton
    private static StickerController instance;
    /**
     * The reference is taken once, when the singleton is created, and later calls all go to that
     * object.
     */
    private IStickersControl editorInternal = editor_context.getInstance();

    public static StickerController getInstance() {
        // The instance is created on first use without any locking. The Context passed in is
        // ignored by the constructor.
        if (instance == null) {
            instance = new StickerController(MediaApplication.getContext());
        }
        return instance;
    }

    // PRIVATE

    private StickerController(Context c) {
    }


    public void ClearStickerPosition()
    {
        // Sets each sticker in the editor's map to position 0,0,0,0 by changing the objects in
        // place. An empty map leaves nothing to change. A null value in the map would throw.
        Map<Integer,BaseSticker> map= StickerController.getInstance().getStickerMap();
        for(Integer key : map.keySet())
        {
            BaseSticker info=map.get(key);
            info.setPosition(0.0,0.0 ,0.0,0.0);
        }
    }

    // PUBLIC

    public void addSticker(BaseSticker sticker) {
        editorInternal.addSticker(sticker, true, false);
    }

    public void addSticker(BaseSticker sticker, boolean shouldUpdateProject) {
        editorInternal.addSticker(sticker, shouldUpdateProject, false);
    }

    @Override
    public void addSticker(BaseSticker sticker, boolean shouldUpdateProject, boolean isTrophyEvent) {
        editorInternal.addSticker(sticker, shouldUpdateProject, isTrophyEvent);
    }

    @Override
    public BaseSticker getSticker(int layerId) {
        return editorInternal.getSticker(layerId);
    }

    @Override
    public Map<Integer, BaseSticker> getStickerMap() {
        return editorInternal.getStickerMap();
    }

    public void removeSticker(int layerId) {
        editorInternal.removeSticker(layerId, true);
    }

    @Override
    public void removeSticker(int layerId, boolean isTrophyEvent) {
        editorInternal.removeSticker(layerId, isTrophyEvent);
    }

    public void updateSticker(BaseSticker sticker, boolean shouldUpdateProject) {
        editorInternal.updateSticker(sticker, shouldUpdateProject, true);
    }

    @Override
    public void updateSticker(BaseSticker sticker, boolean shouldUpdateProject, boolean isTrophyEvent) {
        editorInternal.updateSticker(sticker, shouldUpdateProject, isTrophyEvent);
    }

    public void updateStickerNoSave(BaseSticker sticker, boolean shouldUpdateProject) {
        editorInternal.updateSticker(sticker, shouldUpdateProject, false);
    }
}
