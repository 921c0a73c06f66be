/*
 * Runnable that passes the fragment's context and search edit text to z.g; any exception is
 * printed and swallowed, so nothing propagates out of run.
 */
package com.media.editor.selectResoure.stock.search;

import com.qihoo360.accounts.ui.base.c.z;

class HideKeyboardTask implements Runnable {
    final StockSearchFragment fragment;

    HideKeyboardTask(StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            z.g(fragment.getContext(), fragment.searchEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
