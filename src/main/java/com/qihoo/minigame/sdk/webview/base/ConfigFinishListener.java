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
    public void onFinish(Object obj)
    {
        DebugLog.d("fw_action", "no data :" + obj);
        // Results that are not ConfigData are ignored. Of the rest, only errno 20001 has an
        // effect, shown as the offline-channel error.
        if (obj == null || !(obj instanceof ConfigData))
        {
            return;
        }
        ConfigData configData = (ConfigData) obj;
        if (configData != null && configData.errno == 20001)
        {
            owner.showWebEror("渠道非在线状态");
        }
    }
}
