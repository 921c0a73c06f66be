/*
 * Calls MultiplexingManager.start on the handler thread once CheckTask's detection window ends.
 */
package com.qihoo.pushsdk.multiplex;

class StartTask implements Runnable {

    final CheckTask checkTask;

    StartTask(CheckTask pCheckTask)
    {
        this.checkTask = pCheckTask;
    }

    @Override
    public void run()
    {
        checkTask.manager.start();
    }

}
