/*
 * Opens a new word art's Outline option, taps a colour swatch and drags the thickness bar, then
 * checks that the word art's outline colour and size follow.
 */
package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.media.editor.R;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.Test;

/**
 * A new word art's Outline page.
 */
public class WordArtOutlineJobsTest extends WordArtFlow {

    /** Word art: its Outline page's swatch and thickness reach the word art. */
    @Test
    public void wordArtOutlineApplies() throws Exception {
        SubtitleSticker art = openOption(R.string.outline);
        View page = PanelViewJobsTest.find(edit, com.media.editor.material.fragment.FragmentFontOutline.class).getView();
        int color = PanelViewJobsTest.tapSwatch(page.findViewById(R.id.rvColor));
        // The word art keeps its outline colour as a string, so it is parsed before being compared
        // with the swatch's int.
        assertEquals(color, android.graphics.Color.parseColor(art.getFontOutlineColor()));
        // The drag runs from 10% to 80% of the bar's width.
        PanelPickJobsTest.drag(page.findViewById(R.id.seekBarView).findViewById(R.id.seekBar), 0.1f, 0.8f);
        assertTrue(String.valueOf(art.getFontOutlineSize()), art.getFontOutlineSize() > 2);
    }

}
