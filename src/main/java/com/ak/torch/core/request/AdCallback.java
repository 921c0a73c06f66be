package com.ak.torch.core.request;

/**
 * Answer of one network request: the ads it returned, or its error.
 */
public interface AdCallback<T> {
    void onSuccess(AdResponse.Result<T> result);

    void onFail(int code, String msg);

    class Result<T> extends AdResponse.Result<T> {
        public Result(T data) {
            super(data);
        }
    }
}
