/*
 * Hosts the sound-effect picker in two modes. The online mode shows a ViewPager of category pages
 * with a custom horizontal tab strip. The local mode shows a list of audio taken from the scanner.
 * onViewCreated finds the views, starts the category request and opens in online mode. setupTabs
 * builds both the pager adapter and the tab strip, and links them through a page change listener
 * on the pager and a selection listener on the tab adapter. The online button, the local button
 * and the radio group each get their own listener.
 */
package com.media.editor.material.audio.sound;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.material.audio.LocalAudioAdapter;
import com.media.editor.material.audio.music.FragmentMusicItem;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music.TabPagerAdapter;
import com.media.editor.scan.AudioScanner;
import com.media.editor.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SoundDialogFragment extends BaseFragment {
    public static final String TAG = "SoundDialogFragment";
    RadioButton onlineButton;
    RadioButton localButton;
    ViewPager viewPager;
    RecyclerView tabRecycler;
    /**
     * Set from outside through setMusicItem; reloadMusic forwards to it and does nothing while it
     * is null.
     */
    private FragmentMusicItem musicItem;
    /**
     * The layout may lack this view, so showNetError checks it for null.
     */
    private View netErrorView;
    private TabLayout tabLayout;
    private RecyclerView audioRecycler;

    /**
     * The TabLayout stays invisible in both modes, and tabRecycler is the visible tab strip.
     */
    final void showOnlineView() {
        this.viewPager.setVisibility(View.VISIBLE);
        this.tabLayout.setVisibility(View.INVISIBLE);
        this.tabRecycler.setVisibility(View.VISIBLE);
        this.audioRecycler.setVisibility(View.GONE);
    }

    /**
     * Hides the pager and tab strip and shows the local list, the reverse of showOnlineView.
     */
    final void showLocalView() {
        this.viewPager.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.INVISIBLE);
        this.tabRecycler.setVisibility(View.GONE);
        this.audioRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Only starts the request; CategoryListCallback, built on this fragment, receives the result.
     */
    final void loadCategories() {
        BaseHttp.getSoundCategories(new CategoryListCallback(this));
    }

    /**
     * Shows the error view and makes the whole of it clickable, with NetErrorClickListener
     * handling the tap; if the view is missing, nothing happens.
     */
    final void showNetError() {
        if (this.netErrorView != null) {
            this.netErrorView.setVisibility(View.VISIBLE);
            this.netErrorView.setOnClickListener(new NetErrorClickListener(this));
        }
    }

    /**
     * A null list is ignored. Titles come only from non-null categories, while the pager adapter
     * and the tab strip get the full list. The TabLayout is still linked to the pager and set to
     * scrollable even though it stays invisible.
     */
    final void setupTabs(List<BaseAudioBean.CategoryBean> list) {
        if (list != null) {
            List<String> arrayList = new ArrayList<>();
            for (BaseAudioBean.CategoryBean categoryBean : list) {
                if (categoryBean != null) {
                    arrayList.add(categoryBean.title);
                }
            }
            this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), arrayList, list, this));
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabAdapter tabAdapter = new TabAdapter(list);
            this.tabRecycler.setAdapter(tabAdapter);
            this.tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this, tabAdapter));
            tabAdapter.setListener(new TabSelectedHandler(this));
        }
    }

    public void reloadMusic() {
        FragmentMusicItem item = this.musicItem;
        if (item != null) {
            item.reloadMusic();
        }
    }

    /**
     * Builds a sound bean at the given timeline time with 0 as the third argument, the same as
     * FragmentSound.
     */
    public BaseAudioBean getAudioBean(long curTime) {
        return MusicManager.getInstance().createSoundBean(getContext(), curTime, 0);
    }

    public void setMusicItem(FragmentMusicItem item) {
        this.musicItem = item;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container.
        return layoutInflater.inflate(R.layout.sound, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.netErrorView = view.findViewById(R.id.rlNetError);
        this.viewPager = (ViewPager) view.findViewById(R.id.sound_vp);
        this.tabLayout = (TabLayout) view.findViewById(R.id.sound_tl);
        this.tabRecycler = (RecyclerView) view.findViewById(R.id.tab_recycler);
        // Called after the pager, tab layout and tab strip are found, since setupTabs uses them.
        loadCategories();
        // Sets the title bar's text, colors and sizes, with BackClickListener as the bar's apply
        // action.
        new StickerGuideBuilder(view).setCenterText(ResourceUtil.getStringResource(R.string.add_music_effect)).setCenterTextColor("#FFFFFF").setTextSizes(getContext(), 17, 16).setBarColor("#FF141414").setApplyListener(new BackClickListener(this));
        // Must be found before showOnlineView, which sets this list's visibility.
        this.audioRecycler = (RecyclerView) view.findViewById(R.id.audio_rv);
        this.audioRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.audioRecycler.setHasFixedSize(true);
        this.audioRecycler.setAdapter(new LocalAudioAdapter(getContext(), AudioScanner.getInstance().getAudioBeans()));
        // Starts in online mode with the online button checked. The source radio group is hidden.
        showOnlineView();
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.v_audio_bottom_button);
        radioGroup.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(new AudioSourceCheckedListener(this));
        this.onlineButton = (RadioButton) view.findViewById(R.id.rb_audio_btn_online);
        // Checked in code to match the online mode that showOnlineView set above.
        this.onlineButton.setChecked(true);
        this.onlineButton.setOnClickListener(new OnlineClickListener(this));
        this.localButton = (RadioButton) view.findViewById(R.id.rb_audio_btn_local);
        this.localButton.setOnClickListener(new LocalClickListener(this));
    }

    /**
     * Implemented by TabSelectedHandler in setupTabs, which receives the chosen tab index.
     */
    interface TabSelectListener {
        void onSelected(int index);
    }

    /**
     * Adapter for the visible tab strip. It keeps one selection flag per category, in the same
     * order as the category list, and rebinds every row when the selection changes.
     */
    class TabAdapter extends RecyclerView.Adapter {
        TabSelectListener listener;
        List<Boolean> selectedFlags = new ArrayList<>();
        List<BaseAudioBean.CategoryBean> categories;

        /**
         * Starts with the first tab selected, so the list needs at least one entry; on an empty
         * list, set(0, true) throws IndexOutOfBoundsException.
         */
        public TabAdapter(List<BaseAudioBean.CategoryBean> categoryBeans) {
            this.categories = categoryBeans;
            for (BaseAudioBean.CategoryBean category : categoryBeans) {
                this.selectedFlags.add(false);
            }
            this.selectedFlags.set(0, true);
            notifyDataSetChanged();
        }

        @NonNull
        public TabViewHolder createTabViewHolder(@NonNull ViewGroup group, int viewType) {
            // Inflated against the parent for layout parameters but not attached, since
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rv_sound_tab, group, false);
            return new TabViewHolder(view);
        }

        public TabAdapter setListener(TabSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Null categories bind nothing. A selected tab shows its check image, white text (color -1
         * is opaque white) and fake bold. Other tabs hide the check and use translucent white
         * text. Each bind installs a new click listener for that index. A non-empty flag is loaded
         * as a badge image with Picasso, and an empty one hides the badge.
         */
        public void bindTab(@NonNull TabViewHolder holder, int idx) {
            BaseAudioBean.CategoryBean category = categories.get(idx);
            if (category != null) {
                holder.titleView.setText(category.title);
                TextPaint paint = holder.titleView.getPaint();
                holder.checkImage.setVisibility(selectedFlags.get(idx) ? View.VISIBLE : View.INVISIBLE);
                int color = selectedFlags.get(idx) ? -1 : Color.parseColor("#66FFFFFF");
                holder.titleView.setTextColor(color);
                paint.setFakeBoldText(selectedFlags.get(idx));
                holder.itemView.setOnClickListener(new TabClickListener(this, idx));
                if (!category.flag.isEmpty()) {
                    Picasso.with(getContext()).load(category.flag).into(holder.signImage);
                    holder.signImage.setVisibility(View.VISIBLE);
                } else {
                    holder.signImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            List<BaseAudioBean.CategoryBean> categories = this.categories;
            return categories == null ? 0 : categories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
            bindTab((TabViewHolder) viewHolder, index);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createTabViewHolder(viewGroup, i);
        }

        /**
         * Leaves exactly one flag set when the index is in range, e.g. index 2 of 4 gives false,
         * false, true, false; an out-of-range index clears them all. The full rebind then redraws
         * every tab.
         */
        public void selectTab(int index) {
            for (int i = 0; i < this.selectedFlags.size(); i++) {
                if (i == index) {
                    this.selectedFlags.set(i, true);
                } else {
                    this.selectedFlags.set(i, false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holds the title, selection check and badge views for one tab row.
         */
        class TabViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView checkImage;
            ImageView signImage;

            public TabViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.tab_title);
                checkImage = (ImageView) view.findViewById(R.id.select_img);
                signImage = (ImageView) view.findViewById(R.id.tab_sign);
            }
        }
    }
}
