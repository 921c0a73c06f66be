package com.media.editor.selectResoure.stock.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.util.DensityUtil;

/**
 * Stock footage search page: a search box, the hot words as tags, and the result list below.
 */
public class StockSearchFragment extends Fragment {
    Context context;
    EditText searchEditText;
    /** Row the hot word tags are added to. */
    ViewGroup tagLayout;
    /** The scrolling box around tagLayout. */
    View tagContainer;
    int tagPadding;
    /** Height of one tag. */
    int height;
    private Fragment_SelectSearchList_Stock listFragment;
    /** The picker a picked result goes to. */
    private Fragment_Select selectFragment;
    private boolean singleSelect;

    /** The search of the picker's stock tab: its results are picked into that picker. */
    public static StockSearchFragment newInstance(Fragment_Select selectFragment, boolean singleSelect) {
        StockSearchFragment fragment = new StockSearchFragment();
        fragment.selectFragment = selectFragment;
        fragment.singleSelect = singleSelect;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        tagPadding = DensityUtil.dip2px(context, 12);
        height = DensityUtil.dip2px(context, 28);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        root.addView(searchEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        tagLayout = new LinearLayout(context);
        scroll.addView(tagLayout);
        tagContainer = scroll;
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout listContainer = new FrameLayout(context);
        listContainer.setId(View.generateViewId());
        root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listFragment = new Fragment_SelectSearchList_Stock();
        listFragment.setSelectFragment(selectFragment);
        listFragment.setSingleSelect(singleSelect);
        getChildFragmentManager().beginTransaction().add(listContainer.getId(), listFragment).hide(listFragment).commitAllowingStateLoss();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HotSearchCache.getInstance().requestHotWords(new HotWordsFillCallback(this));
    }

    /**
     * Searches the stock library for the key; fromInput puts the key in the search box. The tags
     * give way to the result list.
     */
    void doSearch(boolean fromInput, String key) {
        if (fromInput && !key.equals(searchEditText.getText().toString())) {
            searchEditText.setText(key);
            searchEditText.setSelection(key.length());
        }
        tagContainer.setVisibility(View.GONE);
        searchEditText.post(new HideKeyboardTask(this));
        getChildFragmentManager().beginTransaction().show(listFragment).commitAllowingStateLoss();
        listFragment.search(key);
    }

    /** Keeps the key in the search history. */
    void recordSearch(String key) {
        SearchHistory.getInstance().addHistory(key);
    }
}
