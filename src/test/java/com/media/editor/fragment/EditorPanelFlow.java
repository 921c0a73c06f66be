package com.media.editor.fragment;

import com.media.editor.MainActivity;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.AuxHelper;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.view.SubtitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the editor's job classes share: the API server stand-in, a new project for each test, and
 * the menus closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorPanelFlow {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    protected MainActivity main;
    protected Fragment_Edit edit;

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        // the taps' double-tap guard starts clear, as in a new run (the fake clock restarts with each test)
        ReflectionHelpers.setField(AuxHelper.getInstance(), "lastTime", 0L);
    }

    /** The editor with a new PIP, its first layer's guide tapped away by a finger on it; the PIP's layer. */
    protected SubtitleView.BaseChildView newPipLayer() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.addPip(main, edit);
        SubtitleView.BaseChildView layer = edit.mSubtitleView.getImageViewMap()
                .get(editor_context.getInstance().getPipStickers().get(0).getIndex());
        float[] at = EditFlowTest.centre(layer);
        // a first layer's guide ("two fingers slide to scale") lies over the editor until a finger taps it away
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        return layer;
    }

    /** Closes the menus (a singleton stack); the test's pages stop taking the bus's events, as when their activity ends. */
    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
        if (edit != null) {
            EventBusHelper.unregister(edit);
            EventBusHelper.unregister(main);
        }
    }
}
