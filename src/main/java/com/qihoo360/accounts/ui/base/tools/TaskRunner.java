package com.qihoo360.accounts.ui.base.tools;

/**
 * Runs a presenter's pending step when the page comes back to the front.
 */
public class TaskRunner {

    /** One step to run. */
    public interface Task {
        void execute();
    }

    public void dispatch(Task task) {
        if (task != null) {
            task.execute();
        }
    }
}
