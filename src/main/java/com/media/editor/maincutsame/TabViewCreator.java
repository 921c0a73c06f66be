package com.media.editor.maincutsame;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.media.editor.util.ScreenUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Makes the template tab bar's tabs: a title text that is also the view's tag (the style updates
 * of Fragment_MainCutSame read it there).
 */
class TabViewCreator implements SmartTabLayout.TabProvider {
    final Fragment_MainCutSame fragment;

    TabViewCreator(Fragment_MainCutSame fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        TextView title = new TextView(container.getContext());
        title.setText(adapter.getPageTitle(position));
        title.setTextColor(Color.parseColor("#99000000"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dipConvertPx(container.getContext(), 10);
        title.setPadding(padding, 0, padding, 0);
        title.setTag(title);
        return title;
    }
}
