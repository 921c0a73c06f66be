/*
 * One-shot layout listener for a feature tile's label: after the next layout pass it sets the text
 * to 11dp when the title wraps past two lines, otherwise to 15dp, then unregisters itself so each
 * registration runs once.
 */
package com.media.editor.vip;

import android.util.Log;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

class TextSizeAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    final VipFeatureAdapter3 adapter;
    final VipFeatureAdapter3.FeatureViewHolder holder;

    TextSizeAdjuster(VipFeatureAdapter3 _adapter,VipFeatureAdapter3.FeatureViewHolder _holder){
        this.adapter = _adapter;
        this.holder = _holder;
    }
    @Override
    public void onGlobalLayout() {
        Log.d("xxxxxx","holder.features_tv.getLineCount():"+holder.label.getLineCount());
        if (holder.label.getLineCount() > 2) {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11); // 设置更小的字体大小
        } else {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); // 设置恢复大小的字体大小
        }
        // 移除监听器，防止重复调用
        holder.label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
