/*
 * Shows the flow again only when both windows already exist and the persisted switch is on.
 */
package com.media.editor.flowWindow;

class ShowFlowTask implements Runnable {
    final FlowWindowManager manager;

    ShowFlowTask(FlowWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // `showFlow` would create missing windows, so this check keeps the task from creating
        // them.
        if (!manager.isFlowWindowsCreated()) {
            return;
        }
        if (manager.isCollectFlow(manager.context)) {
            manager. showFlow(manager.context);
        }
    }
}
