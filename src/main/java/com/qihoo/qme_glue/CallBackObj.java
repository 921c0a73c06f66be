/*
 * Progress callback whose default only logs both integers under a fixed tag.
 */
package com.qihoo.qme_glue;

import android.util.Log;

public class CallBackObj {
    public void onPlayProgress(int p1, int p2) {
        Log.v("PlayProress","pos "+p1+", len"+p2);
    }
}
