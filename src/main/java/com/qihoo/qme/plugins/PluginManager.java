package com.qihoo.qme.plugins;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理，负责初始化插件.
 *
 */
public class PluginManager {
    /**
     * The only instance of the manager.
     */
    private static final PluginManager INSTANCE = new PluginManager();

    /**
     * Get the only instance of the manager.
     *
     * @return The only instance of the manager.
     */
    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The list of plugins
     */
    private List<Plugin> plugins = new ArrayList<Plugin>();

    /**
     * Context for all plugins
     */
    private PluginContext context = null;

    /**
     * @param ctxt The given context for the plugin instance.
     * @return TRUE if the plugin was successfully initialized, FALSE otherwise
     */
    public boolean init(PluginContext ctxt) {
        // Each call appends new plugin instances; calling it twice without clear leaves
        // duplicates.
        context = ctxt;
        // Order matters: findById and findByFilterId return the first match, and getPlugin indexes
        // this order.
        plugins.add(new VideoPlugin(this));
        plugins.add(new AudioPlugin(this));
        return true;
    }

    /**
     * Clear all the plugins.
     */
    public void clear() {
        plugins.clear();
    }

    /**
     * @return The context the plugin is running in.
     */
    public PluginContext getContext() {
        return context;
    }

    /**
     * Get the size of the total plugins
     *
     * @return the size of the total plugins.
     */
    public int count() {
        return plugins.size();
    }

    /**
     * Get plugin instance by a given plugin id
     *
     * @param id The id of the plugin to find.i.e. "qme.plugin.video" or
     *           "qme.plugin.filter.audio"
     * @return The plugin instance
     */
    public Plugin findById(String id) {
        Plugin result = null;
        for (int i = 0; i < plugins.size(); i++) {
            Plugin p = plugins.get(i);
            if (p.id().equals(id)) {
                result = p;
                break;
            }
        }
        return result;
    }

    /**
     * Get the filter plugin instance that supports a given filter id
     *
     * @param filterId The id of the filter to find.i.e. "movit.opacity"
     * @return The plugin instance
     */
    public Plugin findByFilterId(String filterId) {
        Plugin result = null;
        for (int i = 0; i < plugins.size(); i++) {
            Plugin p = plugins.get(i);
            // Only FILTER plugins are searched; any FILTER-type plugin must extend FilterPlugin or
            // the cast fails.
            if (p.getType() == Plugin.Type.FILTER) {
                // Typecast
                FilterPlugin fp = (FilterPlugin) p;
                String[] ids = fp.getIds();
                for (int j = 0; j < ids.length; j++) {
                    if (ids[j].equals(filterId)) {
                        result = p;
                        break;
                    }
                }
                // Stops at the first plugin whose ids contain the filter id.
                if (result != null)
                    break;
            }
        }
        return result;
    }

    /**
     * Get plugin instance by its index
     *
     * @param id The index of the plugin to find.i.e. 1 or 3
     * @return The plugin instance
     */
    public Plugin getPlugin(int id) {
        Plugin result = null;
        // An out-of-range index returns null instead of throwing.
        if (id >= 0 && id < count()) {
            result = plugins.get(id);
        }
        return result;
    }
}
