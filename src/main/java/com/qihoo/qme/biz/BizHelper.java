/*
 * Checks and drives the filter tools of the current editing scene. It reads the selected clip and
 * the current tool from the ToolRegistry that SceneManager returns for the active scene. It
 * validates them against expected clip, tool and filter ids by throwing IllegalArgumentException.
 * It runs or applies a FilterTool by making it the current tool and setting its filter id. The
 * Fragment stored by setFragment is the window that runTool hands to the tools, and most entry
 * points first call QmeDebugHelper.checkThread().
 */
package com.qihoo.qme.biz;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.tool.BaseTool;
import com.qihoo.qme.tool.FilterTool;
import com.qihoo.qme.tool.ToolRegistry;
import com.qihoo.qme.util.AssertUtil;
import com.qihoo.qmev3.biz.Player;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;

import java.util.Properties;

public class BizHelper {

    private Fragment fragment = null;

    /**
     * Shared instance used by the static checks. The public constructor can still create separate
     * helpers, each with its own fragment.
     */
    private static final BizHelper instance = new BizHelper();

    public static BizHelper getInstance() {
        return instance;
    }

    public static void checkSelection() throws IllegalArgumentException {
        requireSelection();
    }

    /**
     * Throws when the selection tool has no UI target. It also expects a current tool, because
     * that tool's id() is read for the log line.
     */
    private static void requireSelection() throws IllegalArgumentException {
        BizHelper helper = BizHelper.getInstance();
        Clip2 clip = helper.getCurrentClip();
        if (clip == null) {
            throw new IllegalArgumentException(
                    "没有选择媒体，不能点击对应的菜单！对应的对象需要是时间线或者媒体");
        }
        BaseTool tool = helper.getCurrentTool();
        Log.i(TAG, " current selected tool: " + tool.id());
    }

    private SceneManager getEditor() {
        return SceneManager.getInstance();
    }

    private static final String TAG = "h";

    public BizHelper() {
        this.fragment = null;
        this.player = null;
    }

    /**
     * 检查选中的对象是否为 Clip, 以及当前工具和滤镜 id 是否一致.
     *
     * @param filterTool 要操作的 tool 的名字.
     * @param clipId     要检查的滤镜 id.
     */
    public static void checkFilterTool(String filterTool, String clipId)
            throws IllegalArgumentException {
        // checkFilterSelected passes the selected clip's own id as the expected clip, so the
        // clip-id comparison in verifyFilterIds matches. The checks that can fail there are the
        // tool id, the FilterTool type and the filter id.
        checkFilterSelected(filterTool, clipId);
    }

    public static void onFilterBegin(String filterTool, String clipId)
            throws IllegalArgumentException {
    }

    private static void checkFilterSelected(String filterTool, String clipId)
            throws IllegalArgumentException {
        requireSelection();
        verifyFilterIds(getInstance().getCurrentClip().id(), filterTool, clipId);
    }


    private Player player;

    public static void validateFilter(String expectedMovie, String expectedFilterTool,
                                      String expectedFilterId) throws IllegalArgumentException {
        verifyFilterIds(expectedMovie, expectedFilterTool, expectedFilterId);
    }

    public static void onFilterDone(String expectedMovie, String expectedFilterTool,
                                    String expectedFilterId) throws IllegalArgumentException {

    }

    public static void reset() throws IllegalArgumentException {

    }

