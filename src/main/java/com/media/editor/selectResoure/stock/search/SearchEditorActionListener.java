/*
 * Handles the keyboard search action on the search field. Empty text and whitespace-only text each
 * show a toast and stop; any other text is trimmed, searched and recorded.
 */
package com.media.editor.selectResoure.stock.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.media.editor.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final StockSearchFragment fragment;

    SearchEditorActionListener(StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every search action is consumed, rejected ones included; other action ids return false
        // so default handling proceeds.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String res = fragment.searchEditText.getText().toString();
            if (TextUtils.isEmpty(res)) {
                ToastUtil.show("请输入搜索内容");
                return true;
            }
            // Trimming after the first check separates the two cases: "" gets the first toast, "
            // " gets the second, and " cat " is searched as "cat".
            res = res.trim();
            if (TextUtils.isEmpty(res)) {
                ToastUtil.show("搜索内容不能为空格");
                return true;
            }
            fragment.doSearch(true, res);
            fragment.recordSearch(res);

            return true;
        }
        return false;
    }
}
