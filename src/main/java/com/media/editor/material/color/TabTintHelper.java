/*
 * Static helpers that style TabLayout tabs whose custom view holds a TextView with id tvTitle, and
 * that post reflection-based width and spacing adjusters to the TabLayout. The text helpers return
 * quietly when the tab, its custom view or a needed argument is missing, and they swallow any
 * exception thrown while styling.
 */
package com.media.editor.material.color;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class TabTintHelper {
    // 返回平均tab 宽度
    public static  int computeTabWidth(TabLayout tabLayout, String widestText, int tabCount){
        // Estimates text width as character count times the text size of tab 0's title. That and
        // 32dp are subtracted from the screen width, and the rest is divided by tabCount − 1 for
        // up to 6 tabs or by 4 beyond that. E.g. a 1080px screen at density 3 with a 4-character
        // text at 42px gives 1080 − 96 − 168 = 816, so 5 tabs give 204. Tab 0 must exist, and
        // tabCount must be at least 2 when at most 6.
        int textWidth=0;
        View customView0=tabLayout.getTabAt(0).getCustomView();
        if (customView0 != null){
            TextView textView = customView0.findViewById(R.id.tvTitle);
            float textSize = textView.getTextSize();
            int length = widestText.length();
            textWidth = (int)(length * textSize);
        }
        int availableWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 32) - textWidth;
        if (tabCount <=6){
            return  availableWidth/(tabCount - 1);
        }
        else
            return  availableWidth/4;
    }
    //设置TabTextStyle
    public static void setTabTextStyle(TabLayout.Tab tab ,int fontSize ,boolean isFakeBoldText){
        // fontSize goes to TextView.setTextSize(float), which reads it as sp; a missing tvTitle
        // raises an exception the catch swallows, leaving the tab unchanged.
        if (tab == null || tab.getCustomView() == null){
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tabTextView = customView.findViewById(R.id.tvTitle);
        try {
            if (isFakeBoldText) {
                tabTextView.getPaint().setFakeBoldText(true);
            }else {
                tabTextView.getPaint().setFakeBoldText(false);
            }
            tabTextView.setTextSize(fontSize);
        } catch (Exception e) {
        }
    }
    //设置tabTextColor
    public static void setTabTextColor(TabLayout.Tab tab ,String colorStr){
        // Color.parseColor throws on a malformed string, and the catch below leaves the color as
        // it was.
        if (TextUtils.isEmpty(colorStr)){
            return;
        }
        if (tab == null || tab.getCustomView() == null){
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tabTextView = customView.findViewById(R.id.tvTitle);
        try {
            tabTextView.setTextColor(Color.parseColor(colorStr));
        } catch (Exception e) {
        }
    }

    /**
     * The color is set before the bold state, so if the color string fails to parse, the bold
     * state is not changed either.
     */
    public static void setTabTextColorStyle(TabLayout.Tab tab ,String colorStr, boolean isFakeBoldText ) {
        if (TextUtils.isEmpty(colorStr)){
            return;
        }
        if (tab == null || tab.getCustomView() == null){
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tabTextView = customView.findViewById(R.id.tvTitle);
        try {
            tabTextView.setTextColor(Color.parseColor(colorStr));
            if (isFakeBoldText) {
                tabTextView.getPaint().setFakeBoldText(true);
            }else {
                tabTextView.getPaint().setFakeBoldText(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置tab间距
     * @param tabLayout
     * @param margin
     */
    public static void setTabStripSpacing(TabLayout tabLayout, int margin) {
        // The margin is in dp; posting runs the adjuster later on the UI thread, after the current
        // code returns.
        tabLayout.post(new TabStripPaddingAdjuster(tabLayout, margin));
    }



    public static void setTabAutoWidth(TabLayout tabLayout, int margin, int imageWidth) {
        // Unlike the other two adjusters, the margin here is in pixels, with 0 or less meaning a
        // 30dp default; imageWidth is added to tabs whose icon shows a drawable.
        tabLayout.post(new TabWidthAdjuster(tabLayout, margin, imageWidth));
    }

    public static void setTabTitle(TabLayout.Tab tab ,String title){
        // An empty title leaves the existing text in place.
        if (TextUtils.isEmpty(title)){
            return;
        }
        if (tab == null || tab.getCustomView() == null){
            return;
        }
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
    /**
     * 设置Tab固定宽度
     * @param tabLayout
     * @param defauletTabWidth
     * @param space
     */
    public static void setTabFixedWidth(TabLayout tabLayout, int defauletTabWidth,int space){
        // Width and spacing are both in dp, passed in the order TabMarginAdjuster's constructor
        // expects.
        tabLayout.post(new TabMarginAdjuster(tabLayout,defauletTabWidth,space ));
    }

}
