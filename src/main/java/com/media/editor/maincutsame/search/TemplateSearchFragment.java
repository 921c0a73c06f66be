/*
 * Search page that switches between two modes inside one fragment. Input mode shows hot words and
 * search history; result mode hosts a MainTemplateSearchFragment child in R.id.search_layout.
 * setSearchMode moves between the modes, and refreshHistory rebuilds the history chips from
 * SearchHistory whenever it changes. A keyword given through setKeyword before the view exists is
 * held in pendingKeyword. It is searched for at the end of onViewCreated, once the views and
 * history are set up.
 */
package com.media.editor.maincutsame.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ScreenUtil;
import com.qihoo360.accounts.ui.base.c.z;

import java.util.List;

public class TemplateSearchFragment extends Fragment implements View.OnClickListener {

    /**
     * height and textPadding are the chip height and horizontal padding in pixels, computed in
     * onViewCreated from 27 dp and 14 dp. refreshHistory reads them, so they must be set before
     * initData runs.
     */
    int height;
    Context context;
    EditText searchText;
    View deleteButton;
    FlowLayout hotWordFlow;
    View hotWordTitle;
    private FlowLayout historyFlow;
    private View historyTitle;
    private View historyDeleteAll;
    private View hotWordHistoryLayout;

    int textPadding;

    private MainTemplateSearchFragment searchResultFragment;
    /**
     * Created with the fragment and bound to the looper of the constructing thread; it is used
     * only for the delayed keyboard request.
     */
    private Handler mHandler = new Handler();

    /**
     * Leaves input mode visually by hiding the cursor and the delete button, then passes the host
     * to z.ar. The context must be an Activity, or the cast throws.
     */
    private void resetSearchInput() {
        if (searchText != null) {
            searchText.setCursorVisible(false);
        }
        deleteButton.setVisibility(View.GONE);
        z.ar((Activity) context);
    }

