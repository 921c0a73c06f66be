/*
 * Records snapshots of filter properties keyed by a frame position relative to the clip, merges
 * them into one keyframe string per filter property, and queues the merged result on the scene's
 * FilterTool. startAnimation and release both go through applyAnimation, which resolves the target
 * clip with ensureModel and computes the relative playhead position. It then loads the current
 * properties for the ids from filterIdsFor and inserts them into keyedProps in position order.
 * When execute is true, it rebuilds the combined map and enqueues each filter's Properties.
 * keyedProps builds up across calls until clear() empties it, and both entry points assert the
 * main thread.
 */
package com.qihoo.qme.tool;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.timeline.TrackItem;
import com.qihoo.qme.util.AssertUtil;
import com.qihoo.qmeengine.core.track;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class AnchorTool extends BaseTool {
    private static final String TAG = "a";

    public static final String ANIMATE_COMBINE_KEY = "_qmeapp:animate_combine";

    /**
     * Kept sorted by position ascending; entries with equal positions keep insertion order, and
     * combineProps relies on this order.
     */
    private List<Pair<Integer, Map<String, Properties>>> keyedProps = new LinkedList<>();

    /**
     * Cached target clip set by ensureModel; clear() leaves it in place.
     */
    Clip2 model = null;

    private boolean globalDefault = false;
    /**
     * Recomputed by every applyAnimation call and -1 before the first one.
     */
    private int startOffset = -1;
    private int endOffset = -1;

    private boolean animating = false;

    /**
     * Private copy of the constructor ids, or null so that filterIdsFor falls back to the filter
     * tool's current id.
     */
    private String[] filterIds = null;

    public AnchorTool(ToolRegistry registry) {
        super(registry);
        setId("tool.anchor");
    }

    public AnchorTool(ToolRegistry registry, String[] filterIds) {
        super(registry);
        setId("tool.anchor");
        if (filterIds != null && filterIds.length > 0) {
            // Copied so later changes to the caller's array do not change the ids used here; a
            // null or empty array leaves the field null.
            this.filterIds = Arrays.copyOf(filterIds, filterIds.length);
        }
    }

    /**
     * Inserts after the last entry whose position is not greater than pos, or at the front when
     * there is none. Returns the recombined map only when execute is true, otherwise null.
     */
    private Map<String, Properties> insertProps(int pos, Map<String, Properties> props, boolean execute) {
        // Example: for positions [0, 30], inserting 30 stops at index 1 and lands at index 2,
        // after the existing 30, while inserting 10 stops at index 0 and lands at index 1. With an
        // empty list the index stays -1 and becomes 0.
        int insertIdx = -1;
        for (int idx = keyedProps.size() - 1; idx >= 0; --idx) {
            if (pos >= keyedProps.get(idx).first) {
                insertIdx = idx;
                break;
            }
        }
        insertIdx++;
        keyedProps.add(insertIdx, new Pair<Integer, Map<String, Properties>>(pos, props));
        return (execute ? getCombinedProps() : null);
    }

    /**
     * pos is only passed to the debug trace; the stored key is the relative playhead position.
     */
    private void applyAnimation(final int pos, boolean execute) {
        QmeDebugHelper.trace(pos);
        // With no UI target, this falls back to the engine's first track and marks the tool as
        // global default.
        Clip2 model = ensureModel();
        if (isGlobalDefault()) {
            AssertUtil.check(model.isVisible() || model.isFlipped(), "如果是全局默认选择轨道和全局轨");
        }
        AssertUtil.checkNotNull(model, "不应该进入改画面");

        // The start and end frames are read from the model with the same flag, and endOffset is
        // their sum.
        startOffset = model.getStartFrame(true);
        endOffset = startOffset + model.getEndFrame(true);
        int currentPos = getPlayer().playlist().position();
        // Worked example: start 10 and end frame 50 give endOffset 60. Playhead 40 gives min(30,
        // 60) = 30, then max(0, 30) = 30. Playhead 5 gives -5, raised to 0.
        int relativePos = Math.max(0, Math.min(currentPos - startOffset, endOffset));

        // loadProps returns null when filterIdsFor gives no ids, and nothing is recorded then.
        Map<String, Properties> loadedProps = loadProps(filterIdsFor(relativePos));
        if (loadedProps != null && !loadedProps.isEmpty()) {
            // The snapshot is stored even when execute is false; only the merge and enqueue are
            // skipped.
            Map<String, Properties> props = insertProps(relativePos, loadedProps, execute);
            if (props != null && !props.isEmpty() && execute) {
                FilterTool filterTool = null;
                // Each merged filter entry is queued against the same clip, and FilterTool.enqueue
                // stamps its own current filter id on each task rather than the map key.
                for (Properties entry : props.values()) {
                    filterTool = getScene().getFilterTool();
                    filterTool.enqueue(model, entry);
                }
            }
        }
    }

    /**
     * Resolves the target lazily, first from the UI target and then from the engine's first track.
     * It returns null when there is no target and the engine model is empty.
     */
    private Clip2 ensureModel() {
        if (model == null) {
            model = getUiTarget();
            if (model == null) {
                setGlobalDefault(true);
                if (!engine().model().empty()) {
                    model = new TrackItem(engine(), track.dyn_cast(engine().model().at(0)));
                }
            }
        }
        return model;
    }

    /**
     * Rebuilds the whole result from keyedProps on each call, with one buffer per filter id and
     * property name. Each snapshot appends position, connector and value, then a semicolon.
     * Example: x=1 at 0 with connector "|" and x=5 at 30 with connector "~" give "0|1;30~5;".
     */
    private Map<String, Properties> combineProps() {
        Map<String, Properties> combined = new HashMap<>();

        // 用于扁平化存储组合参数
        Map<String, Map<String, StringBuffer>> expanded = new HashMap<>();

        for (int cur = 0, total = keyedProps.size(); cur < total; ++cur) {
            final Pair<Integer, Map<String, Properties>> entry = keyedProps.get(cur);
            int position = entry.first;
            Map<String, Properties> allProps = entry.second;
            for (Map.Entry<String, Properties> e : allProps.entrySet()) {
                String filterId = e.getKey();
                Map<String, StringBuffer> props = expanded.get(filterId);
                if (props == null) {
                    props = new HashMap<>();
                    expanded.put(filterId, props);
                }

                Properties propMap = allProps.get(filterId);
                // The combine key is a per-snapshot setting that is written into each value but
                // never copied out as a property.
                String animationConnector = propMap.getProperty(ANIMATE_COMBINE_KEY, "");
                AssertUtil.check(animationConnector.equals("") || animationConnector.equals("|")
                        || animationConnector.equals("~"), "缓动连接符不合法");
                Enumeration names = propMap.propertyNames();
                while (names.hasMoreElements()) {
                    String propName = (String)names.nextElement();
                    // Empty property names and the connector key itself are left out of the merged
                    // output.
                    if (TextUtils.isEmpty(propName) || propName.equals(ANIMATE_COMBINE_KEY)) {
                        continue;
                    }
                    String value = propMap.getProperty(propName, "");
                    StringBuffer nvMap = props.get(propName);
                    if (nvMap == null) {
                        nvMap = new StringBuffer();
                        props.put(propName, nvMap);
                    }

                    nvMap.append(position)
                            .append(animationConnector)
                            .append(value)
                            .append(";");
                }
            }
        }

        // 合并
        for (Map.Entry<String, Map<String, StringBuffer>> e : expanded.entrySet()) {
            String name = e.getKey();
            Map<String, StringBuffer> propsProxy = e.getValue();
            Properties props = new Properties();
            for (Map.Entry<String, StringBuffer> ne : propsProxy.entrySet()) {
                String value = ne.getValue().toString();
                props.setProperty(ne.getKey(), value);
            }
            combined.put(name, props);
        }
        return combined;
    }

    private void logProps(Map<String, Properties> props) {
        if (props == null || props.isEmpty()) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("#=====================================\n");
        sb.append("# 缓动参数\n");
        sb.append("#=====================================\n");
        for (Map.Entry<String, Properties> entry : props.entrySet()) {
            String filterId = entry.getKey();
            Properties propMap = entry.getValue();
            sb.append("filter_id: ");
            sb.append(filterId);
            sb.append("\n");
            Enumeration names = propMap.propertyNames();
            while (names.hasMoreElements()) {
                String propName = (String)names.nextElement();
                String value = propMap.getProperty(propName, "");
                sb.append("  ");
                sb.append(propName);
                sb.append(": ");
                sb.append(value);
                sb.append("\n");
            }
            sb.append("\n");
        }

        String msg = sb.toString();
        Log.d(TAG, "缓动参数: " + msg);
    }

    /**
     * Builds a map with one entry per id, read from the model field, which ensureModel has set
     * before this is called.
     */
    private Map<String, Properties> loadProps(String[] filterIds) {
        if (filterIds == null || filterIds.length == 0) {
            return null;
        }
        Map<String, Properties> results = new HashMap<>();
        for (int i = 0; i < filterIds.length; ++i) {
            String filterId = filterIds[i];
            Properties props = model.getProperties(filterId);
            results.put(filterId, props);
        }
        return results;
    }

    public boolean isGlobalDefault() {
        return globalDefault;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Gives no cached copy: each call merges all recorded snapshots again.
     */
    public Map<String, Properties> getCombinedProps() {
        return combineProps();
    }

    public void clear() {
        keyedProps.clear();
    }

    public void dump() {
    }

    public void setGlobalDefault(boolean globalDefault) {
        this.globalDefault = globalDefault;
    }

    public void startAnimation(boolean execute) {
        QmeDebugHelper.assertMainThread();
        // The flag is raised before the snapshot so it is already true while applyAnimation runs.
        animating = true;
        applyAnimation(1, execute);
    }

    public void release(boolean execute) {
        QmeDebugHelper.assertMainThread();
        // The final snapshot is taken before the flag is cleared.
        applyAnimation(0, execute);
        animating = false;
    }

    /**
     * 根据位置返回生效中的filter列表
     */
    protected String[] filterIdsFor(int position) {
        QmeDebugHelper.todo("不同pos可以返回不同的filterId");
        // The constructor ids are used for every position when they were given.
        if (filterIds != null) {
            return filterIds;
        }
        else {
            return new String[] {
                getScene().getFilterTool().getFilterId()
            };
        }
    }
}
