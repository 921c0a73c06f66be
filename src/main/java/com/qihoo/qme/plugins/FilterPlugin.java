package com.qihoo.qme.plugins;

import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.timeline.ElementFinder;
import com.qihoo.qmeengine.core.component;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.filter;

import java.util.Properties;

/**
 * Plugin that applies engine filters to clips
 */

public abstract class FilterPlugin extends Plugin {
    // Handler responsible for applying filters or for handling the
    // association of a list of parameters with specific filters
    // (known and managed by the plugin).

    public static abstract class FilterHandler {
        private FilterPlugin owner;

        public FilterHandler(FilterPlugin owner) {
            this.owner = owner;
        }

        public Plugin getPlugin() {
            return owner;
        }

        /**
         * Checked before apply; when it returns false the filter is disabled.
         */
        public abstract boolean canApply(Clip2 clip, Properties o, filter f);

        public abstract boolean apply(Clip2 clip, Properties property, filter f);

        /**
         * The properties are not used; only the filter is removed from the clip's element.
         */
        public void detach(Clip2 clip, Properties property, filter f) {
            consume(property);
            // The element is looked up by clip id in the owner's engine; a missing or invalid
            // element leaves things unchanged.
            element el = ElementFinder.findElement(owner.engine(), clip.id());
            // If the element does exist, remove the filter
            if (el != null && el.valid()) {
                removeFilter(el, f);
            }
        }
    }

    /**
     * Constructor of the plugin
     *
     * @param pluginManage The owner of the plugin
     */
    public FilterPlugin(PluginManager pluginManage) {
        super(pluginManage);
    }

    @Override
    public Type getType() {
        return Type.FILTER;
    }

    public abstract FilterHandler getHandler(String id);

    /**
     * Find the plugin filter, creating it in the engine instance if needed
     *
     * @param e    The source element.
     * @param path The URI to the filter.
     * @return The reference to the found or created filter.
     */
    public filter getOrCreateFilter(element e, String path) {
        return findFilter(e, path, true);
    }

    /**
     * Find the plugin filter in the engine instance
     *
     * @param e    The source element.
     * @param path The URI to the filter.
     * @return The reference to the found filter.
     */
    public filter findExistingFilter(element e, String path) {
        return findFilter(e, path, false);
    }

    /**
     * Find the plugin filter, optionally creating it in the engine instance
     *
     * @param e          The source element.
     * @param path       The URI to the filter.
     * @param needCreate If the filter should be created or not if
     *                   it does not exist.
     * @return The reference to the found filter.
     */
    protected filter findFilter(element e, String path, boolean needCreate) {
        // Clip only
        filter f = null;
        component c = null;
        // Only components hold filters; for any other element null is returned and nothing is
        // created.
        if (e != null && e.is_component()) {
            c = component.dyn_cast(e);

            // An empty component is never given a new filter, even when needCreate is true.
            if (c != null && !c.empty()) {
                // Iterate on children
                for (int i = 0; i < c.count(); i++) {
                    element grandchild = c.at(i);
                    if (grandchild.is_filter()) {
                        // Check if the path matches
                        String grandchildPath = grandchild.uri();
                        // The first child filter whose uri equals the path wins; any later
                        // duplicates are ignored.
                        if (grandchildPath.equals(path)) {
                            f = filter.dyn_cast(grandchild);
                            break;
                        }
                    }
                }

                // Creation uses the plugin's engine, and the filter is appended only when it is
                // valid.
                if (f == null && needCreate) {
                    f = engine().create_filter(path);
                    // Append filter to a clip only(if existed)
                    if (f != null && f.valid()) {
                        if (c != null) {
                            c.add(f);
                        }
                    }
                }
            }
        }

        return f;
    }



    /*
     * Helpers
     */

    /**
     * Find the index of a plugin filter associated with the clip.
     *
     * @param e    The source element.
     * @param path The URI to the filter.
     * @return The index of the filter, or -1 if it does not exist.
     */
    protected static int indexOfFilter(element e, String path) {
        // Clip only
        int index = -1;
        // A null element yields -1.
        if (e != null && e.is_component()) {
            component c = component.dyn_cast(e);

            if (c != null && !c.empty()) {
                // Iterate on children
                for (int i = 0; i < c.count(); i++) {
                    element grandchild = c.at(i);
                    if (grandchild.is_filter()) {
                        String grandchildPath = grandchild.uri();
                        if (grandchildPath.equals(path)) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }

        return index;
    }

    /**
     * Helper: Find if a certain filter exists
     *
     * @param e    The source element.
     * @param path The URI to the filter.
     * @return Whether the filter exists.
     */
    protected static boolean containsFilter(element e, String path) {
        return indexOfFilter(e, path) != -1;
    }

    /**
     * Helper: Remove the filter object from clip
     *
     * @param e The source element.
     * @param f The filter to remove.
     */
    protected static void removeFilter(element e, filter f) {
        // Matches by uri, so the first filter with the same uri is removed, not necessarily f
        // itself.
        int index = indexOfFilter(e, f.uri());
        if (index != -1) {
            if (e.is_component()) {
                component.dyn_cast(e).remove(index);
            }
        }
    }

    /**
     * Helper: set the enable/disable status of the filter
     *
     * @param f      The filter.
     * @param enable Whether the filter should be enabled.
     */
    public static void setFilterEnabled(filter f, boolean enable) {
        if (f != null && f.valid()) {
            // The engine flag is inverted: enabled maps to disable=false.
            f.set_bool("disable", !enable);
        }
    }

    /**
     * Rebuilds the filters on a clip from every filter plugin; the result is always false.
     */
    public static boolean applyFilters(Clip2 clip) {
        PluginManager pm = PluginManager.getInstance();
        for (int i = 0; i < pm.count(); i++) {
            Plugin plugin = pm.getPlugin(i);
            if (plugin.getType() == Type.FILTER) {
                FilterPlugin filterPlugin = (FilterPlugin) plugin;

                // Iterate over all plugin filter ids
                String[] ids = filterPlugin.getIds();
                for (int j = 0; j < ids.length; j++) {
                    String filterId = ids[j];
                    FilterHandler filterHandler = filterPlugin.getHandler(filterId);

                    // Only ids with a handler are applied
                    if (filterHandler != null) {
                        // Each supported id is used as the filter path, so a filter is created for
                        // every id that has a handler.
                        filter f = filterPlugin.getOrCreateFilter(ElementFinder.findElement(plugin.engine(), clip.id()), filterId);
                        if (f == null || !f.valid()) {
                            continue;
                        }
                        Properties property = clip.getProperties(f.uri());
                        boolean result = false;
                        // A filter that cannot be applied, or whose apply fails, ends up disabled.
                        if (filterHandler.canApply(clip, property, f)) {
                            result = filterHandler.apply(clip, property, f);
                            FilterPlugin.setFilterEnabled(f, result);
                        }
                        // Disable if failed
                        if (!result) {
                            FilterPlugin.setFilterEnabled(f, false);
                        }

                    }
                }
            }
        }
        return false;
    }
}
