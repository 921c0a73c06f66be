/*
 * Fills the fragment's tag layout with one clickable TextView per hot word once HotSearchCache
 * delivers the list. The first word becomes the search hint. Old tags are removed before new ones
 * are added, so a second delivery (cache, then network) replaces rather than duplicates them. Each
 * tag is single-line with end ellipsis, uses the fragment's tagPadding horizontally and is laid
 * out at the fragment's height.
 */
package com.media.editor.selectResoure.stock.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.editor.R;

import java.util.List;

class HotWordsFillCallback implements HotSearchCache.HotWordsCallback {
    final StockSearchFragment fragment;

    HotWordsFillCallback(StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHotWordsLoaded(List<String> list) {
        // Visibility is only switched on here, so with a null or empty list the search field and
        // tag areas keep whatever visibility they had.
        if (list != null && list.size() > 0) {
            fragment.searchEditText.setVisibility(View.VISIBLE);
            fragment.tagLayout.setVisibility(View.VISIBLE);
            fragment.tagContainer.setVisibility(View.VISIBLE);

            fragment.searchEditText.setHint(list.get(0));
            fragment.tagLayout.removeAllViews();
            for (String tag : list) {
                TextView tv = new TextView(fragment.context);
                tv.setOnClickListener(new HotWordClickListener(this, tag));
                tv.setText(tag);
                tv.setBackgroundResource(R.drawable.stock_search_text_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv.setTextColor(Color.parseColor("#ddffffff"));
                tv.setPadding(fragment.tagPadding, 0, fragment.tagPadding, 0);
                fragment.tagLayout.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fragment.height));
            }
        }
    }
}
