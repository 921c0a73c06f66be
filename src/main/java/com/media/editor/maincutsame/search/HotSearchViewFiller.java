/*
 * Fills the search screen from the hot keyword list. The first word becomes the search box hint,
 * and each word becomes a clickable single-line chip appended to hotWordFlow.
 */
package com.media.editor.maincutsame.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.editor.R;

import java.util.List;

class HotSearchViewFiller implements HotSearchManager.HotSearchListener {

    final TemplateSearchFragment fragment;

    HotSearchViewFiller(TemplateSearchFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onHotSearchLoaded(List<String> list) {
        // For a null or empty list nothing is touched, so the three views keep their earlier
        // visibility.
        if (list != null && list.size() > 0) {
            fragment.searchText.setVisibility(View.VISIBLE);
            fragment.hotWordFlow.setVisibility(View.VISIBLE);
            fragment.hotWordTitle.setVisibility(View.VISIBLE);
            fragment.searchText.setHint(list.get(0));
            // Each word gets its own HotWordClickListener, so duplicate words give duplicate
            // chips, and chips already in hotWordFlow stay there.
            for (String hotWord : list) {
                TextView tv = new TextView(fragment.context);
                tv.setOnClickListener(new HotWordClickListener(this,hotWord));
                tv.setText(hotWord);
                tv.setBackgroundResource(R.drawable.search_history_text_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setTextColor(Color.parseColor("#801c1c1e"));
                tv.setPadding(fragment.textPadding, 0, fragment.textPadding, 0);
                // The width wraps the text and the height comes from fragment.height.
                fragment.hotWordFlow.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,fragment.height));
            }

        }
    }
}
