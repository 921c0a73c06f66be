// Stand-in for xUtils3's request callbacks (org.xutils, not served).
package org.xutils.common;

public interface Callback {

    /** Told how a request ends; every request ends with onFinished. */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** Also told when a request waits, starts and moves data. */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    /** A running request that can be cancelled. */
    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    /** The reason handed to onCancelled. */
    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
