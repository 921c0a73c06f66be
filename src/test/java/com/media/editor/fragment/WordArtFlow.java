package com.media.editor.fragment;

import com.media.editor.MainActivity;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.AuxHelper;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the word-art job classes share: a new word art's option page opened in the editor
 * (PanelViewJobsTest.wordArtOption's path). One word-art flow a sandbox, so each job is a class of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public abstract class WordArtFlow {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    protected MainActivity main;
    protected Fragment_Edit edit;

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

    /** A project picked from DCIM/Camera, a new word art in it, its edit page on the option of the name; the word art. */
    protected SubtitleSticker openOption(int option) throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        return PanelViewJobsTest.wordArtOption(edit, option);
    }
}
