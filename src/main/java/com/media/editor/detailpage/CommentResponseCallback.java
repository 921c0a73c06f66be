/*
 * Base for the comment callbacks. It reads the OkHttp response body as a wrapper holding errno,
 * message and data. errno 0 passes data to onResponse(String); any other errno goes to onFailure
 * with the server's code and message. Any exception while reading or parsing becomes
 * onFailure(-10, ...).
 */
package com.media.editor.detailpage;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class CommentResponseCallback extends HttpCallback implements Callback {

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String result = response.body().string();
            CommentResponseBean responseBean = JSON.parseObject(result, CommentResponseBean.class);

            // Only errno 0 counts as success; data may still be null or empty and is passed on as
            // it is.
            if (responseBean.errno == 0) {
                onResponse(responseBean.data);
            } else {
                onFailure(responseBean.errno, responseBean.message);
            }
        } catch (Exception e) {
            // Catches a null body, bad JSON and a null parsed bean alike, and clears serverReturn
            // before reporting -10.
            serverReturn = false;
            onFailure(-10, "return data analysis error");
            e.printStackTrace();
        }
    }
}
