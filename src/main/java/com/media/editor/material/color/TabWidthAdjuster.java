/*
 * Sizes each TabLayout tab that has a custom view to fit its title, adds extra width when its icon
 * has a drawable, and spaces the tabs apart. The strip and each tab's text view are read through
 * reflection from the mTabStrip and mTextView fields. Only missing-field and access exceptions are
 * caught, and either one stops the remaining tabs. It runs as a task posted to the TabLayout.
 */
package com.media.editor.material.color;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

import java.lang.reflect.Field;

final class TabWidthAdjuster implements Runnable {
    final TabLayout tabLayout;
    final int tabMargin;
    /**
     * Pixels added to a tab's width when its iv image has a drawable.
     */
    final int iconExtraWidth;

    TabWidthAdjuster(TabLayout tabLayout,int tabMargin,int iconExtraWidth){
        this.tabLayout=tabLayout;
        this.tabMargin = tabMargin;
        this.iconExtraWidth = iconExtraWidth;
    }

    public void run() {
        try {

            Field tabStrip = this.tabLayout.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout llTab = (LinearLayout)tabStrip.get(tabLayout);

            //tab之间的间距，默认30dp
            int margin = ScreenUtil.dipConvertPx(this.tabLayout.getContext(), 30);
            // A positive tabMargin is used directly as pixels; otherwise the gap is 30dp converted
            // to pixels.
            if (tabMargin > 0) {
                margin = tabMargin;
            }
            int margin1 = margin;
            for(int i = 0; i < llTab.getChildCount(); ++i) {
                View child = llTab.getChildAt(i);
                Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView)mTextViewField.get(child);

                child.setPadding(0, 0, 0, 0);

                int maxWidth = 0;
                if (mTextView.getWidth() == 0){
                    mTextView.measure(0, 0);
                    maxWidth = mTextView.getMeasuredWidth();
                }

                //2. 获取文本宽
                String text = mTextView.getText().toString();//获取文本
                float textSize = mTextView.getTextSize();//获取字体大小
                float density = ScreenUtil.getDensity(MediaApplication.getContext());

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();

                // Tabs without a custom view keep their layout params and only lose their padding.
                View customView = tabLayout.getTabAt(i).getCustomView();

                if (customView == null){
                    continue;
                }
                TextView tvTitle = customView.findViewById(R.id.tvTitle);

                final String title = tvTitle.getText().toString();
                float tvTitleSize = tvTitle.getTextSize();
                float tvTitleDen= ScreenUtil.getDensity(MediaApplication.getContext());
                // Width is character count times text size in pixels, e.g. 4 characters at 36px
                // give 144, or 184 with iconExtraWidth 40.
                int titleWidth = (int) (title.length()*tvTitleSize);
                ImageView iv = customView.findViewById(R.id.iv);
                //3. 设置宽度
                if (iv.getDrawable() == null){
                    params.width = titleWidth ;

                }else {
                    params.width = titleWidth + iconExtraWidth;
                }

                // The first tab gets no left margin, so n tabs have n − 1 gaps.
                if (i != 0) {
                    params.leftMargin = margin1;
                }

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