    /**
     * Checks in a fixed order and throws on the first mismatch: selected clip present, clip id
     * equals expectedMovie, current tool present, tool id equals expectedFilterTool, tool is a
     * FilterTool, filter id equals expectedFilterId. The last step expects getFilterId() to return
     * non-null.
     */
    private static void verifyFilterIds(String expectedMovie, String expectedFilterTool,
                                        String expectedFilterId) throws IllegalArgumentException {
        BizHelper helper = getInstance();
        Clip2 clip = helper.getCurrentClip();
        if (clip == null) {
            throw new IllegalArgumentException("current clip is null! unselected!!!");
        } else if (!(clip.id()).equals(expectedMovie)) {
            throw new IllegalArgumentException(
                    "current clip id: " + expectedMovie + " error! current is " + clip.id());
        }
        BaseTool tool = helper.getCurrentTool();
        if (tool == null) {
            throw new IllegalArgumentException("current tool is null!!!");
        } else if (!(tool.id()).equals(expectedFilterTool)) {
            throw new IllegalArgumentException(
                    "current tool id: " + expectedFilterTool + " error! current is " + tool.id());
        } else if (!(tool instanceof FilterTool)) {
            throw new IllegalArgumentException("current tool isn't filter tool!!!");
        }
        String filterId = ((FilterTool) tool).getFilterId();
        if (!filterId.equals(expectedFilterId)) {
            throw new IllegalArgumentException(
                    "current filter id: " + expectedFilterId + " error! current is " + filterId);
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Applies a filter under a temporarily swapped tool: the named tool becomes current and gets
     * the filter id, the filter is applied, and then the previous tool and its UI target are
     * restored. A null clip or an unknown tool name returns null before any change. A tool that is
     * not a FilterTool is made current and then replaced again without anything being applied.
     */
    public Deferred<Integer> applyFilterOnClip(Clip2 clip, Properties props, String filterToolName,
                                               String filterId) {
        QmeDebugHelper.checkThread();
        if (clip == null) {
            return null;
        }

        Deferred<Integer> promise = null;
        ToolRegistry manager = getEditor().getSceneController();
        BaseTool oldTool = this.getCurrentTool();
        // Kept so the previous tool's target can be shown again on restore. When oldTool is set,
        // its UI target must be non-null for that step.
        Clip2 movieId = oldTool != null ? oldTool.getUiTarget() : null;

        BaseTool newTool =
                getEditor().getSceneController().getTool(filterToolName);
        if (newTool == null) {
            return promise;
        }
        manager.setCurrentTool(newTool);
        newTool.showMessage(clip.id());
        if (newTool != null && newTool instanceof FilterTool) {
            FilterTool tool = (FilterTool) newTool;
            String oldFilterId = tool.getFilterId();
            tool.setFilterId(filterId);
            // applyCurrentFilter works on getCurrentClip(), the selection, not on the clip
            // argument, which here only goes to showMessage.
            promise = applyCurrentFilter(props);
            // A null or empty previous id is not written back, so the tool keeps the id just
            // applied. For example, no previous id and a new "f1" leaves "f1" set.
            if (!TextUtils.isEmpty(oldFilterId)) {
                tool.setFilterId(oldFilterId);
            }
        }
        if (oldTool != null) {
            manager.setCurrentTool(oldTool);
            oldTool.showMessage(movieId.id());
        }
        return promise;
    }

    /**
     * Queues props on the current FilterTool for the selected clip through enqueue. The returned
     * Deferred is null in every path, so applyFilterOnClip also returns null.
     */
    public Deferred<Integer> applyCurrentFilter(Properties props) {
        QmeDebugHelper.checkThread();
        Deferred<Integer> promise = null;
        Clip2 oldRes = this.getCurrentClip();
        if (oldRes != null) {
            BaseTool tool = getEditor().getSceneController().getCurrentTool();
            if (tool != null && tool instanceof FilterTool) {
                ((FilterTool) tool).enqueue(oldRes, props);
            }
        }
        return promise;
    }

    /**
     * Needs a clip, a non-empty tool name and a non-empty filter id. Without them, or when the
     * tool is missing or not a FilterTool, nothing changes. Unlike applyFilterOnClip, it leaves
     * the tool current and keeps the new filter id after runOn.
     */
    public void runFilterOnClip(Fragment fragment, Clip2 c, String t, String clipId,
                                Object... params) {
        QmeDebugHelper.checkThread();
        if (c != null && !TextUtils.isEmpty(t) && !TextUtils.isEmpty(clipId)) {
            ToolRegistry manager = getEditor().getSceneController();
            BaseTool tool = getEditor().getSceneController().getTool(t);
            if (tool != null && tool instanceof FilterTool) {
                manager.setCurrentTool(tool);
                tool.showMessage(c.id());
                FilterTool filterTool = (FilterTool) tool;
                filterTool.setFilterId(clipId);
                filterTool.runOn(fragment, c, params);
            }
        }
    }

    public void runFilterOnSelection(Fragment fragment, String toolNema, String clipId,
                                     Object... params) {
        QmeDebugHelper.checkThread();
        Clip2 c = this.getCurrentClip();
        if (c == null) {
            return;
        }

        runFilterOnClip(fragment, c, toolNema, clipId, params);
    }

    /**
     * The argument is used as the filter id. The tool is always the one registered as
     * "tool.filter".
     */
    public void runFilterById(Fragment p, String filterToolName, Object... params) {
        runFilterOnSelection(p, "tool.filter", filterToolName, params);
    }

    public Clip2 getCurrentClip() {
        // Read from the registry of the current scene on each call, so a scene change in
        // SceneManager changes which clip is reported.
        return getEditor().getSceneController().getSelectionTool().getUiTarget();
    }

    public BaseTool getCurrentTool() {
        return getEditor().getSceneController().getCurrentTool();
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Needs setFragment to have been called with a non-null fragment, whereas getContext returns
     * null when none is set.
     */
    public Activity getActivity() {
        return fragment.getActivity();
    }

    public Context getContext() {
        if (fragment != null) {
            return fragment.getContext();
        }
        return null;
    }

    public void runTool(String filterToolName, Object... params) {
        // Fails through AssertUtil when no fragment is set, before any tool lookup.
        AssertUtil.checkNotNull(getFragment(), "当前父窗不能为null");
        runFilterById(getFragment(), filterToolName, params);
    }

}
