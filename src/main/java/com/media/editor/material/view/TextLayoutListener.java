/*
 * One-shot layout listener for a subtitle without a background file. After the first global
 * layout, it removes itself and runs updateLayoutWidth. It then overwrites the layout params with
 * the measured text size plus the raw paddings, resizes the parent when its bounds are valid, and
 * notifies the draw-done listener.
 */
package com.media.editor.material.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.media.editor.material.color.SubtitleMeasureUtil;
import com.media.editor.material.helper.MultiSubtitleHelper;

class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    TextLayoutListener(TensileTileBgEditText view,int t,int b,String tag){
        owner = view;
        topPadding = t;
        bottomPadding = b;
        this.tag = tag;
    }

    @Override
    public void onGlobalLayout(){
        // Removed first, so that the layout changes made below cannot trigger it again.
        owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.updateLayoutWidth(owner.getHeight());
        owner.setPadding(owner.paddingLeft, topPadding, owner.paddingRight, bottomPadding);

        ViewGroup.LayoutParams lp = owner.getLayoutParams();
        int width = SubtitleMeasureUtil.measureTextWidth(owner,owner.getLineFeedWidth() , owner.getMinEms(), owner.getText().toString());
        int h = SubtitleMeasureUtil.measureTextHeight(owner, owner.getLineFeedWidth(),owner.getLines(), topPadding, bottomPadding);
        // This replaces the width updateLayoutWidth just set. For example, text 180 with paddings
        // 10 and 10 gives 200.
        lp.width = width + owner.paddingLeft + owner.paddingRight;
        // Height is the measured text height plus the top and bottom paddings passed to setData.
        lp.height = h + topPadding + bottomPadding;
        owner.setLayoutParams(lp);


        int[] data = MultiSubtitleHelper.getParentChildBounds(owner);
        if (data != null && data[0] > 0 && data[1] > 0) {
            owner.setParentSize(data[0], data[1]);//通知父容器更改大小
        }

        if(owner.drawDoneListener!=null) {
            owner.drawDoneListener.onDrawDone(tag);
        }
    }

    final int topPadding;
    final int bottomPadding;
    final String tag;
    final TensileTileBgEditText owner;
}
