/*
 * A Runnable that stores the host's leave-app listener, captured at construction, in the Core
 * singleton when it runs.
 */
package com.ak.torch.shell;

import com.ak.torch.core.Core;
import com.ak.torch.shell.leave.LeaveAppListener;

/**
 * Registers the host's leave-app listener with Core.
 */
final class LeaveAppListenerTask implements Runnable {
    private final LeaveAppListener listener;

    LeaveAppListenerTask(LeaveAppListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Core.getInstance().setLeaveAppListener(listener);
    }
}
