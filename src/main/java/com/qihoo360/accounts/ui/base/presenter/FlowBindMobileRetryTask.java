/*
 * Task that fetches the security methods again, passing the presenter's tokenParams as they are
 * when execute runs.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.tools.TaskRunner.Task;

class FlowBindMobileRetryTask implements Task {
    final FlowBindMobilePresenter presenter;

    FlowBindMobileRetryTask(FlowBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.fetchSecWays(presenter.tokenParams);
    }
}
