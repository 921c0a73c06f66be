/*
 * Filters text typed or pasted into the code input. It accepts only ASCII letters and digits, and
 * only while the field holds fewer than 25 characters. Each rejection shows a toast and returns ""
 * to drop the insertion.
 */
package com.media.editor.vip;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.media.editor.util.ToastUtil;

import java.util.regex.Pattern;

import common.logger.Logger2;

class ActivationCodeInputFilter implements InputFilter {

    final FragmentVipActivationCode fragment;

    ActivationCodeInputFilter(FragmentVipActivationCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (" ".equals(source.toString())) {
            ToastUtil.showToast("不允许输入空格");
            return "";
        }
        // Catches pasted text with a space anywhere, such as "AB CD", which the single-space check
        // above misses.
        if (!TextUtils.isEmpty(source) && source.toString().contains(" ")) {
            ToastUtil.showToast("不允许输入空格");
            return "";
        }
        if ("\n".equals(source.toString()) || "\r\n".equals(source.toString())) {
            ToastUtil.showToast("请输入中文字母或数字");
            return "";
        }
        String content = source.toString().trim();
        // Pattern.matches needs the whole string to match, so "ab1" passes and "ab-1" fails; empty
        // content, as when deleting, passes too.
        if (!Pattern.matches("^[a-zA-Z0-9]*", content)) {
            Logger2.e("mtest", "content: " + content);
            ToastUtil.showToast("请输入英文字母或数字");
            return "";
        } else if (!TextUtils.isEmpty(content)) {
            // Uses the current length before this insertion, so once the field holds 25 characters
            // any further non-empty input is dropped.
            if (fragment.codeInput.getText().toString().length() >= 25) {
                ToastUtil.showToast("最长可输入25个字符");
                return "";
            }
        }
        //返回null表示接收输入的字符
        return null;
    }
}
