package com.media.editor.http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of the app's API requests, handed to the shared OkHttp client. The API answers with
 * the envelope {"errno":0,"errmsg":"","data":...}: errno 0 hands the "data" text to
 * onResponse(String), any other errno (or an HTTP error) goes to onFailure(int, int, String).
 * A body that is no such envelope is handed on whole. Subclasses override the level they need:
 * onResponse/onFailure, onSuccess, or handle.
 */
public class HttpCallback implements Callback {
    /**
     * Set by the owner when a newer request replaces this one; the owner checks it.
     */
    public volatile boolean canceled;
    /**
     * False once the server's answer could not be read.
     */
    public boolean serverReturn = true;
    private volatile boolean abandon;
    private String identity;

    /**
     * Marks the request as no longer wanted; the owner checks isAbandon before using a result.
     */
    public void abandon() {
        abandon = true;
        canceled = true;
    }

    public boolean isAbandon() {
        return abandon;
    }

    public void reset() {
        abandon = false;
        canceled = false;
    }

    /**
     * Tags the callback with the request it serves (e.g. a material type).
     */
    public HttpCallback setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(BaseHttp.fail_http, 0, e == null ? "" : e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            onFailure(response.code(), 0, response.message());
            return;
        }
        deliver(response.code(), text);
    }

    /**
     * Unwraps the API envelope and calls the matching method.
     */
    void deliver(int httpStatus, String text) {
        JSONObject json = null;
        try {
            if (text != null && text.trim().startsWith("{")) {
                json = new JSONObject(text);
            }
        } catch (Exception e) {
            json = null;
        }
        if (json == null || !json.has("errno")) {
            onResponse(text == null ? "" : text);
            return;
        }
        int errno = json.optInt("errno", -1);
        if (errno != 0) {
            onFailure(httpStatus, errno, json.optString("errmsg", ""));
            return;
        }
        Object data = json.opt("data");
        String dataText;
        if (data == null || data == JSONObject.NULL) {
            dataText = "";
        } else if (data instanceof JSONObject || data instanceof JSONArray) {
            dataText = data.toString();
        } else {
            dataText = String.valueOf(data);
        }
        onResponse(dataText);
    }

    /**
     * The HTTP status and the server's errno; by default the errno (when there is one) goes on to
     * onFailure(int, String).
     */
    public void onFailure(int httpStatus, int errorCode, String msg) {
        onFailure(errorCode != 0 ? errorCode : httpStatus, msg);
    }

    public void onFailure(int code, String msg) {
        handle(false, msg, null);
    }

    /**
     * The "data" of a successful answer.
     */
    public void onResponse(String response) {
        onSuccess(response);
    }

    public void onSuccess(String response) {
        handle(true, response, null);
    }

    /**
     * One place for both outcomes: success with the data text, or failure with the message.
     */
    protected void handle(boolean success, String response, Throwable throwable) {
    }
}
