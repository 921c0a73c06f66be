package com.qihoo.qme.plugins;

import android.app.Activity;

import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qme.tool.ToolRegistry;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmev3.biz.Player;

/**
 * Representation of the context within which the plugin operates. Gives
 * plugins access to the host's resources, player and engine.
 */
public class PluginContext {

    /**
     * Eagerly created singleton; the constructor is private.
     */
    private static final PluginContext INSTANCE = new PluginContext();

    /**
     * 构造函数
     */
    private PluginContext() {
        // no op
    }

    /**
     * 获取单例对象.
     *
     * @return 单例对象
     */
    public static PluginContext getInstance() {
        return INSTANCE;
    }

    /**
     * Gets the tool registry of the current scene.
     *
     * @return ToolRegistry
     */
    public ToolRegistry getMediaResource() {
        // Resolved on every call from the current scene, so it follows scene changes.
        return ToolRegistry.forScene(SceneManager.getInstance().getScene());
    }

    /**
     * Gets the current activity instance.
     *
     * @return Activity
     */
    public Activity getActivity() {
        // Always null here; callers must handle a missing activity.
        return null;
    }

    /**
     * Gets the player.
     *
     * @return Current player
     */
    public Player getPlayer() {
        // Always null, so Plugin.getPlayer returns null.
        return null;
    }

    /**
     * Gets the QME engine.
     *
     * @return Current engine instance
     */

    public engine engine() {
        // Always null, so Plugin.engine fails on its host fallback unless an engine is cached.
        return null;
    }
}
