/*
 * Base action whose handle does nothing. CallbackUrlAction returns a shared instance of it for
 * URIs it does not recognise, so callers can always call handle.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;

class AbTestAction
{
    void handle(Context c, ABTestEngineImpl session)
    {
    }
}
