/*
 * Builds the sticker category pager, where each page is a sticker fragment for the animation
 * category at that position, linked back to the parent category fragment. Tab views show the
 * category title and an optional flag image taken from the category data list. The setters must be
 * called before the pager asks for tabs or pages. getTabView reads dataList directly, and getItem
 * reads the animation list and parent fragment at the moment each page is created.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.bean.StickerAnimationClassifyBean;
import com.media.editor.material.bean.StickerClassifyBean;
import com.media.editor.material.fragment.FragmentSticker;
import com.media.editor.material.fragment.FragmentStickerClassify;
import com.media.editor.material.helper.PageStateHelper;
import com.media.editor.util.ImageLoader;

import java.util.List;

/**
 * 贴纸分类viewpager adapter
 */
public class StickerPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles;

    private List<StickerAnimationClassifyBean> animationClassifyList;
    private PageStateHelper classifyHelper;
    private List<StickerClassifyBean> dataList;


    private FragmentStickerClassify stickerClassifyFragment;

    public StickerPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
        this.titles = titles;
    }


    /**
     * Inflates the tab layout without a parent and sets the title from titles at this position. It
     * reads the flag from dataList at the same position, so both lists need at least position + 1
     * entries. A null or empty flag hides the tag image; any other flag is loaded as a URL into
     * it.
     */
    public View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tvTitle);
        tv.setText(titles.get(position));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        ImageView tagImage = (ImageView) view.findViewById(R.id.iv);
        String flag = dataList.get(position).getFlag();
        if (TextUtils.isEmpty(flag)) {
            tagImage.setVisibility(View.GONE);
        } else {
            tagImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context, flag, tagImage);
        }
        return view;
    }

    public void setStickerClassifyFragment(FragmentStickerClassify stickerClassifyFragment) {
        this.stickerClassifyFragment = stickerClassifyFragment;
    }

    public void setClassifyHelper(PageStateHelper classifyHelper) {
        this.classifyHelper = classifyHelper;
    }

    public void setAnimationClassifyList(List<StickerAnimationClassifyBean> animationClassifyList) {
        this.animationClassifyList = animationClassifyList;
    }

    public void setDataList(List<StickerClassifyBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {

        FragmentSticker fragment = null;
        // A page is created even when no animation category exists at this position, in which case
        // it gets a null category. This lets the title count exceed the animation list. Both
        // branches attach the same parent category fragment.
        if (animationClassifyList != null && animationClassifyList.size() > position) {
            fragment = FragmentSticker.newInstance(animationClassifyList.get(position), position, true);
            fragment.setParentClassifyFragment(stickerClassifyFragment);
        } else {
            fragment = FragmentSticker.newInstance(null, position, true);
            fragment.setParentClassifyFragment(stickerClassifyFragment);
        }
        return fragment;
    }
}
