/*
 * Serves the A/B test API by calling a ContentProvider whose URI is built from an authority prefix
 * and the appKey. Every call except listener registration becomes a task on a shared executor,
 * queued behind the InitTask that sets uri. Listeners are registered in AbTestRegistry by appKey
 * instead of being sent to the provider. getCurrentTests waits up to three seconds for its task
 * and returns null on timeout or failure.
 */
package com.qihoo.sdk.report.abtest;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.qihoo.sdk.report.concurrent.ExecutorProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class ContentProviderEngine implements AbTestApi {
    /**
     * Static, so all instances share it. Each init replaces it with ExecutorProvider's wrapper
     * around the current executor.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    Context context;
    String appKey;
    Uri uri;

    /**
     * 通过 ContentProvider 调用指定方法，服务端异常会被包装后重新抛出
     */
    static Bundle callProvider(ContentProviderEngine engine, String method, Bundle args) throws Throwable {
        AbTestLog.logDebug(String.format("client call method:%s", method));
        // Adds the appKey to args, which must not be null, before every provider call.
        args.putString("key_appkey", engine.appKey);
        Bundle result = engine.context.getContentResolver().call(engine.uri, method, null, args);
        if (result == null) {
            return null;
        }
        // The class loader is set before the serializable ex entry is read. A non-null ex is
        // rethrown as ProviderException, while a null reply returns null.
        result.setClassLoader(engine.getClass().getClassLoader());
        Throwable exception = (Throwable) result.getSerializable("ex");
        if (exception != null) {
            throw new ProviderException(exception);
        }
        return result;
    }

    private void wrapListener(ABTestListener listener) {
        ABTestListener wrapper = null;
        if (listener != null) {
            // Unlike the in-process engine, the two flags are fixed to true and false instead of
            // coming from debugMode.
            wrapper = new MainThreadListener(context, appKey, true, false, listener);
        } else {
            wrapper = listener;
        }
        AbTestRegistry.instance.registerListener(appKey, wrapper);
    }

    @Override
    public final void init(Context context, ABTestConfig abTestConfig) {
        try {
            this.context = context;
            appKey = abTestConfig.appKey;
            ExecutorProvider.init(context);
            executor = ExecutorProvider.wrap(executor);
            wrapListener(abTestConfig.listener);
            // init returns at once; the provider call happens later on the executor thread.
            executor.execute(new InitTask(this, abTestConfig));
        } catch (Throwable throwable) {
            AbTestLog.logErrorWithCause("init", throwable);
        }
    }

    @Override
    public final void setCustomLabels(Bundle customLabels) {
        executor.execute(new SetCustomLabelsTask(this, customLabels));
    }

    @Override
    public final void setListener(ABTestListener listener) {
        wrapListener(listener);
    }

    @Override
    public final void joinTest(TestInfo testInfo) {
        executor.execute(new JoinTestTask2(this, testInfo));
    }

    @Override
    public final void onNewIntent(String dataString) {
        executor.execute(new ActivityNewIntentTask(this, dataString));
    }

    @Override
    public final void onPaused() {
        executor.execute(new ActivityPausedTask(this));
    }

    @Override
    public final void onResumed(Bundle bundle) {
        executor.execute(new ActivityResumedTask(this, bundle));
    }

    @Override
    public final TestInfo[] getCurrentTests() {
        TestInfo[] result = null;
        try {
            Future<TestInfo[]> future = executor.submit(new GetCurrentTestsTask(this));
            // Blocks the caller for at most 3 seconds. A timeout, an interruption or a task
            // exception is logged and yields null.
            result = future.get(3, TimeUnit.SECONDS);
        } catch (Throwable throwable) {
            AbTestLog.logErrorWithCause("getCurrentTests", throwable);
        }
        return result;
    }
}
