/*
 * Builds custom views for TabLayout tabs and keeps their selected look in step with a ViewPager.
 * The static methods inflate one layout per tab and set its title from a list whose size must
 * equal the tab count. They then color the title and indicator from the tab's current selection
 * and a style flag, where "A" and any other value give different palettes. The instance methods
 * build tab views with an optional icon, dp spacer widths and indicator options. When setViewPager
 * was called beforehand, they also register a page listener that moves the indicator and title
 * colors as pages change. tabScrollToCenter scrolls a tab into the middle of its container.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.color.TabTintHelper;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

public class StickerStoreHelper {
    /**
     * Read by setupTabs and setupTabsByWidth when they register the page listener, so it must be
     * set before either is called. Otherwise page changes leave the tab styling as it was at
     * setup.
     */
    private ViewPager viewPager;

    /**
     * visibility is a View visibility constant. Tabs without a custom view are skipped, so this must run
     * after setCustomView. The custom view must contain tabItemIndicator.
     */
    public static void setIndicatorVisibility(TabLayout.Tab tab, int visibility) {
        View customView = tab.getCustomView();

        if (customView == null) {
            return;
        }
        customView.findViewById(R.id.tabItemIndicator).setVisibility(visibility);
    }

    /**
     * Gives each tab a layout_my_tab_item view titled from tagNameList at the same index. It does
     * nothing when either argument is null or the list size differs from the tab count. With style
     * "A" the title color is the same in both states. Any other style gives a fully opaque color
     * when selected and a half-alpha one otherwise. style must be non-null because equals is
     * called on it.
     */
    public static void setMyTabs(TabLayout tabLayout, List<String> tagNameList, String style) {
        if (tabLayout != null && tagNameList != null && tagNameList.size() == tabLayout.getTabCount()) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Inflated against tabLayout with attachToRoot false, so the layout's own
                    // layout_ attributes are resolved but the view is not added here;
                    // setCustomView places it.
                    View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.layout_my_tab_item, tabLayout, false);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    tvTitle.setText(tagNameList.get(i));
                    CourseLogger.info("LGL", "setMyTabView:" + "tagNameList.get(i):" + tagNameList.get(i));
                    tab.setCustomView(view);
                    view.setTag(i);
                    // Only the selection at call time is styled; this method registers nothing
                    // that restyles tabs later.
                    if (tab.isSelected()) {
                        if(style.equals("A")){
                            TabTintHelper.setTabTextColorStyle(tab,"#1A2433",false);
                        }else{
                            TabTintHelper.setTabTextColorStyle(tab, "#ffffff", false);
                        }
                        setIndicatorVisibility(tab, View.VISIBLE);
                    } else {
                        if(style.equals("A")){
                            TabTintHelper.setTabTextColorStyle(tab,"#1A2433",false);
                        }else{
                            TabTintHelper.setTabTextColorStyle(tab, "#80ffffff", false);
                        }
                        setIndicatorVisibility(tab, View.INVISIBLE);
                    }
                    // The indicator's background must be a GradientDrawable or the cast throws.
                    // Only the selected tab's indicator is recolored, and both style branches set
                    // the same value.
                    View indicator = view.findViewById(R.id.tabItemIndicator);
                    GradientDrawable gradientDrawable = (GradientDrawable) indicator.getBackground();
                    if (tab.isSelected()) {
                        if(style.equals("A")){
                            gradientDrawable.setColor(Color.parseColor("#ffffcc33"));
                        }else{
                            gradientDrawable.setColor(Color.parseColor("#ffffcc33"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same guard and per-tab inflation as setMyTabs, but with layout_cutsame_tab_item. The
     * selected tab gets setTabTextStyle(30, true) and the others get (20, false), plus a
     * style-dependent title color. Indicator visibility is not touched here, so the layout's own
     * setting stands.
     */
    public static void setCutsameTabs(TabLayout tabLayout, List<String> tagNameList, String style) {
        if (tabLayout != null && tagNameList != null && tagNameList.size() == tabLayout.getTabCount()) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.layout_cutsame_tab_item, tabLayout, false);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    tvTitle.setText(tagNameList.get(i));
                    CourseLogger.info("LGL", "setMyTabView:" + "tagNameList.get(i):" + tagNameList.get(i));
                    tab.setCustomView(view);
                    view.setTag(i);
                    if (tab.isSelected()) {
                        TabTintHelper.setTabTextStyle(tab, 30, true);
                        if(style.equals("A")){
                            TabTintHelper.setTabTextColorStyle(tab, "#1A2433", true);
                        }else{
                            TabTintHelper.setTabTextColorStyle(tab, "#ffffff", true);
                        }
                    } else {
                        TabTintHelper.setTabTextStyle(tab, 20, false);
                        if(style.equals("A")){
                            TabTintHelper.setTabTextColorStyle(tab, "#801c1c1e", false);
                        }else{
                            TabTintHelper.setTabTextColorStyle(tab, "#80ffffff", false);
                        }

                    }
                }
            }
        }
    }

    /**
     * Same as setMyTabs, but both states pass size 18 to setTabTextStyle and differ only in the
     * flag and color. The indicator is set to GONE for selected and unselected tabs alike, so no
     * indicator shows and it takes no space.
     */
    public static void setMyTabsSized(TabLayout tabLayout, List<String> tagNameList, String style) {
        if (tabLayout != null && tagNameList != null && tagNameList.size() == tabLayout.getTabCount()) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.layout_my_tab_item, tabLayout, false);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    tvTitle.setText(tagNameList.get(i));
                    CourseLogger.info("LGL", "setMyTabView:" + "tagNameList.get(i):" + tagNameList.get(i));
                    tab.setCustomView(view);
                    view.setTag(i);
                    if (tab.isSelected()) {
                        TabTintHelper.setTabTextStyle(tab, 18, true);
                        if(style.equals("A")){
                            TabTintHelper.setTabTextColorStyle(tab, "#1c1c1e", true);
                        }else{
                            TabTintHelper.setTabTextColorStyle(tab, "#ffffff", true);
                        }
                        setIndicatorVisibility(tab, View.GONE);
                    } else {
                        TabTintHelper.setTabTextStyle(tab, 18, false);
                        if(style.equals("A")){
                            TabTintHelper.setTabTextColorStyle(tab, "#801c1c1e", false);
                        }else{
                            TabTintHelper.setTabTextColorStyle(tab, "#80ffffff", false);
                        }
                        setIndicatorVisibility(tab, View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds one tab view with a title, an optional icon, left and right spacers and an indicator.
     * length1 and length2 are dp widths for the viewMarginL and viewMarginR spacers; zero or
     * negative collapses a spacer to width 0. tabTitleSize and tabIndicatorMarginTop apply only
     * when positive, otherwise the layout's values stay.
     */
    public View createTabViewWithMargins(Context context, String tabNames, float tabTitleSize, final float tabIndicatorMarginTop, final String tabIndicatorColor,float length1,float length2,String iconUrl) {
        // Inflated with a null root, so the layout's root layout_ attributes are not applied;
        // TabLayout supplies parameters when the view is attached.
        final View view = LayoutInflater.from(context).inflate(R.layout.draft_tab_item_margin_right, null);
        final TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(tabNames);
        CourseLogger.info("LGL","getTabViewMarginRight:"+tabNames);
        if (tabTitleSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf(tabTitleSize));
        }
        final ImageView iv=view.findViewById(R.id.iv);
        // An empty or null iconUrl hides the icon with GONE, so it also takes no space; otherwise
        // ImageLoader fills it from the URL.
        if(TextUtils.isEmpty(iconUrl)){
           iv.setVisibility(View.GONE);
        }else{
            iv.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context,iconUrl,iv);
        }
        if(length1>0){
            float lineViewWidthDp=length1;
            // The dp value is converted to pixels with ScreenUtil.dpToPx. For example, length1 12
            // gives a 12 dp left spacer in pixels for the current screen density.
            int lineViewWidthPx= ScreenUtil.dpToPx(MediaApplication.getContext(),lineViewWidthDp);
            View lineView=view.findViewById(R.id.viewMarginL);
            // The spacers and the indicator must sit in a RelativeLayout, or these LayoutParams
            // casts throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width=lineViewWidthPx;
            lineView.setLayoutParams(layoutParams);
        }else{
            View lineView=view.findViewById(R.id.viewMarginL);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width=0;
            lineView.setLayoutParams(layoutParams);
        }

        if(length2>0){
            float lineViewWidthDp=length2;
            int lineViewWidthPx= ScreenUtil.dpToPx(MediaApplication.getContext(),lineViewWidthDp);
            View lineView=view.findViewById(R.id.viewMarginR);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width=lineViewWidthPx;
            lineView.setLayoutParams(layoutParams);
        }else{
            View lineView=view.findViewById(R.id.viewMarginR);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width=0;
            lineView.setLayoutParams(layoutParams);
        }

        View indicatorView = view.findViewById(R.id.tabItemIndicator);
        if (tabIndicatorMarginTop > 0) {
            int indicatorHeightPx = ScreenUtil.dpToPx(MediaApplication.getContext(), tabIndicatorMarginTop);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            // The converted dp value becomes the indicator's top margin, which moves it down from
            // the top of the view.
            params.topMargin = indicatorHeightPx;
            indicatorView.setLayoutParams(params);
        }
        //设置线条的颜色
        if (!TextUtils.isEmpty(tabIndicatorColor)) {
            GradientDrawable drawable = (GradientDrawable) indicatorView.getBackground();
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on a string it cannot read.
            drawable.setColor(Color.parseColor(tabIndicatorColor));
        }
        return view;
    }

    /**
     * Single-spacer form of createTabViewWithMargins, using draft_tab_item. length sets the dp
     * width of viewWidth and collapses it to 0 when not positive. The title size, icon, indicator
     * margin and indicator color follow the same rules.
     */
    public View createTabView(Context context, String tabNames, float tabTitleSize, final float tabIndicatorMarginTop, final String tabIndicatorColor,float length,String iconUrl) {
        final View view = LayoutInflater.from(context).inflate(R.layout.draft_tab_item, null);
        final TextView tvTitle = view.findViewById(R.id.tvTitle);
        CourseLogger.info("LGL","getTabView:"+tabNames);
        tvTitle.setText(tabNames);
        if (tabTitleSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf(tabTitleSize));
        }
        final ImageView iv=view.findViewById(R.id.iv);
        if(TextUtils.isEmpty(iconUrl)){
            iv.setVisibility(View.GONE);
        }else{
            iv.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context,iconUrl,iv);
        }
        if(length>0){
            float lineViewWidthDp=length;
            int lineViewWidthPx= ScreenUtil.dpToPx(MediaApplication.getContext(),lineViewWidthDp);
            View lineView=view.findViewById(R.id.viewWidth);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width=lineViewWidthPx;
            lineView.setLayoutParams(layoutParams);
        }else{
            View lineView=view.findViewById(R.id.viewWidth);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.width=0;
            lineView.setLayoutParams(layoutParams);
        }
        View indicatorView = view.findViewById(R.id.tabItemIndicator);
        if (tabIndicatorMarginTop > 0) {
            int indicatorHeightPx = ScreenUtil.dpToPx(MediaApplication.getContext(), tabIndicatorMarginTop);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            params.topMargin = indicatorHeightPx;
            indicatorView.setLayoutParams(params);
        }
        //设置线条的颜色
        if (!TextUtils.isEmpty(tabIndicatorColor)) {
            GradientDrawable drawable = (GradientDrawable) indicatorView.getBackground();
            drawable.setColor(Color.parseColor(tabIndicatorColor));
        }
        return view;
    }


    /**
     * 设置头部tab，首个和最后一个tab的左右间距与中间的tab不同
     */
    public void setupTabs(final TabLayout tabLayout, final List<String> tagNameList, final String textColorSelectedColor, final String textColorNormalColor, final float tabTitleSize, final float tabIndicatorMarginTop, final String tabIndicatorColor,final float length,final float length2,List<String> iconUrls) {
        // Leaves every tab untouched when the counts differ or either argument is null.
        if (tabLayout == null || tagNameList == null || tagNameList.size() != tabLayout.getTabCount()) {
            return;
        }
        // Empty or null colors fall back to opaque black when selected and to a partly transparent
        // black otherwise.
        final String selectedTitleColor = TextUtils.isEmpty(textColorSelectedColor) ? "#000000" : textColorSelectedColor;
        final String unselectedTitleColor = TextUtils.isEmpty(textColorNormalColor) ? "#99000000" : textColorNormalColor;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            String iconUrl="";
            if(iconUrls!=null){
                // When iconUrls is given it must have an entry for every tab index, or get throws
                // IndexOutOfBoundsException.
                iconUrl=iconUrls.get(i);
            }
            float finalLength1;
            float finalLength2;
            // Example with 4 tabs, length 16 and length2 8. Tab 0 gets spacers (16, 8), tabs 1 and
            // 2 get (0, 8) and tab 3 gets (0, 16). With a single tab, the i==0 branch wins.
            if(i==0){
                finalLength1=length;
                finalLength2=length2;
            }else if(i==tabLayout.getTabCount()-1){
                finalLength1=0;
                finalLength2=length;
            }else{
                finalLength1=0;
                finalLength2=length2;
            }

            tab.setCustomView(createTabViewWithMargins(MediaApplication.getContext(), tagNameList.get(i), tabTitleSize, tabIndicatorMarginTop, tabIndicatorColor, finalLength1,finalLength2,iconUrl));
            if(tab.getCustomView()!=null){
                // Tags the tab's container view, the custom view's parent, with the tab index; in
                // setMyTabs the tag is on the custom view itself.
                View parentView=(View) tab.getCustomView().getParent();
                parentView.setTag(i);
            }

            if (tab.isSelected()) {
                TabTintHelper.setTabTextColorStyle(tab, selectedTitleColor, true);
                setIndicatorVisibility(tab, View.VISIBLE);
            } else {
                TabTintHelper.setTabTextColorStyle(tab, unselectedTitleColor, false);
                setIndicatorVisibility(tab, View.INVISIBLE);
            }
        }

        // Each call adds another listener and none is removed here; the listener captures
        // tabLayout and the two resolved colors.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Starts from page 0, so the first real change unstyles tab 0 whatever page was
                // showing when the listener was added.
                int last = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Example: moving from page 0 to page 2 shows tab 2's indicator with the
                    // selected color, and hides tab 0's indicator with the unselected color.
                    // Reselecting the current page changes nothing, and last then becomes 2.
                    if (last != i) {
                        setIndicatorVisibility(tabLayout.getTabAt(i), View.VISIBLE);
                        setIndicatorVisibility(tabLayout.getTabAt(last), View.INVISIBLE);
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        TabTintHelper.setTabTextColorStyle(tab, selectedTitleColor, true);
                        TabLayout.Tab lastTab = tabLayout.getTabAt(last);
                        TabTintHelper.setTabTextColorStyle(lastTab, unselectedTitleColor, false);
                    }
                    last = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * 设置头部tab，tabWidth为0时按TabLayout宽度平分，最多按6个tab计算
     */
    public void setupTabsByWidth(final TabLayout tabLayout, final List<String> tagNameList, final String textColorSelectedColor, final String textColorNormalColor, final float tabTitleSize, final float tabIndicatorMarginTop, final String tabIndicatorColor,final float tabWidth,List<String> iconUrls) {
        if (tabLayout == null || tagNameList == null || tagNameList.size() != tabLayout.getTabCount()) {
            return;
        }
        float length;
        // A tabWidth of 0 means the width is derived. The TabLayout's width is used, or the screen
        // width if the layout has not been measured yet and reports 0.
        if(tabWidth==0){
            int width=tabLayout.getWidth();
            if(width==0){
                width= ScreenUtil.screenWidth(MediaApplication.getContext());
            }
            // Integer division in pixels. For example, 1000 px with 3 tabs gives 333 per tab. With
            // 7 or more tabs the divisor stays 6, so 1080 px gives 180 per tab and the tabs
            // together are wider than the layout. Math.max keeps the divisor at least 1.
            if(tagNameList.size()<7)
                length= (width/Math.max(1, tagNameList.size()));
            else
                length= (width/6);

            // The pixel width is turned back into dp because createTabView expects dp.
            length= ScreenUtil.pxToDp(MediaApplication.getContext(),length);
        }else{
            // A non-zero tabWidth is used as a dp width as given; a negative value collapses each
            // tab's width spacer to 0.
            length=tabWidth;
        }

        final String selectedTitleColor = TextUtils.isEmpty(textColorSelectedColor) ? "#000000" : textColorSelectedColor;
        final String unselectedTitleColor = TextUtils.isEmpty(textColorNormalColor) ? "#99000000" : textColorNormalColor;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            String iconUrl="";
            if(iconUrls!=null){
                iconUrl=iconUrls.get(i);
            }
            // Every tab gets the same width spacer, so the tabs line up at an equal width.
            tab.setCustomView(createTabView(MediaApplication.getContext(), tagNameList.get(i), tabTitleSize, tabIndicatorMarginTop, tabIndicatorColor, length,iconUrl));
            if(tab.getCustomView()!=null){
                View parentView=(View) tab.getCustomView().getParent();
                parentView.setTag(i);
            }

            if (tab.isSelected()) {
                TabTintHelper.setTabTextColorStyle(tab, selectedTitleColor, true);
                setIndicatorVisibility(tab, View.VISIBLE);
            } else {
                TabTintHelper.setTabTextColorStyle(tab, unselectedTitleColor, false);
                setIndicatorVisibility(tab, View.INVISIBLE);
            }
        }

        // Same page listener as in setupTabs, with the same starting page and one more listener
        // per call.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int last = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    if (last != i) {
                        setIndicatorVisibility(tabLayout.getTabAt(i), View.VISIBLE);
                        setIndicatorVisibility(tabLayout.getTabAt(last), View.INVISIBLE);
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        TabTintHelper.setTabTextColorStyle(tab, selectedTitleColor, true);
                        TabLayout.Tab lastTab = tabLayout.getTabAt(last);
                        TabTintHelper.setTabTextColorStyle(lastTab, unselectedTitleColor, false);
                    }
                    last = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * A null pager is ignored and any pager set earlier stays in place.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
    }

    /**
     * Scrolls so the tab at position sits in the middle: scrollView when given, else the tab
     * layout itself. Positions outside dataList or the tab strip are ignored.
     */
    public void tabScrollToCenter(List<?> dataList, HorizontalScrollView scrollView, TabLayout tabLayout, int position) {
        if (tabLayout == null || dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        // Relies on the TabLayout's first child being the strip that holds one view per tab, in
        // tab order.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        if (strip == null || position >= strip.getChildCount()) {
            return;
        }
        View tabView = strip.getChildAt(position);
        HorizontalScrollView target = scrollView != null ? scrollView : tabLayout;
        // Example: a tab with left 600 and width 200 in a container 1080 wide scrolls to 600 + 100
        // - 540 = 160. smoothScrollTo clamps values outside the scroll range, so tabs near either
        // end just reach the edge.
        target.smoothScrollTo(tabView.getLeft() + tabView.getWidth() / 2 - target.getWidth() / 2, 0);
    }
}
