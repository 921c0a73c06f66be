package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import org.junit.Test;

/**
 * A new word art in the preview, by finger through the window: a drag moves it, its box's delete
 * takes it off.
 */
public class WordArtBoxJobsTest extends WordArtFlow {

    /** A word art dragged by finger moves on the preview and on the engine; a finger on its box's delete takes it off. */
    @Test
    public void fingerDragsWordArtAndItsBoxDeletesIt() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        SubtitleSticker art = PanelViewJobsTest.addWordArt(edit);
        SubtitleView.BaseChildView layer = edit.mSubtitleView.getImageViewMap().get(art.getIndex());
        float[] at = EditFlowTest.centre(layer);
        // a first layer's guide ("two fingers slide to scale") lies over the editor until a finger taps it away
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertFalse(AudioEditFlags.getInstance().isMaterialFingerScaleGuideNeeded());
        EditFlowTest.finger(main, at[0], at[1], 30, 15);
        assertEquals(30f, layer.getTranslationX(), 0.5f);
        assertEquals(15f, layer.getTranslationY(), 0.5f);
        assertEquals(30f, StickerController.getInstance().getSticker(art.getIndex()).getTranslateX(), 0.5f);
        assertEquals(15f, StickerController.getInstance().getSticker(art.getIndex()).getTranslateY(), 0.5f);

        View delete = edit.mSubtitleView.getControlActionView().findViewById(R.id.ivDelete);
        Rect seen = new Rect();
        assertTrue(delete.isShown() && delete.getGlobalVisibleRect(seen) && seen.width() == delete.getWidth()
                && seen.height() == delete.getHeight());
        at = EditFlowTest.centre(delete);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertFalse(edit.mSubtitleView.getImageViewMap().containsKey(art.getIndex()));
        assertFalse(StickerController.getInstance().getStickerMap().containsValue(art));
    }
}
