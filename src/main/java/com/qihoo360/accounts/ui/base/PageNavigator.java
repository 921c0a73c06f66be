package com.qihoo360.accounts.ui.base;

import android.os.Bundle;

/**
 * Opens account pages by name.
 */
public interface PageNavigator {

    /** Shows the page; with addToStack the current one stays below it for back. */
    void showPage(String name, Bundle args, boolean addToStack);

    /** Shows the page on top; its result comes back to the presenters' onActivityResult. */
    void showPageForResult(String name, Bundle args, int requestCode);
}
