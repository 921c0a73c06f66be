package com.ak.torch.core.request;

/**
 * What an ad request answers with.
 */
public class AdResponse {
    private AdResponse() {
    }

    public static class Result<T> {
        public final T data;

        public Result(T data) {
            this.data = data;
        }
    }
}
