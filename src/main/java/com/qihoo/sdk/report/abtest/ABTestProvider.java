/*
 * Exposes the A/B engine to other processes through ContentProvider.call. METHOD_INIT builds one
 * ABTestEngineImpl per app key and stores it in apiByAppKey. Every other method name looks up that
 * engine, or that key's preferences, and answers in the returned Bundle. Arguments arrive in
 * extras, and the app key is always under "key_appkey". Failures are caught and returned under
 * "ex" rather than thrown across the process boundary. The table operations return zero or null,
 * so call is the only way requests get in.
 */
package com.qihoo.sdk.report.abtest;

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

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;
import com.qihoo.sdk.report.common.ValueHolder;

public class ABTestProvider
        extends ContentProvider
{
    /**
     * Maps each app key to its engine. METHOD_INIT fills it and every other call method reads it.
     */
    static final BlockingMap<String, AbTestApi> apiByAppKey = new BlockingMap<>();
    /**
     * This holder is shared with MultiprocessSharedPreferences. call takes its Context for engine
     * init, the completion receiver and broadcasts.
     */
    static final ValueHolder<Context> contextHolder = MultiprocessSharedPreferences.contextHolder;

    @Override
    public void attachInfo(Context context, ProviderInfo info)
    {
        super.attachInfo(context, info);
    }

    @Override
    @SuppressLint("DefaultLocale")
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras)
    {
        AbTestLog.logDebug(String.format("call: pid:%d,tid:%d", android.os.Process.myPid(), Thread.currentThread().getId()));
        // The result is always returned. It is empty when extras is null, when init finds an
        // existing engine, or when the method name matches no branch.
        Bundle ret = new Bundle(getClass().getClassLoader());
        if (extras != null)
        {
            try
            {
                Context ctx = contextHolder.get();
                ClassLoader loader = ABTestConfig.class.getClassLoader();
                // The loader is set before any getParcelable so that ABTestConfig and TestInfo
                // unparcel with the SDK's class loader.
                extras.setClassLoader(loader);
                String appKey = extras.getString("key_appkey");
                // Init runs under the class lock, so two concurrent init calls for one key cannot
                // both build an engine.
                if (method.equals("METHOD_INIT")) {
                    synchronized (ABTestProvider.class) {
                        // The check reads the raw entries map rather than calling get. A holder
                        // whose value is null counts as not yet initialised.
                        ValueHolder<AbTestApi> currentHolder = apiByAppKey.entries.get(appKey);
                        boolean alreadyExists;
                        if ((currentHolder != null) && (currentHolder.value != null)) {
                            alreadyExists = true;
                        } else {
                            alreadyExists = false;
                        }
                        if (alreadyExists) {
                            AbTestLog.logWarning(String.format("appkey:%s already init.", new Object[] { appKey }));
                            return ret;
                        }
                        // The completion receiver is registered once per process, however many
                        // keys are initialised.
                        AbTestRegistry.instance.registerCompletedReceiver(ctx);
                        ABTestConfig config = (ABTestConfig)extras.getParcelable("key_config");
                        assert (config != null);
                        // This replaces the listener, which does not survive parceling, with one
                        // that announces this key's updates by broadcast.
                        ABTestListener listener = new BroadcastTestListener(ctx, appKey);
                        config.listener = listener;
                        AbTestApi impl = new ABTestEngineImpl();
                        impl.init(ctx, config);
                        // The engine is published only after init returns, so other methods cannot
                        // reach it through this map half-built.
                        apiByAppKey.put(appKey, impl);
                        return ret;
                    }
                }
                // If get yields null, the branches that use impl throw and the catch below records
                // the error. The two branches that read preferences never touch impl.
                AbTestApi impl = apiByAppKey.get(appKey);
                if (method.equals("METHOD_SET_CUSTOMLABELS"))
                {
                    impl.setCustomLabels(extras.getBundle("key_CustomLabels"));
                }
                else if (method.equals("METHOD_GET_CURRENTTESTS"))
                {
                    ret.putParcelableArray("ret", impl.getCurrentTests());
                }
                else if (method.equals("onActivityResumed"))
                {
                    impl.onResumed(extras);
                }
                else if (method.equals("onActivityPaused"))
                {
                    impl.onPaused();
                }
                else if (method.equals("onActivityNewIntent"))
                {
                    String dataString = extras.getString("dataString");
                    impl.onNewIntent(dataString);
                }
                else if (method.equals("onJoinTest"))
                {
                    TestInfo testInfo = (TestInfo)extras.getParcelable("joinTest");
                    impl.joinTest(testInfo);
                }
                else if (method.equals("getTestByEVentName"))
                {
                    // Both values are read straight from this key's preferences file, and each
                    // defaults to an empty string.
                    String joinTestList = AbTestSpUtil.getString(this.getContext(),
                            appKey, "join_abtest_testList", "");
                    String testList = AbTestSpUtil.getString(this.getContext(), appKey, "abtest_cachedTests", "");
                    ret.putString("testList", joinTestList);
                    ret.putString("tests", testList);
                }
                else if (method.equals("getTestList"))
                    ret.putString("testList", AbTestSpUtil.getString(this.getContext(), appKey, "join_abtest_testList", ""));
                AbTestLog.logDebug("call method:" + method + ",extras= " + extras);
            }
            catch (Throwable t)
            {
                // The Throwable is handed back to the caller under "ex", so a failure in this
                // process reaches the calling one.
                ret.putSerializable("ex", t);
                AbTestLog.logErrorWithCause(String.format("execute call:%s error.", method), t);
            }
        }
        return ret;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs)
    {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri)
    {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs,
            @Nullable String sortOrder)
    {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
            @Nullable String selection, @Nullable String[] selectionArgs)
    {
        return 0;
    }
}
