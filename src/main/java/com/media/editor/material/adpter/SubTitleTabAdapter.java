/*
 * Supplies the pages and tab headers of a tabbed subtitle picker. Pages whose index falls inside
 * the classify list become FragmentSubTitle instances built from that category and given the
 * shared SubtitleHelper. Every later index becomes a FragmentWordart given the classify fragment.
 * The three setters must run before the pager asks for pages or tab views, because getItem and
 * getTabView read the fields they fill. getTabView pairs each title with its category's flag image
 * and hides the image when there is no flag.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.material.MaterialBaseTabAdapter;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.fragment.FragmentSubTitle;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentWordart;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class SubTitleTabAdapter extends MaterialBaseTabAdapter {

    private List<String> titles4;
    private List<SubtitleClassifyBean> classifyList;
    private SubtitleHelper subtitleHelper;
    private FragmentSubtitleClassify classifyFragment;
    /**
     * Maps each page index to how many times getItem has rebuilt that page, and passes that number
     * to the new fragment.
     */
    private HashMap<Integer, Integer> positionCounts;

    public SubTitleTabAdapter(FragmentManager fm, List<String> titles) {
        super(fm,titles);
        // Holds the same list handed to the base class and is read by getTabView for each tab's
        // text.
        this.titles4 = titles;
        positionCounts = new HashMap<>();
    }


    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        int count = 0;
        // Categories take the first indexes, so with three categories, pages 0 to 2 are subtitle
        // pages and page 3 onward are wordart pages.
        if (classifyList != null && classifyList.size() > i) {
            // The first build of an index stores 0 and each later build adds one, so building page
            // 2 three times passes counts 0, 1 and then 2.
            if (!positionCounts.containsKey(i)) {
                positionCounts.put(i, 0);
            } else {
                count = positionCounts.get(i);
                positionCounts.put(i, ++count);
            }
            count = positionCounts.get(i);
            fragment = FragmentSubTitle.newInstance(classifyList.get(i),i, count);
            ((FragmentSubTitle)fragment).setSubtitleProvider(subtitleHelper);
        } else {
            fragment = FragmentWordart.newInstance();
            ((FragmentWordart)fragment).setClassifyFragment(classifyFragment);
        }
        return fragment;
    }

    public void setSubtitleHelper(SubtitleHelper subtitleHelper) {
        this.subtitleHelper = subtitleHelper;
    }

    public void setClassifyFragment(FragmentSubtitleClassify classifyFragment) {
        this.classifyFragment = classifyFragment;
    }

    public void setClassifyList(List<SubtitleClassifyBean> classifyList) {
        this.classifyList = classifyList;
    }

    public View getTabView(Context context,int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tvTitle);
        tv.setText(titles4.get(position));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        ImageView thumb = (ImageView) view.findViewById(R.id.iv);
        String url = "";
        // Titles can outnumber categories, and positions past the list keep the empty url, so
        // their thumbnail is hidden.
        if (classifyList.size() > position) {
            url = classifyList.get(position).getFlag();
        }
        if (TextUtils.isEmpty(url)) {
            thumb.setVisibility(View.GONE);
        } else {
            thumb.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context, url, thumb);
        }

        return view;
    }
}
