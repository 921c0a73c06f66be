package com.media.editor.fragment;

import com.media.editor.MainActivity;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.AuxHelper;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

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
