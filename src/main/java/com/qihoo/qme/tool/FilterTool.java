/*
 * Queues filter property updates for clips and applies them one at a time, moving between the UI
 * and background schedules of the Deferred library. enqueue appends a PendingFilter and starts
 * drain only when the queue was empty. drain takes the next task through pollNext on the main
 * thread, execute moves it to a background thread, and process checks the plugin, handler and
 * engine filter before applying. A finished or rejected task becomes current and drain runs again,
 * so pending and current form the shared state that serializes the work. A dynamic plugin instead
 * sends the same task back through dispatch and scheduleRun to execute, and a running task stays
 * at the head of pending until the next pollNext removes it.
 */
package com.qihoo.qme.tool;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.qihoo.qme.plugins.FilterPlugin;
import com.qihoo.qme.plugins.Plugin;
import com.qihoo.qme.plugins.PluginManager;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.timeline.ElementFinder;
import com.qihoo.qme.util.AssertUtil;
import com.qihoo.qmeengine.core.filter;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.Schedule;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Properties;

public class FilterTool extends BaseTool {
    /**
     * Snapshot of everything needed to apply one update, taken at enqueue time, so a later
     * setFilterId does not change tasks that are already queued.
     */
    class PendingFilter {
        Clip2 model;
        String filterId;
        Properties props;
        filter filter;
    }

    private String filterId;
    /**
     * Engine filter cached by getFilter and deleted by setFilterId.
     */
    private filter filter = null;

    public FilterTool(ToolRegistry registry) {
        super(registry);
        setId("tool.filter");
    }

    /**
     * Main thread only. Runs ExecuteFilterTask as a deferred step, resolved at once with 0.
     */
    void scheduleRun(final PendingFilter task) {
        QmeDebugHelper.assertMainThread();
        Deferred.of(null)
                .then(new ExecuteFilterTask(this, task))
                .resolve(0);
    }

    /**
     * Every path ends in scheduleRun on the main thread, either directly or after posting a
     * ScheduleFilterTask to the UI schedule.
     */
    private void dispatch(final PendingFilter task) {
        if (QmeDebugHelper.isMainThread()) {
            scheduleRun(task);
        }
        else {
            Deferred.on(Schedule.UI, new ScheduleFilterTask(this, task))
                    .resolve(task);
        }
    }

    /**
     * enqueue adds at the tail, so the oldest task sits first.
     */
    private Deque<PendingFilter> pending = new LinkedList<>();

    /**
     * The task process finished last; pollNext uses it to decide whether the head must be removed
     * and which filter to skip.
     */
    private PendingFilter current = null;
    final PendingFilter pollNext() {
        QmeDebugHelper.assertMainThread();
        if (pending.isEmpty()) {
            current = null;
            return null;
        }
        PendingFilter ret = null;
        if (current != null) {
            // While a task runs it stays at the head, since pollNext only peeks, so the head here
            // is the finished current task.
            pending.removeFirst();
        }
        if (!pending.isEmpty()) {
            ret = pending.peek();
            // 跳过与当前任务使用同一filter的任务
            while (ret != null && current != null && ret.filter == current.filter) {
                pending.removeFirst();
                ret = pending.peek();
            }
        }
        if (ret == null) {
            current = null;
        }
        return ret;
    }

    private void drain() {
        // pollNext asserts the main thread, so an off-thread caller first goes through
        // NextFilterTask on the UI schedule.
        if (QmeDebugHelper.isMainThread()) {
            execute(pollNext());
        }
        else {
            Deferred.on(Schedule.UI, new NextFilterTask(this))
                    .resolve(null);
        }
    }

