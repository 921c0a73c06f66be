/*
 * Stand-in for the 360 accounts API's general request: it calls an API method with parameters
 * and cookies and hands the answer to the callback. The account server cannot be had: the
 * AccountServer stand-in answers, and the callback hears the answer on the main thread under all
 * its names (success: onSuccess, onRequestSuccess; failure: onError, onFailure, onRequestError).
 * The many method names the pages use are one call; a ResponseFactory, when given, makes the
 * answer object.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.Map;

public class ApiRequest {

    /** Makes the answer object of a request from its text; the names are one step. */
    public interface ResponseFactory {
        default ApiResponse create(String text) {
            return null;
        }

        default ApiResponse createResponse(String text) {
            return null;
        }

        default ApiResponse createTask(String text) {
            return null;
        }
    }

    /** The server's error type of its answers. */
    public static final int ERROR_TYPE_SERVER = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AccountApiCallback callback;

    public ApiRequest(Context context, ApiConfig config, AccountApiCallback callback) {
        this.callback = callback;
    }

    private static ApiResponse make(ResponseFactory factory, String text) {
        ApiResponse response = null;
        if (factory != null) {
            response = factory.create(text);
            if (response == null) {
                response = factory.createResponse(text);
            }
            if (response == null) {
                response = factory.createTask(text);
            }
        }
        if (response == null) {
            response = new ApiResponse();
        }
        response.setResponse(text);
        return response;
    }

    /** Calls the method and hands the answer to the callback. */
    public void call(String method, Map<String, String> params, Map<String, String> cookies, ResponseFactory factory) {
        final ApiResponse response = make(factory, AccountServer.call(method, params, cookies));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0) {
                    callback.onSuccess(response);
                    callback.onRequestSuccess(response);
                } else {
                    callback.onError(ERROR_TYPE_SERVER, response.errno, response.errmsg, response);
                    callback.onFailure(ERROR_TYPE_SERVER, response.errno, response.errmsg, response);
                    callback.onRequestError(ERROR_TYPE_SERVER, response.errno, response.errmsg, response);
                }
            }
        });
    }

    public void request(String method, Map<String, String> params, Map<String, String> cookies) {
        call(method, params, cookies, null);
    }

    public void request(String method, Map<String, String> params, Map<String, String> cookies,
                        Map<String, String> headers, ResponseFactory factory) {
        call(method, params, cookies, factory);
    }

    public void request(String method, Map<String, String> params, Map<String, String> cookies,
                        CoreConstant.ResponseDataType type) {
        call(method, params, cookies, null);
    }

    public void request(String method, Map<String, String> params, Map<String, String> cookies,
                        Map<String, String> headers, CoreConstant.ResponseDataType type) {
        call(method, params, cookies, null);
    }

    /** The last argument names the account type of the answer's user; it is not needed here. */
    public void request(String method, Map<String, String> params, Map<String, String> cookies,
                        Map<String, String> headers, ResponseFactory factory, String accountType) {
        call(method, params, cookies, factory);
    }

    public void execute(String method, Map<String, String> params, Map<String, String> cookies) {
        call(method, params, cookies, null);
    }

    public void execute(String method, Map<String, String> params, Map<String, String> cookies,
                        Map<String, String> headers, ResponseFactory factory) {
        call(method, params, cookies, factory);
    }

    public void executeWithAccountType(String method, Map<String, String> params, Map<String, String> cookies,
                                       Map<String, String> headers, ResponseFactory factory, String accountType) {
        call(method, params, cookies, factory);
    }

    public void send(String method, Map<String, String> params, Map<String, String> cookies) {
        call(method, params, cookies, null);
    }

    public void sendRequest(String method, Map<String, String> params, Map<String, String> cookies,
                            Map<String, String> headers, CoreConstant.ResponseDataType type) {
        call(method, params, cookies, null);
    }

    public void requestForKey(String method, Map<String, String> params, Map<String, String> cookies,
                              Map<String, String> headers, CoreConstant.ResponseDataType type, String key) {
        call(method, params, cookies, null);
    }

    public void requestWithFactory(String method, Map<String, String> params, Map<String, String> cookies,
                                   Map<String, String> headers, ResponseFactory factory) {
        call(method, params, cookies, factory);
    }

    public void requestWithParams(String method, Map<String, String> params, Map<String, String> cookies) {
        call(method, params, cookies, null);
    }

    public void requestWithParser(String method, Map<String, String> params, Map<String, String> cookies,
                                  Map<String, String> headers, ResponseFactory factory) {
        call(method, params, cookies, factory);
    }

    public void requestWithResultKey(String method, Map<String, String> params, Map<String, String> cookies,
                                     Map<String, String> headers, ResponseFactory factory, String key) {
        call(method, params, cookies, factory);
    }

    public void requestWithType(String method, Map<String, String> params, Map<String, String> cookies,
                                CoreConstant.ResponseDataType type) {
        call(method, params, cookies, null);
    }
}
