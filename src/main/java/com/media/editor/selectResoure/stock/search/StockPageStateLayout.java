package com.media.editor.selectResoure.stock.search;

import android.content.Context;
import android.util.AttributeSet;

import com.media.editor.commonui.PageStateLayout;

/**
 * Page states of the stock search list; on the error page a tap opens the feedback help page.
 */
public class StockPageStateLayout extends PageStateLayout {

    public StockPageStateLayout(Context context) {
        super(context);
    }

    public StockPageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The search failed or its reply could not be read. */
    public void showError() {
        showErrorServer();
        setOnClickListener(new OpenHelpClickListener(this, this));
    }

    @Override
    public void showContent() {
        super.showContent();
        setOnClickListener(null);
        setClickable(false);
    }
}
