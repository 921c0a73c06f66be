/*
 * Moves update callbacks onto the main thread: each onTestsUpdated posts a NotifyTask to a
 * main-looper Handler. It holds the context and the wrapped listener only through weak references.
 * Its two flags decide whether NotifyTask then skips completion, broadcasts it, or records it in
 * preferences.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

final class MainThreadListener
        implements ABTestListener
{
    final WeakReference<Context> contextRef;
    final WeakReference<ABTestListener> listenerRef;
    final boolean skipCompletion;
    final boolean broadcastCompletion;
    final String appKey;
    private final Handler handler;

    MainThreadListener(Context context, String appKey, boolean broadcastCompletion, boolean skipCompletion,
                       ABTestListener listener) {
        this.appKey = appKey;
        this.skipCompletion = skipCompletion;
        this.broadcastCompletion = broadcastCompletion;
        this.contextRef = new WeakReference<>(context);
        // Null here means no listener was given. NotifyTask treats that case differently from a
        // listener that has since been collected.
        this.listenerRef = ((listener != null) ? new WeakReference<>(listener) : null);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onTestsUpdated() {
        this.handler.post(new NotifyTask(this));
    }
}
