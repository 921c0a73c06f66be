package com.qihoo360.accounts.ui.base.c.a;

import android.content.Context;

import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

/**
 * The app's entry to ActivityDataReader (the last sign-in way).
 */
public class d extends ActivityDataReader {

    public d(Context context) {
        super(context);
    }
}
