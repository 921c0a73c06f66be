/*
 * Serves A/B test requests through ContentProvider.call and keeps one test handler per app key
 * inside the provider's process. The data methods are stubs that return 0 or null, so callers use
 * call only. A request names an operation in method and carries key_appkey in extras. METHOD_INIT
 * builds an AbTestSession and stores it in sessions; every other operation looks that session up
 * and forwards to it, or reads stored preferences. Results go back in the returned Bundle, and a
 * thrown error is placed there under "ex" instead of escaping.
 */
package com.qh360.fdc.report.abtest;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qh360.fdc.report.support.LazyValue;

public class AbTestProvider extends ContentProvider {
   /**
    * Maps each app key to its handler; METHOD_INIT writes it and every other branch of call reads
    * it.
    */
   static final HolderMap<String, AbTestHandler> sessions = new HolderMap<>();
   /**
    * Supplies the Context handed to the registry, the new session and its listener on METHOD_INIT.
    */
   static final LazyValue<Context> contextHolder = new LazyValue<>();

   @Override
   public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
      return 0;
   }

   @Override
   @Nullable
   public String getType(@NonNull Uri uri) {
      return null;
   }

   @Override
   @Nullable
   public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
      return null;
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   @Nullable
   public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
      return null;
   }

   @Override
   public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
      return 0;
   }

   @Override
   public void attachInfo(Context context, ProviderInfo info) {
      super.attachInfo(context, info);
   }

   @Override
   @SuppressLint({"DefaultLocale"})
   @Nullable
   public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
      ABTestLog.debug(String.format("call: pid:%d,tid:%d", android.os.Process.myPid(), Thread.currentThread().getId()));
      Bundle ret = new Bundle(this.getClass().getClassLoader());
      // Without extras there is no app key, so an empty reply is returned and nothing runs.
      if (extras == null) {
         return ret;
      } else {
         try {
            Context context = contextHolder.get();
            // The loader must be set before the getParcelable calls below, or ABTestConfig and
            // TestInfo could not be unmarshalled from the bundle.
            extras.setClassLoader(ABTestConfig.class.getClassLoader());
            String appKey = extras.getString("key_appkey");
            if (method.equals("METHOD_INIT")) {
               // Locking on the class makes the already-initialised check and the put one step, so
               // two concurrent METHOD_INIT calls for the same key cannot both build a session.
               synchronized(AbTestProvider.class) {
                  LazyValue holder = sessions.holders.get(appKey);
                  // A second METHOD_INIT for a key whose holder already has a value is ignored and
                  // answered with an empty reply.
                  if (holder != null && holder.value != null) {
                     ABTestLog.warn(String.format("appkey:%s already init.", appKey));
                     return ret;
                  }

                  ABTestRegistry.INSTANCE.init(context);
                  ABTestConfig config = (ABTestConfig)extras.getParcelable("key_config");
                  assert config != null;

                  // Whatever listener arrived in the parcel is replaced by a ProviderTestsListener
                  // for this context and key before the session reads it in init.
                  config.updateListener = new ProviderTestsListener(context, appKey);
                  AbTestSession session = new AbTestSession();
                  session.init(context, config);
                  sessions.put(appKey, session);
               }
            } else {

               AbTestHandler session = sessions.get(appKey);
               if (method.equals("METHOD_SET_CUSTOMLABELS")) {
                  Bundle customLabels = extras.getBundle("key_CustomLabels");
                  session.setCustomLabels(customLabels);
               } else if (method.equals("METHOD_GET_CURRENTTESTS")) {
                  TestInfo[] tests = session.getCurrentTests();
                  ret.putParcelableArray("ret", tests);
               } else if (method.equals("onActivityResumed")) {
                  session.onActivityResumed(extras);
               } else if (method.equals("onActivityPaused")) {
                  session.onActivityPaused();
               } else if (method.equals("onActivityNewIntent")) {
                  String dataString = extras.getString("dataString");
                  session.handleDataString(dataString);
               } else if (method.equals("onJoinTest")) {
                  TestInfo testInfo = (TestInfo)extras.getParcelable("joinTest");
                  session.joinTest(testInfo);
               } else if (method.equals("getTestByEVentName")) {
                  // These two operations skip the session and read the per-key preferences
                  // directly, returning empty strings when nothing is stored.
                  String testList = ABTestPrefs.getString(this.getContext(), appKey, "join_abtest_testList", "");
                  String tests = ABTestPrefs.getString(this.getContext(), appKey, "abtest_cachedTests", "");
                  ret.putString("testList", testList);
                  ret.putString("tests", tests);
               } else if (method.equals("getTestList")) {
                  ret.putString("testList", ABTestPrefs.getString(this.getContext(), appKey, "join_abtest_testList", ""));
               }

               ABTestLog.debug("call method:" + method + ",extras= " + extras);
            }
         } catch (Throwable e) {
            // Any failure, including one raised inside the session, is sent back under "ex";
            // ContentProviderTestClient.callProvider rethrows it on the calling side.
            ret.putSerializable("ex", e);
            ABTestLog.error(String.format("execute call:%s error.", method), e);
         }

         return ret;
      }
   }
}
