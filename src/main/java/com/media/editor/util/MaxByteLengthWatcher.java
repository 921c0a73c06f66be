/*
 * Limits an EditText to a byte count measured in GBK encoding, rolling back any insertion that
 * would exceed the limit and showing a toast.
 */
package com.media.editor.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.media.editor.R;

public class MaxByteLengthWatcher implements TextWatcher{
    private int maxBytes=20;//最大字节数

    private EditText editText =null;
    private String beforeCharSequence;
    public MaxByteLengthWatcher(int maxBytes, EditText editText){
        super();
        this.maxBytes=maxBytes;
        this.editText=editText;
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }
    @Override
    public void beforeTextChanged(CharSequence sequence, int startPosition, int count, int after) {
        //保存修改前的文本
        beforeCharSequence =sequence.toString();
    }
    @Override
    public void onTextChanged(CharSequence sequence, int startPosition, int lengthBefore, int lengthAfter) {
        int count = 0;
        // Deletions are not checked, so text that is already over the limit stays as it is.
        if(lengthAfter>0){//文本框新增字符或粘贴
            try {
                //改变后的文本
                count=sequence.toString().getBytes("gbk").length;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (count>maxBytes){
                // The listener is detached while the old text is restored so that setText does not
                // re-enter onTextChanged; the cursor then moves to the end.
                editText.removeTextChangedListener(this);
                editText.setText(beforeCharSequence);
                editText.setSelection(beforeCharSequence.length());
                editText.addTextChangedListener(this);
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.reach_max_text_num));
            }
        }
    }

}
