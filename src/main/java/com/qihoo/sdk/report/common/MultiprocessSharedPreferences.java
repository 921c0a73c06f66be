package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Holds the application context for the parts that serve other processes (the A/B test provider).
 */
public class MultiprocessSharedPreferences {

    public static final ValueHolder<Context> contextHolder = new ValueHolder<Context>();
}
