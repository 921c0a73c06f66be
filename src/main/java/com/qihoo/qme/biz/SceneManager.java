/*
 * Process-wide holder of the current scene, the settings store and a Refactor reference. The scene
 * selects which ToolRegistry getSceneController returns, so BizHelper and other callers see that
 * scene's tools after setScene. initialize prepares the settings with the application context and
 * then initializes the plugin manager with the shared PluginContext.
 */
package com.qihoo.qme.biz;

import android.content.Context;

import com.qihoo.qme.plugins.PluginContext;
import com.qihoo.qme.plugins.PluginManager;
import com.qihoo.qme.tool.ToolRegistry;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.vue.Refactor;

public class SceneManager {
    private Scene scene = Scene.EDITING;
    private static final SceneManager instance = new SceneManager();
    private ConfigStore settings;
    private Refactor refactor;

    public static SceneManager getInstance() {
        return instance;
    }

    public void setScene(Scene scene) {
        QmeDebugHelper.checkThread();
        checkThread();
        this.scene = scene;
        // The scene field is assigned first, so getSceneController() resolves the registry of the
        // new scene. engine() returns null, and that value is what the registry receives.
        getSceneController().setEngine(engine());
    }

    public void setRefactor(Refactor refactor) {
        this.refactor = refactor;
    }

    public void checkThread() {
        QmeDebugHelper.checkThread();
    }

    public Refactor getRefactor() {
        return this.refactor;
    }

    public SceneManager() {
        this.settings = new ConfigStore();
    }

    public ToolRegistry getSceneController() {
        // Looked up on every call rather than cached, so the result follows the current scene.
        return ToolRegistry.forScene(getScene());
    }

    public BizHelper getToolDispatcher() {
        return BizHelper.getInstance();
    }


    public ConfigStore getSettings() {
        return settings;
    }

    public boolean isPreviewing() {
        return false;
    }

    public void onDestroy() {

    }

    public Scene getScene() {
        return scene;
    }

    public engine engine() {
        Refactor r = this.refactor;
        engine engine = null;
        return engine;
    }

    public int initialize(Context applicationContext) {
        QmeDebugHelper.checkThread();
        // Settings are initialized before the plugin manager, and the method returns 0 in all
        // cases.
        settings.init(applicationContext);
        PluginContext context = PluginContext.getInstance();
        final PluginManager manager = PluginManager.getInstance();
        manager.init(context);
        return 0;
    }

    public int version() {
        return 31;
    }
}
