package com.qh360.fdc.report;

import android.content.Context;

/** Gives the A/B test info an upload of the given key carries. */
public interface SessionState {

    String getAbTestInfo(Context context, String key);
}
