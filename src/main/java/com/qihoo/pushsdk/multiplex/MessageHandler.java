/*
 * Handler that sends message 1 back to MultiplexingManager.scheduleCheck, which with CheckTask
 * forms the one-second check loop; other message values get only the default dispatch.
 */
package com.qihoo.pushsdk.multiplex;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler
{
    final MultiplexingManager manager;

    MessageHandler(MultiplexingManager pluginMultiplexingManager)
    {
        super();
        manager = pluginMultiplexingManager;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        super.dispatchMessage(msg);
        if (msg != null)
        {
            switch (msg.what)
            {
                case 1:
                    manager.scheduleCheck();
            }
        }
    }
}
