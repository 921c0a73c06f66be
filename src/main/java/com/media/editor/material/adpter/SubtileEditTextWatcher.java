/*
 * Runs after each edit of a subtitle line: it stores the text in the bean, shows the text's
 * length, and colours the counter by the line's limit.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.material.bean.SubtitleEditBean;

/**
 * Keeps a subtitle line's bean in step with its edit box and updates the length counter, red when
 * the text is over the line's limit.
 */
class SubtileEditTextWatcher implements TextWatcher {
    final SubtileEditItemAdapter adapter;
    final SubtileEditItemAdapter.NormalViewHolder holder;
    final SubtitleEditBean item;

    SubtileEditTextWatcher(SubtileEditItemAdapter adapter, RecyclerView.ViewHolder holder, SubtitleEditBean item, SpannableStringBuilder boundText) {
        this.adapter = adapter;
        // The cast means construction fails unless the holder is a `NormalViewHolder`.
        this.holder = (SubtileEditItemAdapter.NormalViewHolder) holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        item.setContent(content);
        holder.numView.setText("" + content.length());
        // A `maxNum` of -1 means no limit. For example, with `maxNum` 10, an 11-character text
        // turns the counter red, and 10 characters keep it light.
        if (item.getMaxNum() != -1 && content.length() > item.getMaxNum()) {
            holder.numView.setTextColor(Color.parseColor("#FF5A5A"));
        } else {
            holder.numView.setTextColor(Color.parseColor("#EDEDED"));
        }
    }
}
