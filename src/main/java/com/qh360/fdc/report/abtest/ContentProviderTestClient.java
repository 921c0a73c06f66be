/*
 * Forwards A/B test calls from this process to AbTestProvider through ContentResolver.call. Every
 * operation except the listener setter is queued on one shared executor as a task. InitTestTask
 * must run before the others because it sets authorityUri. getCurrentTests is the only call that
 * waits for a result.
 */
package com.qh360.fdc.report.abtest;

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
final class ContentProviderTestClient implements AbTestHandler {

  /**
   * Static, so all clients share it; init replaces it with the ExecutorProvider wrapper.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();
  Context context;
  String appKey;
  Uri authorityUri;

  // Calls the AB test provider and rethrows an error it reports back.
  static Bundle callProvider(ContentProviderTestClient client, String method, Bundle extras) throws Throwable {
    ABTestLog.debug(String.format("client call method:%s", method));
    // The app key is added to the caller's own bundle so the provider can find the session; a null
    // reply from the resolver is passed back as null.
    extras.putString("key_appkey", client.appKey);
    Bundle bundle = client.context.getContentResolver().call(client.authorityUri, method, null, extras);
    if (bundle == null) {
      return null;
    }
    // The loader must be set before getSerializable reads the error stored under "ex".
    bundle.setClassLoader(client.getClass().getClassLoader());
    Throwable error = (Throwable) bundle.getSerializable("ex");
    if (error != null) {
      throw new RemoteCallException(error);
    }
    return bundle;
  }

  /**
   * A non-null listener is wrapped with flags true and false before it is registered under the app
   * key; null is registered unwrapped.
   */
  private void updateListener(final TestsUpdateListener listener) {
    TestsUpdateListener tempListener;
    if (listener != null) {
      tempListener = new TestsListenerWrapper(this.context, this.appKey, true, false, listener);
    } else {
      tempListener = listener;
    }

    ABTestRegistry.INSTANCE.setListener(this.appKey, tempListener);
  }

  @Override
  public final void init(Context context, ABTestConfig config) {
    try {
      this.context = context;
      this.appKey = config.appKey;
      // ExecutorProvider is initialised before the executor is wrapped, and the listener is
      // registered before the init task is queued.
      ExecutorProvider.init(context);
      executor = ExecutorProvider.wrap(executor);
      this.updateListener(config.updateListener);
      InitTestTask task = new InitTestTask(this, config);
      executor.execute(task);
    } catch (Throwable e) {
      ABTestLog.error("init", e);
    }

  }

  @Override
  public final void setCustomLabels(Bundle customLabels) {
    SetLabelsTask task = new SetLabelsTask(this, customLabels);
    executor.execute(task);
  }

  @Override
  public final void handleDataString(String dataString) {
    ActivityNewIntentTask task = new ActivityNewIntentTask(this, dataString);
    executor.execute(task);
  }

  @Override
  public final void onActivityPaused() {
    ActivityPausedTask task = new ActivityPausedTask(this);
    executor.execute(task);
  }

  @Override
  public final void onActivityResumed(Bundle bundle) {
    ResumeTask task = new ResumeTask(this, bundle);
    executor.execute(task);
  }

  @Override
  public final void joinTest(TestInfo info) {
    JoinTestTask2 task = new JoinTestTask2(this, info);
    executor.execute(task);
  }

  @Override
  public final TestInfo[] getCurrentTests() {
    TestInfo[] tests = null;

    try {
      Future<TestInfo[]> result = executor.submit(new CurrentTestsTask(this));
      // The caller blocks for at most three seconds; a timeout or any other failure is logged and
      // yields null.
      tests = result.get(3L, TimeUnit.SECONDS);
    } catch (Throwable e) {
      ABTestLog.error("getCurrentTests", e);
    }

    return tests;
  }

  @Override
  public final void setTestsListener(TestsUpdateListener listener) {
    this.updateListener(listener);
  }

}
