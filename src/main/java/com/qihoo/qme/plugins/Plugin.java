package com.qihoo.qme.plugins;

import androidx.fragment.app.Fragment;

import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.tool.BaseTool;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmev3.biz.Player;

import java.util.List;

/**
 * Base of all plugins. Each plugin reaches the host through the PluginManager it was created with.
 */
public abstract class Plugin {
    // 操作对象的类型
    public enum Type {
        FILTER,
        TRANSITION,
        UTIL,
        BATCH,
        APP
    }

    // 参数描述
    public class ParamInfo {
        /**
         * Parameter description; min and max bound numeric values, the default is kept as a
         * string.
         */
        public Class<?> type;
        public String name;
        public double minValue;
        public double maxValue;
        public String defaultValue;
    }

    /**
     * 获取插件提供的功能的字符串标识.
     *
     * @return 插件标识
     */
    public abstract String id();

    /**
     * 获取插件的功能类型，只能是类型定义里的一种.
     *
     * @return 类型
     */
    public abstract Type getType();

    /**
     * 获取插件的显示名称，用于呈现在界面上.
     *
     * @return 界面显示用的名称
     */
    public abstract String getDisplayName();

    /**
     * Get the plugin ids if the plugin supports multiple operations.
     *
     * @return An array of all plugin id supported.
     */
    public String[] getIds() {
        // Single-operation plugins expose only their own id; multi-operation plugins override
        // this.
        return new String[]{
                id()
        };
    }

    /**
     * Gets the param information of a specific plugin id if it needs parameters
     *
     * @return the list of all param information
     */
    public abstract List<ParamInfo> getParams(String id);

    /**
     * 运行插件的功能.
     *
     * @param fragment 发起操作的界面
     * @param id       特定的插件功能标识
     * @param clip     标识当前的工作对象，如果有的话
     * @param extra    可选参数.
     */
    public abstract void execute(Fragment fragment, String id, Clip2 clip, Object... extra);

    // The cached engine reference; when not set, the host's engine is used
    private engine cachedEngine = null;

    /**
     * 创建插件.
     *
     * @param manager 插件管理器
     */
    public Plugin(PluginManager manager) {
        // Must be non-null: getHost, getPlayer and engine all go through the manager.
        this.manager = manager;
    }

    /**
     * Check if a specific id is available
     *
     * @param id 特定的插件功能标识
     * @return 是否可用
     */
    public boolean isAvailable(String id) {
        // Every id is available unless a subclass overrides this.
        return true;
    }

    /**
     * 标识插件是否为动态类型，即每次改动参数后需要更新效果的类型。
     *
     * @param id 特定的插件功能标识
     * @return 是否动态
     */
    public boolean isDynamic(String id) {
        return false;
    }

    /**
     * 释放插件占用的资源.
     */
    public void exit() {
    }

    /**
     * @return the reference to the cached engine, if exist, otherwise the
     * engine of the host
     */
    public engine engine() {
        // Falls back to the host engine, which is null until PluginManager.init has set a context.
        return (cachedEngine != null) ? cachedEngine : getHost().engine();
    }

    /**
     * 获取该插件的参数设置器.
     *
     * @return 参数设置器.
     */
    public BaseTool getParamSet(String id) {
        return null;
    }

    /**
     * 将插件需要的参数键转换为本地化参数键显示，主要用于在界面呈现.
     *
     * @param key 非本地化参数键
     * @return 本地化名称或原名称
     */
    protected String localizeKey(String key) {
        return key;
    }

    /**
     * 将插件需要的名称转换为本地化名称显示，主要用于在界面上呈现.
     *
     * @param name 非本地化名称
     * @return 本地化名称或原名称
     */
    public String localizeName(String name) {
        return name;
    }

    public PluginContext getHost() {
        // Null until the manager's init has run.
        return manager.getContext();
    }

    /**
     * 获取宿主的播放器.
     *
     * @return 播放器
     */
    protected Player getPlayer() {
        // Fails with a null host before init.
        return getHost().getPlayer();
    }

    /*
     * Helpers
     */
    protected static void consume(Object o) {
        // Do nothing here
    }

    // Hold the plugin's reference to the plugin manager
    private PluginManager manager;
}
