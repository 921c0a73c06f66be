/*
 * Keeps one tool set per scene in three static registries, for sketch, editing and export. Each
 * registry is filled at construction with a selection, a timeline and a filter tool, keyed by tool
 * id. Callers reach the active registry through current, which follows SceneManager's scene, and
 * fetch tools by id with a type check. The engine is taken lazily from SceneManager unless
 * setEngine supplied one.
 */
package com.qihoo.qme.tool;

import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qmeengine.core.engine;

import java.util.HashMap;

public class ToolRegistry {
    private HashMap<String, BaseTool> tools = new HashMap<String, BaseTool>();

    private BaseTool currentTool = null;
    private engine engineRef = null;

    private static final ToolRegistry sketchRegistry = new ToolRegistry();
    private static final ToolRegistry editingRegistry = new ToolRegistry();
    private static final ToolRegistry exportRegistry = new ToolRegistry();

    public static ToolRegistry forScene(Scene scene) {
        switch (scene) {
            case SKETCH:
            { return sketchRegistry; }
            case EDITING:
            { return editingRegistry; }
            case EXPORT:
            { return exportRegistry; }
        }
        // A scene value without a case gives no registry.
        return null;
    }

    /**
     * @return 当前 Scene 对应的工具栏
     */
    public static ToolRegistry current() {
        Scene scene = SceneManager.getInstance().getScene();
        return forScene(scene);
    }

    private <T> T findTool(String id, Class<T> clz) {
        BaseTool bt = getTool(id);
        // Gives null both for an unknown id and for a tool of another type stored under that id.
        return (bt != null && clz.isInstance(bt)) ? (T)bt : null;
    }

    public void setCurrentTool(BaseTool cur) {
        com.qihoo.qmev3.debug.QmeDebugHelper.checkThread();

        currentTool = cur;
    }

    public void setEngine(engine eng) {
        this.engineRef = eng;
    }

    public void clearTools() {
        this.tools.clear();
    }

    public BaseTool getCurrentTool() {
        return this.currentTool;
    }

    public SelectionTool getSelectionTool() {
        return findTool("tool.selection", SelectionTool.class);
    }

    public TimelineTool getTimelineTool() {
        return findTool("tool.timeline", TimelineTool.class);
    }

    public FilterTool getFilterTool() {
        return findTool("tool.filter", FilterTool.class);
    }

    public int count() {
        return this.tools.size();
    }

    public engine engine() {
        if (engineRef == null) {
            // Cached after the first lookup; setEngine replaces the cached reference at any time.
            engineRef = SceneManager.getInstance().engine();
        }
        return engineRef;
    }

    public boolean load() {
        // Tools are keyed by their own id, so a second tool with the same id replaces the first;
        // clearing first keeps a reload from mixing old and new instances.
        clearTools();

        BaseTool tool = new SelectionTool(this);
        this.tools.put(tool.id(), tool);
        tool = new TimelineTool(this);
        this.tools.put(tool.id(), tool);
        tool = new FilterTool(this);
        this.tools.put(tool.id(), tool);
        return true;
    }

    public BaseTool getTool(String toolId) {
        return this.tools.get(toolId);
    }

    private ToolRegistry(){
        // Runs during class initialization for each static registry, so every registry holds its
        // tools before any caller can reach it.
        load();
    }
}
