package com.qihoo360.accounts.ui.base.util;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills SMS codes in for the user: a page registers a listener and gets the code of each
 * incoming SMS until it unregisters; clear() ends all registrations. The several names of
 * register and unregister are one step each.
 */
public class AccountCleaner {

    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /** Told whether an input holds something. */
    public interface InputListener {
        void onInputChanged(boolean hasInput);
    }

    private static final List<Object[]> registrations = new ArrayList<Object[]>();

    /** Starts reading SMS codes for the listener; the answer ends it again. */
    public static synchronized CountdownTask register(Context context, Object listener) {
        CountdownTask task = new CountdownTask(listener);
        try {
            context.registerReceiver(task, new IntentFilter(SMS_RECEIVED));
            registrations.add(new Object[]{context, task});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    public static CountdownTask start(Context context, Object listener) {
        return register(context, listener);
    }

    public static CountdownTask startCountdown(Context context, Object listener) {
        return register(context, listener);
    }

    public static CountdownTask startTask(Context context, Object listener) {
        return register(context, listener);
    }

    public static synchronized void unregister(Context context, CountdownTask task) {
        if (task == null) {
            return;
        }
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i)[1] == task) {
                registrations.remove(i);
            }
        }
        try {
            context.unregisterReceiver(task);
        } catch (Exception e) {
            // not registered any more
        }
    }

    public static void cancel(Context context, CountdownTask task) {
        unregister(context, task);
    }

    public static void cancelCountdown(Context context, CountdownTask task) {
        unregister(context, task);
    }

    public static void stopTask(Context context, CountdownTask task) {
        unregister(context, task);
    }

    public static void release(Context context, CountdownTask task) {
        unregister(context, task);
    }

    /** Ends every registration. */
    public static synchronized void clear() {
        for (Object[] registration : new ArrayList<Object[]>(registrations)) {
            unregister((Context) registration[0], (CountdownTask) registration[1]);
        }
    }

    public static void clearAll() {
        clear();
    }

    public static void release() {
        clear();
    }
}
