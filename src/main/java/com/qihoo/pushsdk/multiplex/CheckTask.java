/*
 * One check step that the manager's handler reposts once a second. While less than 15000 ms have
 * passed since startTime and exited is false, it asks the handler to schedule the next run. When
 * the window ends it stops checking and, unless exited, posts StartTask to turn push on.
 */
package com.qihoo.pushsdk.multiplex;

class CheckTask implements Runnable{

    final MultiplexingManager manager;

    CheckTask(MultiplexingManager pluginMultiplexingManager)
    {
        super();
        manager = pluginMultiplexingManager;
    }

    @Override
    public void run()
    {
        // 已经超了检测时间，停止检测
        long detectionTime = System.currentTimeMillis() - manager.startTime;
        if (manager.exited || detectionTime >= 15000L )
        {
            // 停止定时检测
            manager.checking = false;

            // 切换到 handler 所在线程启动
            if (!manager.exited) {
                // 尝试启动 service 线程
                if (manager.listener != null) {
                    manager.handler.post(new StartTask(this));
                }
            }
            return;
        }
        if (manager.checking)
        {
            // Message 1 makes MessageHandler call scheduleCheck, which reposts this task after
            // 1000 ms.
            manager.handler.sendEmptyMessage(1);
        }
    }
}
