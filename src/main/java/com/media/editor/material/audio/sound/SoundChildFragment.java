/*
 * Shows one sound-effect category as a list, fetching it over HTTP the first time the page becomes
 * visible, and lets the user preview, download and apply a sound to the edit timeline. The parent
 * supplies the category through setCategory before the page is shown. The list adapter, item click
 * listener and the HTTP and download callbacks are all given this fragment. The fragment exposes
 * previewAudio, downloadAudio, applyAudio and showAudioList to them as package-private methods.
 * Applying a sound adds it through the material manager, closes the parent screen and resets state
 * through clear.
 */
package com.media.editor.material.audio.sound;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseProgress;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundChildFragment extends BaseFragment {
    private static final String TAG = "SoundChildFragment";
    /**
     * Page size for list requests; the requests and the offset step use 20 directly, matching this
     * value.
     */
    private static final int PAGE_SIZE = 20;
    private SmartRefreshLayout refreshLayout;
    private TextView retryButton;
    BaseAudioBean.CategoryBean category;
    RecyclerView recyclerView;

    SoundListAdapter adapter;
    RelativeLayout errorLayout;

    /**
     * Cleared by clear, together with the pending download.
     */
    BaseAudioBean.AudioBean selectedAudio;
    /**
     * Created lazily by downloadAudio and reused for later downloads until clear cancels and drops
     * it.
     */
    FileDownloadHelper fileDownloadHelper;
    /**
     * Paging offset sent with each request; showAudioList steps it back by 20 when a later page
     * comes back empty.
     */
    int mOffset;
    /**
     * Bound to the main looper, so the delayed clear task runs on the UI thread whatever thread
     * calls clear.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    List<SoundItem> items = new ArrayList<>();

    /**
     * Plays the audio's local file on a loop through the shared player, with a PreviewPlayCallback
     * built on this fragment, then rebinds every row so that the list reflects the new preview.
     */
    final void previewAudio(BaseAudioBean.AudioBean audioBean) {
        PlayerHelper.getInstance().prepare().setCallback(new PreviewPlayCallback(this)).setLooping(true).play(MusicManager.getInstance().getFilePath(getContext(), audioBean));
        SoundListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When offline, it shows the error layout, hides the loading dialog that setUserVisibleHint
     * opened, and shows a toast. When online with a non-empty category id, it requests the page at
     * mOffset from the store endpoint or the regular endpoint, depending on isSotre. A null or
     * empty id sends no request.
     */
    public final void loadAudioList() {
        if (!ViewUtil.isNetworkConnected(getContext())) {
            RelativeLayout relativeLayout = this.errorLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            EditorHelper.getInstance().hideDialogInChildThread();
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
        } else if (this.category.id != null && !this.category.id.isEmpty()) {
            SoundListCallback callback = new SoundListCallback(this);
            if (this.category.isSotre) {
                BaseHttp.getStoreSoundList(this.category.id, this.mOffset, 20, callback);
            } else {
                BaseHttp.getSoundList(this.category.id, this.mOffset, 20, callback);
            }
        }
    }

    /**
     * A null or empty result at offset 0 changes nothing. At a later offset it undoes the page
     * step, e.g. 40 back to 20, and reports that there are no more items. A non-empty result
     * replaces the adapter, the click listener and the rows rather than appending to them.
     */
    final void showAudioList(List<BaseAudioBean.AudioBean> list) {
        if (list == null || list.size() == 0) {
            int offset = this.mOffset;
            if (offset != 0) {
                offset -= 20;
                this.mOffset = offset;
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_more2));
            }
        } else {
            this.adapter = new SoundListAdapter(getContext());
            this.adapter.setOnItemClickListener(new SoundItemClickListener(this));
            List<SoundItem> oldItems = this.items;
            if (oldItems != null) {
                // The old list is emptied before the field is replaced, so any holder of the old
                // reference sees an empty list.
                oldItems.clear();
            }
            this.items = toItems(list);
            this.adapter.setItems(this.items);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps each bean as an unselected row, keeping the server's order.
     */
    private List<SoundItem> toItems(List<BaseAudioBean.AudioBean> list) {
        List<SoundItem> arrayList = new ArrayList<>();
        for (BaseAudioBean.AudioBean audioBean : list) {
            arrayList.add(new SoundItem(false, audioBean));
        }
        return arrayList;
    }

    /**
     * Stops the shared player only when something is playing.
     */
    final void stopPlayback() {
        if (PlayerHelper.getInstance().isPlaying()) {
            PlayerHelper.getInstance().stop();
        }
    }

    /**
     * Does nothing unless the audio's local file exists. Otherwise it stops the preview and builds
     * a sound bean at the current play position. If the bean would run past the timeline, its end
     * is set 40 before the timeline's end, e.g. timeline 10000, start 8000, duration 3000 gives an
     * end of 9960.
     */
    final void applyAudio(BaseAudioBean.AudioBean audioBean) {
        String filePath = MusicManager.getInstance().getFilePath(getContext(), audioBean);
        if (filePath != null && !filePath.isEmpty()) {
            if (new File(filePath).exists()) {
                PlayerHelper.getInstance().stop();
                long playPosition = Fragment_Edit.getPlayPosition();
                MusicManager.getInstance().setCurrentBean(audioBean);
                BaseAudioBean createSoundBean = MusicManager.getInstance().createSoundBean(getContext(), playPosition, audioBean.vip);
                if (createSoundBean != null) {
                    if (createSoundBean.getStartTime() + createSoundBean.getDuration() > PlayerLayoutControler.getInstance().getDuration()) {
                        createSoundBean.setEndTime(PlayerLayoutControler.getInstance().getDuration() - 40L);
                    }
                    // The timeline player is stopped and seeks to the sound's start before the
                    // audio is added.
                    PlayerLayoutControler.getInstance().stop();
                    PlayerLayoutControler.getInstance().needSeek(createSoundBean.getStartTime());
                    MaterialManager.getInstance().addAudio(createSoundBean);
                    CourseProgress.getInstance().markStep(getContext(), "audio");
                }
                // Runs even when no bean was built, so the music manager is reset and listeners
                // are notified in either case.
                MusicManager.getInstance().clear();
                EventBusHelper.post(new EventbusEvents.AudioAddedEvent());
                // Closes the sound screen through the parent's back handler, but only when the
                // parent is a SoundFragment that has one; clear then schedules the delayed reset.
                if (getParentFragment() != null && (getParentFragment() instanceof SoundFragment) && ((SoundFragment) getParentFragment()).backHandler != null) {
                    ((SoundFragment) getParentFragment()).backHandler.onBackPressed();
                }
                clear();
            }
        }
    }

    /**
     * When offline, it only shows the disconnect message. When online, it saves to the music
     * directory as the title plus .mp3, after checking that the resolved path stays inside that
     * directory.
     */
    final void downloadAudio(BaseAudioBean.AudioBean audioBean) {
        if (!NetworkUtil.isConnected(getContext())) {
            UiMessages.showNetDisconnectIfOffline(getContext());
            return;
        }
        String musicDir = String.valueOf(MusicManager.getInstance().getMusicDir(getContext()));
        String targetPath = musicDir + audioBean.title + ".mp3";
        // A title with path segments such as ../ resolves outside the directory, and the download
        // stops here.
        if (!isInsideDir(musicDir, targetPath)) {
            return;
        }
        if (this.fileDownloadHelper == null) {
            this.fileDownloadHelper = new FileDownloadHelper();
        }
        this.fileDownloadHelper.downloadWithWifiTip(getActivity(), audioBean.url, targetPath, new SoundDownloadCallback(this, audioBean));
    }

    /**
     * Compares canonical paths, so dot segments and links are resolved first. The base gets a
     * trailing separator, so a sibling such as /music2/x does not pass as being inside /music. Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Without a category there is nothing to load, so the error layout is shown at once.
     */
    private void initData() {
        if (this.category == null) {
            RelativeLayout relativeLayout = this.errorLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets up a vertical list and the refresh layout, and wires the retry text to
     * RetryClickListener.
     */
    private void initView(View contentView) {
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.sound_rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        this.refreshLayout.mO(false);
        this.refreshLayout.mN(false);
        this.errorLayout = (RelativeLayout) contentView.findViewById(R.id.error_layout);
        this.retryButton = (TextView) contentView.findViewById(R.id.tv_retry_action);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Must be called before the page becomes visible, because setUserVisibleHint shows the error
     * state when the category is null. Returns this for chaining.
     */
    public SoundChildFragment setCategory(BaseAudioBean.CategoryBean categoryBean) {
        this.category = categoryBean;
        return this;
    }

    /**
     * Schedules DelayedClearTask 200 ms later on the main thread, then drops the selection and
     * cancels any download right away. Exceptions are printed, not rethrown.
     */
    public void clear() {
        try {
            this.handler.postDelayed(new DelayedClearTask(this), 200);
            this.selectedAudio = null;
            if (this.fileDownloadHelper != null) {
                this.fileDownloadHelper.cancel();
            }
            this.fileDownloadHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Passing false leaves attaching the view to the framework.
        return layoutInflater.inflate(R.layout.fragment_sound_child, viewGroup, false);
    }

    /**
     * Delivered on the main thread, and only between onResume and onPause, since registration
     * follows that window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ApplySoundEvent event) {
        if (event != null) {
            applyAudio(event.audioBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initView(contentView);
        initData();
    }

    /**
     * Loads lazily. When the page becomes visible with a category and no rows yet, it shows the
     * loading dialog and requests the list, so a page that is already filled is not reloaded. A
     * null category swaps the refresh layout for the error layout. Any exception, for instance
     * from views not yet created, is printed and ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (this.category == null) {
                    this.refreshLayout.setVisibility(View.GONE);
                    this.errorLayout.setVisibility(View.VISIBLE);
                } else if (this.adapter == null || this.adapter.getItems() == null || this.adapter.getItems().size() == 0) {
                    EditorHelper.getInstance().showDialogInChildThread(getActivity());
                    loadAudioList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
