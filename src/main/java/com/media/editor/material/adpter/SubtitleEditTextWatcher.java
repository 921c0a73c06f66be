/*
 * Keeps one subtitle edit row in step with typing. Before each change it records the text length
 * and cursor position on the adapter. After the change it rebuilds the text with grey and red
 * spans, updates the counter and its colour, restores the cursor and stores the text in the bean.
 * The builder is the one created during the bind and is cleared and refilled on each change.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.material.bean.SubtitleEditBean;

class SubtitleEditTextWatcher implements TextWatcher{

   final SubtitleEditAdapter adapter;
   final RecyclerView.ViewHolder holder;
   final SubtitleEditBean bean;
   final SpannableStringBuilder builder;

   SubtitleEditTextWatcher(SubtitleEditAdapter adapter, RecyclerView.ViewHolder holder, SubtitleEditBean bean, SpannableStringBuilder builder) {
    this.adapter = adapter;
    this.holder = holder;
    this.bean = bean;
    this.builder = builder;
  }

                /**
                 * 字幕输入字数发生变化时调用
                 * @param editable
                 */
                @Override
                public void afterTextChanged(Editable editable) {
                    // 字幕输入字数
                    int inputTextNum = editable.length();
                    // 计算光标位置
                    int index = 0;
                    // If the cursor was at the end before the change, it goes to the new end.
                    // Otherwise it shifts by the change in length: a cursor at 3 in a 10-character
                    // text gives index 5 after two characters are typed, and index 2 after one is
                    // deleted.
                    if (adapter.selectionStart == adapter.beforeLength) {
                        index = editable.toString().length();
                    } else if (inputTextNum > adapter.beforeLength) {
                        index = adapter.selectionStart + (inputTextNum - adapter.beforeLength);
                    } else {
                        index = adapter.selectionStart - (adapter.beforeLength - inputTextNum);
                    }
                    //  当输入的字数超过最大输入字数时,将超过的部分设置成红色,并更新当前的编辑bean
                    ((SubtitleEditAdapter.EditViewHolder) holder).numView.setText(editable.toString().length() + "");
                    // The over-limit branch applies only when a limit exists (maxNum is not -1).
                    if (bean.getMaxNum() != -1 && editable.toString().length() > (bean.getMaxNum())) {
                        ((SubtitleEditAdapter.EditViewHolder) holder).numView.setTextColor(Color.parseColor("#FF5A5A"));
                        builder.clear();
                        builder.append(editable.toString());
                        // Here grey covers exactly the first maxNum characters; for example,
                        // maxNum 5 with 7 characters gives grey on 0 to 5 and red on 5 to 7.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, (bean.getMaxNum()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), bean.getMaxNum(), editable.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.removeTextChangedListener(this);
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.setText(builder);
                        // 设置光标位置
                        if (index < 0 || index > builder.length()) {
                            // An index outside the new text falls back to the start rather than
                            // letting setSelection throw.
                            index = 0;
                        }
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.setSelection(index);
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.addTextChangedListener(this);
                    } else {
                        // 当输入的字数不超过最大输入字数时,将输入文字全部设置成灰色
                        ((SubtitleEditAdapter.EditViewHolder) holder).numView.setTextColor(Color.parseColor("#EDEDED"));
                        builder.clear();
                        builder.append(editable.toString());
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, editable.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.removeTextChangedListener(this);
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.setText(builder);
                        // 设置光标位置
                        if (index < 0 || index > builder.length()) {
                            // Same fallback as in the over-limit branch.
                            index = 0;
                        }
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.setSelection(index);
                        ((SubtitleEditAdapter.EditViewHolder) holder).editText.addTextChangedListener(this);
                    }
                    // 更新当前文字编辑的bean的数据
                    bean.setContent(editable.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    // 记录当前字数以及当前光标位置
                    adapter.beforeLength = charSequence.length();
                    // Taken before the edit is applied; afterTextChanged compares it with the new
                    // length to move the cursor.
                    adapter.selectionStart = ((SubtitleEditAdapter.EditViewHolder) holder).editText.getSelectionStart();
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }
            }
