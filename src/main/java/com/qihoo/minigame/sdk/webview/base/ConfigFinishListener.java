/*
 * Receives the result of the config fetch started by startInitState; only a ConfigData whose errno
 * is 20001 makes the controller show its web error page, and any other result is ignored.
 */
package com.qihoo.minigame.sdk.webview.base;

import com.qihoo.minigame.sdk.bean.ConfigData;
import com.qihoo.minigame.sdk.listener.OnFinishListener;
import com.qihoo.minigame.sdk.util.DebugLog;

// 配置请求完成后的回调
class ConfigFinishListener implements OnFinishListener
{
    final WebMenuController owner;

    ConfigFinishListener(WebMenuController controller)
    {
        owner = controller;
    }

    @Override
    public void onFinish(Object result)
    {
        DebugLog.d("fw_action", "no data :" + result);
        if (result == null || !(result instanceof ConfigData))
        {
            return;
        }
        ConfigData configData = (ConfigData) result;
        if (configData != null && configData.errno == 20001)
        {
            owner.showWebEror("渠道非在线状态");
        }
    }
}