    final void process(final PendingFilter task) {
        // A result of -1 means a check failed, 0 means applied here and 1 means a dynamic plugin;
        // do-while(false) serves as a block that break can leave.
        int result = -1;
        do {
            Plugin plugin = PluginManager.getInstance().findById(task.filterId);
            if (plugin == null || plugin.getType() != Plugin.Type.FILTER) {
                break;
            }
            Clip2 model = task.model;
            filter filter = task.filter;
            // A task whose filter was deleted, for example by setFilterId, fails valid() and is
            // skipped.
            if (model == null || filter == null || !filter.valid()) {
                break;
            }
            FilterPlugin filterPlugin = (FilterPlugin)plugin;
            FilterPlugin.FilterHandler handler = filterPlugin.getHandler(filter.uri());
            if (handler == null || !handler.canApply(model, task.props, filter)) {
                break;
            }
            if (plugin.isDynamic(task.filterId)) {
                result = 1;
            }
            else {
                result = 0;
                // The handler's return value decides whether the engine filter ends up enabled.
                FilterPlugin.setFilterEnabled(filter, handler.apply(model, task.props, filter));
            }
        } while (false);

        if (result == 1) {
            // 继续提交到引擎执行
            dispatch(task);
        }
        else {
            // Both failed and applied tasks advance the queue, so a rejected task does not stall
            // the tasks after it.
            current = task;
            drain();
        }
    }

    void execute(final PendingFilter task) {
        if (task == null) {
            return;
        }
        // Off the main thread, the task goes to the UI schedule first and then to the background;
        // on the main thread it goes straight to the background, so process runs on the background
        // either way.
        if (!QmeDebugHelper.isMainThread()) {
            Deferred.on(Schedule.UI, new FinishFilterTask(this))
                    .thenOn(Schedule.BACKGROUND, new ProcessFilterTask(this))
                    .resolve(task);
        }
        else {
            Deferred.on(Schedule.BACKGROUND, new BackgroundFilterTask(this))
                    .resolve(task);
        }
    }

    public void runOn(Fragment uiCallback, Clip2 target, Object...params) {
        QmeDebugHelper.assertMainThread();
        // Asserts that a filter id has been set, looks up the plugin by that id, and ignores
        // plugins that are not a FilterPlugin.
        AssertUtil.check(!TextUtils.isEmpty(filterId), "id不能为空");
        Plugin plugin = PluginManager.getInstance().findByFilterId(filterId);
        if (plugin != null && plugin instanceof FilterPlugin) {
            ((FilterPlugin)plugin).execute(uiCallback, filterId, target, params);
        }
    }

    public void runOnCurrent(Fragment uiCallback, Object...params) {
        Clip2 target = getUiTarget();
        if (target == null) {
            return;
        }
        runOn(uiCallback, target, params);
    }

    public void enqueue(Clip2 clip, Properties props) {
        QmeDebugHelper.assertMainThread();

        PendingFilter task = new PendingFilter();
        task.model = clip;
        task.filterId = getFilterId();
        task.props = props;
        task.filter = getFilter();

        pending.addLast(task);
        // Only the first insertion into an empty queue starts work, because the running chain
        // keeps draining until pollNext returns null.
        if (pending.size() == 1) { // 队列之前为空，开始处理
            drain();
        }
    }

    public void enqueueProps(Clip2 clip, Properties props) {
        enqueue(clip, props);
    }

    public String getFilterId() {
        return filterId;
    }

    public filter getFilter() {
        // Creates the engine filter lazily on the UI target's element; it stays null when there is
        // no target or no matching plugin, and the next call tries again.
        if (filter == null && !(filterId.isEmpty())) {
            Clip2 uiTarget = getUiTarget();
            if (uiTarget != null) {
                Plugin plugin = PluginManager.getInstance().findByFilterId(filterId);
                if (plugin != null && plugin instanceof FilterPlugin) {
                    FilterPlugin filterPlugin = (FilterPlugin)plugin;
                    if (filterPlugin != null) {
                        filter = filterPlugin.getOrCreateFilter(
                                ElementFinder.findElement(engine(), uiTarget.id()),
                                filterId);
                    }
                }
            }
        }
        return filter;
    }

    public void enqueueFromModel(Clip2 model) {
        QmeDebugHelper.assertMainThread();
        do {
            Properties props = model.getProperties(filterId);
            // A model with no stored properties for the current id queues nothing.
            if (props == null) {
                break;
            }
            enqueue(model, props);
        }while (false);
    }

    public boolean empty() {
        // A running task stays in pending, so this becomes true only after pollNext removes the
        // last finished task.
        return pending.isEmpty();
    }

    public void setFilterId(final String filterId) {
        this.filterId = filterId;
        // Every call deletes the cached filter, even when the id does not change, so the next
        // getFilter creates a new one; tasks already queued keep the old object.
        if (filter != null) {
            filter.delete();
            filter = null;
        }
    }
}
