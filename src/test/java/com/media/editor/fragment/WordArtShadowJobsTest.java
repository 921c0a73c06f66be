package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.material.fragment.FragmentFontProjection;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.Test;

/**
 * A new word art's edit page and its Shadow page.
 */
public class WordArtShadowJobsTest extends WordArtFlow {

    /**
     * Word art's edit page: each option of its bar shows its name under its icon; its Shadow page's
     * swatch and transparency reach the word art, and the page's confirm then closes it. One test for
     * both.
     */
    @Test
    public void wordArtOptionsNamedAndShadowApplies() throws Exception {
        SubtitleSticker art = openOption(R.string.shadow);
        View editPage = PanelJobsTest.panel(edit, FragmentSubtitleViewEdit.class).getView();
        RecyclerView options = editPage.findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView name = options.getChildAt(i).findViewById(R.id.tv);
            assertTrue(name.getText() + " " + name.getHeight(), name.isShown() && name.getHeight() > 0
                    && name.getGlobalVisibleRect(new Rect()));
        }
        View page = PanelViewJobsTest.find(edit, FragmentFontProjection.class).getView();
        int color = PanelViewJobsTest.tapSwatch(page.findViewById(R.id.rvColor));
        PanelPickJobsTest.drag(page.findViewById(R.id.seekBarTransparency).findViewById(R.id.seekBar), 0.1f, 0.7f);
        assertEquals(color, android.graphics.Color.parseColor(art.getFontProjectionColor()));
        assertEquals(0.7, art.getFontProjectionAlpha(), 0.05);
        JobSupport.tap(editPage.findViewById(R.id.tvConfirm));
        assertTrue(PanelViewJobsTest.find(edit, FragmentSubtitleViewEdit.class) == null);
    }

}
