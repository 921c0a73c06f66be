/*
 * Host stand-in for the looper thread behind EditorHelper.showDialogInChildThread: Robolectric's
 * window manager and native graphics are not thread-safe, and a dialog shown from a second looper
 * thread races the main thread there. The task builds its ChildDialogHandler on the main looper
 * instead of looping a thread of its own; the handler's show and hide are the program's.
 */
package com.media.editor.host;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.media.editor.helper.ChildThreadDialogTask", isInAndroidSdk = false)
public class ShadowChildThreadDialogTask {

    @RealObject
    private Object task;

    @Implementation
    protected void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Class<?> type = ReflectionHelpers.loadClass(task.getClass().getClassLoader(), "com.media.editor.helper.ChildDialogHandler");
            Handler handler = ReflectionHelpers.callConstructor(type.asSubclass(Handler.class), ClassParameter.from(task.getClass(), task));
            ReflectionHelpers.setField(ReflectionHelpers.getField(task, "owner"), "mHandler", handler);
        });
    }
}
