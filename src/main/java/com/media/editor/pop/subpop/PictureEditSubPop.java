/*
 * Shows the same five picture operations as BackgroundPopup as a third-level pop with its own back
 * icon. After the parent constructor has built its list, the constructor builds a new list and
 * points the adapter at it.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.data.OpraBean;

import java.util.ArrayList;

/*
 * 画面编辑
 */

public class PictureEditSubPop extends BackgroundPopup {

    public PictureEditSubPop(Context context) {
        super(context);
        // A fresh list is needed because initData appends; reusing the parent's list would give
        // ten entries.
        datas = new ArrayList<OpraBean>();
        initData();
        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
        backButton.setImageResource(R.drawable.back_second_new_selector);
        levelType = BasePop.LevelType.sanji;
    }

    @Override
    public void show() {
        super.show();
    }
}
