/*
 * Turns activity pause and resume callbacks into calls on an AbTestHandler, measuring the screen
 * and reading the intent's data string on resume. Failures in either callback are logged and not
 * rethrown.
 */
package com.qh360.fdc.report.abtest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class ActivityLifecycleTracker extends ActivityLifecycleAdapter {

  final AbTestHandler session;

  ActivityLifecycleTracker(AbTestHandler session) {
    this.session = session;
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    try {
      session.onActivityPaused();
    } catch (Throwable e) {
      ABTestLog.error("onActivityPaused", e);
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    // While ABTestManager defers resumes, the session receives nothing for this activity.
    if (ABTestManager.resumeDeferred) {
      ABTestManager.onDeferredResume();
    } else {
      try {
        PageInfo pageInfo = new PageInfo();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
          DisplayMetrics metrics = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(metrics);
          pageInfo.density = metrics.density;
          // Width is always the longer side and height the shorter, so a 1080x1920 portrait
          // display is reported as 1920 wide and 1080 high.
          pageInfo.screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
          pageInfo.screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        }

        pageInfo.dataString = activity.getIntent().getDataString();
        AbTestHandler session = this.session;
        Bundle b = new Bundle();
        // Only non-null and non-zero values are put in the bundle; AbTestSession reads a missing
        // density as 0 and then skips the screen update.
        if (pageInfo.dataString != null) {
          b.putString("dataString", pageInfo.dataString);
        }

        if (pageInfo.density != 0.0F) {
          b.putFloat("density", pageInfo.density);
        }

        if (pageInfo.screenHeight != 0) {
          b.putInt("screenHeight", pageInfo.screenHeight);
        }

        if (pageInfo.screenWidth != 0) {
          b.putInt("screenWidth", pageInfo.screenWidth);
        }

        session.onActivityResumed(b);
      } catch (Throwable e) {
        ABTestLog.error("onActivityResumed", e);
      }
    }
  }
}
