/*
 * Adapts an HTTP callback to PCMsgManager.PCMsgCallback. A successful response body is parsed by
 * JsonUtil as an array of PCMsgData and passed to onSuccess. Failures pass their code and message
 * straight through. With a null callback, both paths return at once.
 */
package com.media.editor.pc;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import java.util.List;

class PCMsgListCallback extends HttpCallback{
    final PCMsgManager manager;
    final PCMsgManager.PCMsgCallback callback;

    PCMsgListCallback(PCMsgManager manager, PCMsgManager.PCMsgCallback callback){
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void onFailure(int code, final String error) {
        if (callback == null) {
            return;
        }
        callback.onFailure(code, error);
    }

    @Override
    public void onResponse(String response) {
        if (callback == null) {
            return;
        }
        try {
            List<PCMsgData> list = JsonUtil.parseArray(response,
                    PCMsgData.class);
            callback.onSuccess(list);
        } catch (Exception e) {
        }
    }
}
