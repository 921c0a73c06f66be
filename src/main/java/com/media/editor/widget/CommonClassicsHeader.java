package com.media.editor.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.media.editor.R;
import com.scwang.smartrefresh.header.MaterialHeader;

/**
 * The app's pull-to-refresh header for lists, in the app's blue.
 */
public class CommonClassicsHeader extends MaterialHeader {

    public CommonClassicsHeader(Context context) {
        super(context);
        X(ContextCompat.getColor(context, R.color.default_blue));
    }
}