    /**
     * Rebuilds the history flow from scratch; removeAllViews keeps repeated calls from duplicating
     * chips. Each chip is a single-line, ellipsized TextView with a SearchWordClickListener bound
     * to its word.
     */
    private void refreshHistory() {
        List<String> historyList = SearchHistory.getInstance().getHistory();
        if (historyList != null && historyList.size() > 0) {
            historyFlow.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            historyDeleteAll.setVisibility(View.VISIBLE);
            historyFlow.removeAllViews();

            TextView wordView;
            for (String word : historyList) {
                wordView = new TextView(context);
                wordView.setOnClickListener(new SearchWordClickListener(this, word));
                wordView.setText(word);
                wordView.setBackgroundResource(R.drawable.search_history_text_bg);
                wordView.setGravity(Gravity.CENTER);
                wordView.setMaxLines(1);
                wordView.setSingleLine(true);
                wordView.setEllipsize(TextUtils.TruncateAt.END);
                wordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                wordView.setTextColor(Color.parseColor("#801c1c1e"));
                wordView.setPadding(textPadding, 0, textPadding, 0);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                historyFlow.addView(wordView, params);
            }

            historyFlow.requestLayout();
        } else {
            // A null or empty history hides the flow, its title and the clear-all button.
            historyFlow.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            historyDeleteAll.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to editing by refocusing the field and showing the cursor. The delete button is
     * shown only when the field holds text.
     */
    private void refreshSearchState() {
        focusSearchInput();

        if (searchText != null) {
            searchText.setCursorVisible(true);
        }

        String s = searchText.getText().toString();
        if (s.length() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void setSearching(boolean search) {
        setSearchMode(search, null);
    }

    /**
     * Entering search mode logs the search event, hides the hot word and history panel, and puts
     * the word in the field. It then replaces the child with a new result fragment for that
     * keyword. Leaving search mode shows the panel again and removes the current result fragment.
     * commitAllowingStateLoss lets either transaction run after state has been saved, but such a
     * transaction is lost if state is restored.
     */
    final void setSearchMode(boolean search, String word) {
        if (search) {
            EventLogger.logEventByName("qhme_vlog_search_action");
            hotWordHistoryLayout.setVisibility(View.GONE);
            searchText.setText(word);
            resetSearchInput();
            searchResultFragment = new MainTemplateSearchFragment();
            searchResultFragment.setKeyword(word);
            if (getChildFragmentManager() != null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.search_layout, searchResultFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            hotWordHistoryLayout.setVisibility(View.VISIBLE);
            refreshSearchState();
            if (getChildFragmentManager() != null &&
                    searchResultFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(searchResultFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void initData() {
        // HotSearchViewFiller receives the hot-word data from HotSearchManager, while history is
        // filled synchronously.
        HotSearchManager.getInstance().requestData(new HotSearchViewFiller(this));
        refreshHistory();
    }

    final void addSearchHistory(String search) {
        SearchHistory.getInstance().addHistory(search);
        refreshHistory();
    }

    public void focusSearchInput() {
        // Clearing focus before requesting it forces a fresh focus change even if the field was
        // already focused. SoftKeyboardShower is posted on mHandler 50 ms later.
        searchText.clearFocus();
        searchText.requestFocus();

        mHandler.postDelayed(new SoftKeyboardShower(this), 50);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building chips, the status bar margin and the Activity cast in
        // resetSearchInput.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the field while results are shown returns to input mode and removes the
            // result fragment.
            case R.id.search_text:
                setSearching(false);
                break;

            case R.id.delete:
                searchText.setText("");
                break;

            case R.id.cancel:
                FragmentNavigator.closeFragment(this);
                break;

            case R.id.history_delete_all:
                // Clears stored history, and refreshHistory then hides the history section.
                SearchHistory.getInstance().clearHistory();
                refreshHistory();
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_search_layout, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the fragment resets the input the same way onPause does.
        if (hidden) {
            resetSearchInput();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resetSearchInput();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        EventLogger.logEventByName("qhme_vlog_search_view_click");
        super.onViewCreated(view, savedInstanceState);

        searchText = view.findViewById(R.id.search_text);

        height = DensityUtil.dip2px(getActivity(), 27);
        textPadding = DensityUtil.dip2px(getActivity(), 14);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) searchText.getLayoutParams();
        // Places the search field below the status bar plus 20 dp by editing the existing params
        // object in place.
        lp.topMargin = ScreenUtil.getStatusBarHeight(context) + DensityUtil.dip2px(context, 20);
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        searchText.setOnClickListener(this);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

        view.findViewById(R.id.cancel).setOnClickListener(this);
        deleteButton = view.findViewById(R.id.delete);
        hotWordHistoryLayout = view.findViewById(R.id.hot_word_history_layout);

        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.GONE);

        hotWordFlow = view.findViewById(R.id.hotword_flow);
        hotWordTitle = view.findViewById(R.id.hot_word_title);

        historyFlow = view.findViewById(R.id.history_flow);
        historyTitle = view.findViewById(R.id.history_title);
        historyDeleteAll = view.findViewById(R.id.history_delete_all);
        historyDeleteAll.setOnClickListener(this);

        // initData depends on height and textPadding set above. refreshSearchState then focuses
        // the field. A pending keyword switches straight to result mode and is cleared, so it runs
        // once.
        initData();
        refreshSearchState();
        if (pendingKeyword != null) {
            setSearchMode(true, pendingKeyword);
            pendingKeyword = null;
        }
    }

    /**
     * Keyword waiting for onViewCreated; it is null when none is pending.
     */
    private String pendingKeyword;

    /** Searches for the keyword as soon as the page is shown. */
    public void setKeyword(String keyword) {
        // The keyword is only stored here. If the view already exists, the search does not run
        // until the view is created again.
        pendingKeyword = keyword;
    }
}
