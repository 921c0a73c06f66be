/*
 * Builds the picture-in-picture material pager. It makes one FragmentPIPMaterial page per title,
 * fed with the DecorateClassifyBean at the same index, and also builds the custom tab views. The
 * classify list and the parent classify fragment are set separately after construction. getItem
 * reads them only when a page is created, and getTabView expects the classify list to be set
 * already.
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
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.fragment.FragmentPIPMaterial;
import com.media.editor.material.fragment.FragmentPIPMaterialClassify;
import com.media.editor.util.ImageLoader;
import com.media.editor.view.ProgressWheel;

import java.util.List;

/**
 * 画中画 Tab Adapter
 */
public class PIPMaterialTabAdapter extends MaterialBaseTabAdapter {
    private List<DecorateClassifyBean> classifies;
    private FragmentPIPMaterialClassify classifyFragment;
    /**
     * The base class keeps its title list private, so the same list reference is kept here for
     * getTabView.
     */
    private List<String> titles2;

    public PIPMaterialTabAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
        this.titles2 = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A page whose index has no classify, because the list is unset or too short, is still
        // created with null, so the page count set by the titles is always met.
        FragmentPIPMaterial fragment;
        if (classifies != null && classifies.size() > position) {
            fragment = FragmentPIPMaterial.newInstance(classifies.get(position), position);
        } else {
            fragment = FragmentPIPMaterial.newInstance(null, position);
        }
        // Every page gets the classify fragment current at creation time, which may still be null
        // if setClassifyFragment has not been called.
        fragment.setParentClassify(classifyFragment);
        return fragment;
    }

    /**
     * Affects only pages created after this call.
     */
    public void setClassifyFragment(FragmentPIPMaterialClassify classifyFragment) {
        this.classifyFragment = classifyFragment;
    }

    /**
     * Kept by reference and not refreshed here. Pages already created keep the classify they were
     * given, and getTabView reads this list directly.
     */
    public void setDataList(List<DecorateClassifyBean> classifies) {
        this.classifies = classifies;
    }

    public class PIPMaterialTabHolder {
        public ImageView iconView;
        public ImageView markView;
        public ProgressWheel progressView;
        public ImageView selectedView;
        public TextView nameView;
        public TextView valueView;
    }

    /**
     * Expects classifies to be set and to hold an entry at this position. An empty flag hides the
     * icon; otherwise the icon is loaded from the flag URL. The title is centered horizontally in
     * both cases.
     */
    public View getTabView(Context context, int position) {
        // Inflated with no parent, so the new view is not attached anywhere; the caller places it
        // in the tab.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tvTitle);
        txt_title.setText(titles2.get(position));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txt_title.getLayoutParams();


        ImageView img_title = (ImageView) view.findViewById(R.id.iv);
        String mark = classifies.get(position).getFlag();
        if (TextUtils.isEmpty(mark)) {
            img_title.setVisibility(View.GONE);
            // -1 is RelativeLayout.TRUE, so the title is centered horizontally in its parent.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            txt_title.setLayoutParams(params);
        } else {
            img_title.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context, mark, img_title);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            txt_title.setLayoutParams(params);
        }

        return view;

    }


}
