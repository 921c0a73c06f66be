/*
 * Reports a named analytics event for a Context, with or without string key-value parameters.
 */
package com.media.editor.helper;

import android.content.Context;

import java.util.HashMap;

public interface EventReporter {
    void onEvent(Context context, String eventName);
    void onEvent(Context context, String eventName, HashMap<String, String> eventParams);
}
