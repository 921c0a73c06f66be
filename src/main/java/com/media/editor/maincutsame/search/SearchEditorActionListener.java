/*
 * Runs a search when the keyboard's search action fires. It rejects empty or blank input with a
 * toast, otherwise enters search mode with the trimmed text and adds it to history.
 */
package com.media.editor.maincutsame.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.media.editor.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final TemplateSearchFragment fragment;

    SearchEditorActionListener(TemplateSearchFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            String search = fragment.searchText.getText().toString();
            if(TextUtils.isEmpty(search)){
                ToastUtil.showShortToast("请输入搜索内容");
                return true;
            }
            // Trimming only after the empty check gives whitespace a separate toast: "  " passes
            // the first check and becomes empty here.
            search=search.trim();
            if(TextUtils.isEmpty(search)){
                ToastUtil.showShortToast("搜索内容不能为空格");
                return true;
            }
            fragment.setSearchMode(true, search);
            fragment.addSearchHistory(search);
            return true;
        }
        // Other actions are not consumed, so the editor's default handling still runs.
        return false;
    }
}
