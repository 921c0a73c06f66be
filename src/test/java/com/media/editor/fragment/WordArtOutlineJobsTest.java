package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.AuxHelper;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new word art's Outline page (PanelViewJobsTest.wordArtOption's path; one word-art flow a sandbox, so a class of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WordArtOutlineJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private MainActivity main;
    private Fragment_Edit edit;

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        ReflectionHelpers.setField(AuxHelper.getInstance(), "lastTime", 0L);
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
        if (edit != null) {
            EventBusHelper.unregister(edit);
            EventBusHelper.unregister(main);
        }
    }

    /** Word art: its Outline page's swatch and thickness reach the word art. */
    @Test
    public void wordArtOutlineApplies() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        SubtitleSticker art = PanelViewJobsTest.wordArtOption(edit, R.string.outline);
        View page = PanelViewJobsTest.find(edit, com.media.editor.material.fragment.FragmentFontOutline.class).getView();
        int color = PanelViewJobsTest.tapSwatch(page.findViewById(R.id.rvColor));
        assertEquals(color, android.graphics.Color.parseColor(art.getFontOutlineColor()));
        PanelPickJobsTest.drag(page.findViewById(R.id.seekBarView).findViewById(R.id.seekBar), 0.1f, 0.8f);
        assertTrue(String.valueOf(art.getFontOutlineSize()), art.getFontOutlineSize() > 2);
    }

}
