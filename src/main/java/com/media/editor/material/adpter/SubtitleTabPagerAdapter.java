/*
 * Subtitle category pager that creates one FragmentSubTitle per entry in dataList, with tab views
 * showing the title and an optional flag icon. fragmentCounts tracks how many times each position
 * has been created, and each new fragment is given that count. Each page receives the shared
 * SubtitleHelper and the classify fragment's showStyle as it was at creation. setDataList should
 * be called before tabs or pages are requested, because getTabView reads the list's size directly.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.fragment.FragmentSubTitle;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class SubtitleTabPagerAdapter extends FragmentListPagerAdapter {
    private SubtitleHelper subtitleHelper;
    private FragmentSubtitleClassify classifyFragment;
    private List<String> titles;
    private List<SubtitleClassifyBean> dataList;

    /**
     * Key is the page position; the value is the number of creations for that position minus one.
     */
    private HashMap<Integer, Integer> fragmentCounts;

    public SubtitleTabPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
        this.titles = titles;
        fragmentCounts = new HashMap<>();
    }

    public View getTabView(Context context, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tvTitle);
        tv.setText(titles.get(position));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();

        ImageView tagImage = (ImageView) view.findViewById(R.id.iv);
        String flag = "";
        // Positions beyond dataList get an empty flag, which hides the icon, but titles must still
        // cover the position.
        if (dataList.size() > position) {
            flag = dataList.get(position).getFlag();
        }
        if (TextUtils.isEmpty(flag)) {
            tagImage.setVisibility(View.GONE);
        } else {
            tagImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context, flag, tagImage);
        }
        return view;
    }

    public void setClassifyFragment(FragmentSubtitleClassify classifyFragment) {
        this.classifyFragment = classifyFragment;
    }

    public void setSubtitleHelper(SubtitleHelper subtitleHelper) {
        this.subtitleHelper = subtitleHelper;
    }

    public void setDataList(List<SubtitleClassifyBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("mtest", "SubTitleTabAdapter getItem  pos: "+position);
        // For example, the first call for position 2 stores 0 and passes 0. The second call reads
        // 0, stores 1 and passes 1, and the third passes 2.
        int count = 0;
        // Returns null when the category list is missing or shorter than the position, before any
        // count is recorded.
        if (dataList == null || dataList.size() <= position) {
            return null;
        }
        if (!fragmentCounts.containsKey(position)) {
            fragmentCounts.put(position, 0);
        } else {
            count = fragmentCounts.get(position);
            fragmentCounts.put(position, count + 1);
        }
        count = fragmentCounts.get(position);

        FragmentSubTitle fragment = FragmentSubTitle.newInstance(dataList.get(position),
                position,  count);
        fragment.setSubtitleProvider(subtitleHelper);
        // showStyle is read once here, so pages created earlier keep the value they were given.
        if (classifyFragment != null)
            fragment.showStyle = classifyFragment.showStyle;
        return fragment;
    }
}
