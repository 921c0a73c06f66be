package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.Test;

/**
 * A new word art's Background page.
 */
public class WordArtBackgroundJobsTest extends WordArtFlow {

    /**
     * Background on a new word art: its row shows the "none" cell first; a colour gives the word art
     * a background, and "none" then takes it off.
     */
    @Test
    public void backgroundNoneTakesTheBackgroundOff() throws Exception {
        com.media.editor.video.data.SubtitleSticker art = openOption(R.string.background);
        RecyclerView row = PanelViewJobsTest.find(edit, com.media.editor.material.fragment.FragmentFontBackground.class).getView().findViewById(R.id.rvColor);
        EditFlowTest.idle();
        View layer = ((android.view.ViewGroup) edit.mSubtitleView.getCurBaseChildView().getViewContent())
                .getChildAt(com.media.editor.material.view.BaseSubtitleTextView.TextLayerEnum.LAYER_BACKGROUND.layer);
        JobSupport.tap(row.getChildAt(1));
        assertTrue(layer.getBackground() != null);
        EditFlowTest.idle();
        JobSupport.tap(row.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(com.media.editor.material.fragment.FragmentFontBackground.noColorValue, art.backgroundColor);
        assertTrue(String.valueOf(layer.getBackground()), layer.getBackground() == null);
    }
}
