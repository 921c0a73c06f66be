/*
 * Base for audio pickers that show either online music categories in a tabbed pager or the scanned
 * local audio files in a list, switched by a pair of radio buttons. Subclasses supply the request
 * URL, layout and view ids, plus hooks for loaded data and extra release work. onViewCreated
 * starts the category request, builds the local list and picks the first view to show. A
 * successful response fills the tabs, and a failure makes the error view retry on tap. The
 * fragment listens on the event bus from onCreate to onDestroy, so a play event for another item,
 * or a stop event, clears the list's playing row.
 */
package com.media.editor.material.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.BaseInfo;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music.TabPagerAdapter;
import com.media.editor.scan.AudioScanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FragmentAudio extends Fragment {
    private static final String TAG = "FragmentAudio";

    private RadioGroup bottomButtonGroup;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    ChoiceBarListener choiceBarListener;
    private View netErrorView;
    private LocalAudioAdapter audioAdapter;

    public abstract String getRequestUrl();

    public abstract int getViewPagerId();

    public abstract int getTabLayoutId();

    public abstract void onReleaseExtra();

    /**
     * Posting AudioStopEvent also reaches this fragment's own subscriber, which clears the playing
     * row of the local list, before the subclass hook runs.
     */
    public void releaseAudio() {
        PlayerHelper.getInstance().stop();
        MusicManager.getInstance().clear();
        EventBusHelper.post(new EventbusEvents.AudioStopEvent());
        onReleaseExtra();
    }


    public interface ChoiceBarListener {
        void onConfirm();

        void onCancel();
    }

    public void setOnChoiceBarClick(ChoiceBarListener listener) {
        this.choiceBarListener = listener;
    }

    RadioButton onlineRadio;
    RadioButton localRadio;

    /**
     * Stored for subclasses; this class does not read it.
     */
    public void setStartTime(long time) {
        this.startTime = time;
    }

    long startTime = 0L;

    public abstract BaseAudioBean getAudioBean(long time);

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister call in onDestroy.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance().clear();
        PlayerHelper.getInstance().stop();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.AudioPlayEvent event) {
        // Only a play event for an item other than the adapter's current keyword clears the
        // playing row; an empty keyword leaves the list untouched.
        if (!TextUtils.isEmpty(audioAdapter.getKeyword()) && !audioAdapter.getKeyword().equals(event.id)) {
            audioAdapter.clearPlayingHolder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.AudioStopEvent event) {
        audioAdapter.clearPlayingHolder();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against a pause before the view, and with it the adapter, has been created.
        if (audioAdapter != null) {
            audioAdapter.restorePlayback();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        netErrorView = view.findViewById(R.id.rlNetError);
        viewPager = view.findViewById(getViewPagerId());
        tabLayout = view.findViewById(getTabLayoutId());
        // The request starts before the list is built; its success path uses only viewPager and
        // tabLayout, which are assigned just above.
        loadCategories();
        new StickerGuideBuilder(view).setCallback(new StickerGuideBuilder.Callback() {
            @Override
            public void onTimeClick() {
                onDataLoaded();
            }
        });

        recyclerView = view.findViewById(R.id.audio_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        audioAdapter = new LocalAudioAdapter(getContext(), AudioScanner.getInstance().getAudioBeans());
        recyclerView.setAdapter(audioAdapter);
        // The music layout opens on the local list; other layouts open on the tabs.
        if (getLayoutId() == R.layout.music) {
            showRecycler();
        } else {
            showTabs();
        }

        bottomButtonGroup = view.findViewById(R.id.v_audio_bottom_button);
        bottomButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // onlineRadio is assigned below, before setChecked can fire this listener;
                // checking the local button also calls onConfirm here, in addition to its click
                // listener.
                if (onlineRadio.isChecked()) {
                    showTabs();
                } else {
                    showRecycler();
                }

                if (checkedId == R.id.rb_audio_btn_local && choiceBarListener != null) {
                    choiceBarListener.onConfirm();
                }
            }
        });

        onlineRadio = view.findViewById(R.id.rb_audio_btn_online);
        // Fires the group listener when this changes the checked state, which then shows the tabs
        // whatever the layout check above chose.
        onlineRadio.setChecked(true);

        // A click on the online button reports onCancel, and a click on the local button reports
        // onConfirm.
        onlineRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceBarListener != null) {
                    choiceBarListener.onCancel();
                }
            }
        });
        localRadio = view.findViewById(R.id.rb_audio_btn_local);

        localRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceBarListener != null) {
                    choiceBarListener.onConfirm();
                }
            }
        });
    }

    final void loadCategories() {
        BaseHttp.request(getRequestUrl(), new BaseHttp.Callback() {
            @Override
            public void onError(String msg) {
                bindNetErrorRetry();
            }

            @Override
            public void onSuccess(BaseInfo base) {
                // Responses that arrive after the fragment has detached, or that are of another
                // type, are ignored.
                if (getContext() == null || base == null || !(base instanceof BaseAudioBean)) {
                    return;
                }

                BaseAudioBean audioBean = (BaseAudioBean) base;
                setCategories(audioBean.data);
            }
        });
    }

    final void bindNetErrorRetry() {
        if (netErrorView == null) {
            return;
        }
        // Each tap re-sends the category request; nothing here changes the error view's
        // visibility.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
    }

    public abstract void onDataLoaded();

    /**
     * Null categories are left out of the titles, and the tab mode is scrollable so many
     * categories fit.
     */
    final void setCategories(List<BaseAudioBean.CategoryBean> data) {
        if (data == null) {
            return;
        }

        List<String> titles = new ArrayList<>();
        for (BaseAudioBean.CategoryBean bean : data) {
            if (bean == null) {
                continue;
            }
            titles.add(bean.title);
        }

        TabPagerAdapter adapter =
                new TabPagerAdapter(getChildFragmentManager(), titles, data);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    final void showTabs() {
        // Tabs and list are shown exclusively: each of the two methods makes one visible and hides
        // the other.
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    final void showRecycler() {
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


}
