/*
 * Caches a country row's name and code text views, stored as the view tag.
 */
package com.qihoo360.accounts.ui;

import android.widget.TextView;

class CountryViewHolder {
    TextView nameView;
    TextView codeView;
}
