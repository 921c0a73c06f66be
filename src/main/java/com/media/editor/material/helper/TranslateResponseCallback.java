/*
 * OkHttp callback for the translate request that turns every outcome into handleResult or
 * handleFailure on the owning XfTranslateHelper, which then moves the work to the UI thread.
 */
package com.media.editor.material.helper;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.material.bean.XFTranslateResultBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TranslateResponseCallback implements Callback {
    final XfTranslateHelper translator;
    final PageStateLayout layout;

    TranslateResponseCallback(XfTranslateHelper translator, PageStateLayout layout) {
        super();
        this.translator = translator;
        this.layout = layout;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure reports the same -1 code and message as a parse error.
        translator.handleFailure(this.layout, "-1", "return data analysis error");
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            XFTranslateResultBean result = JSON.parseObject(response.body().string(), XFTranslateResultBean.class);
            // Failure needs both fields to differ: code 000000 with any desc, or desc success with
            // any code, counts as success.
            if(!"000000".equals(result.code) && !"success".equals(result.desc)) {
                this.translator.handleFailure(this.layout, result.code, result.desc);
                Log.e("中英转写", "code: " + result.code + " desc: " + result.desc);
                return;
            }

            translator.handleResult(this.layout, result);
        }
        catch(Exception e) {
            // Also catches a null body or a null parsed result.
            this.translator.handleFailure(this.layout, "-1", "return data analysis error");
        }
    }
}
