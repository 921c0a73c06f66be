package com.qihoo360.accounts.ui;

import android.widget.TextView;

/**
 * Holds one TextView reference in a package-private field, read and written directly by code in
 * the same package.
 */
class ViewHolder {

    TextView textView;
}
