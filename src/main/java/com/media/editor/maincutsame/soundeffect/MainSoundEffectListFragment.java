/*
 * Shows one pack's sounds on the base detail page. It pages the pack's in-memory sound list 20
 * entries at a time into shown, the list that getEntries hands back. useItem stores the pack on a
 * background executor, marks it as the pending sound effect and asks the main activity to start
 * media selection. onViewCreated keeps the list view's adapter so that later pages can notify it.
 */
package com.media.editor.maincutsame.soundeffect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.maincutsame.MaterialDetailFragment;
import com.media.editor.maincutsame.music.CutSamePendingData;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one sound-effect pack with its sounds, shown 20 at a time as the list is scrolled;
 * using it stores the pack and starts a video with it.
 */
public class MainSoundEffectListFragment extends MaterialDetailFragment {

    private static final int PAGE_SIZE = 20;

    final Handler mHandler = new Handler(Looper.getMainLooper());
    /** How far the first row scrolls while the titles cross-fade. */
    int fadeDistance;
    RecyclerView.Adapter<?> listAdapter;
    private SoundEffectBean bean;
    private final List<String> shown = new ArrayList<>();

    public void setBean(SoundEffectBean bean) {
        this.bean = bean;
    }

    @Override
    protected String getItemTitle() {
        return bean == null ? "" : bean.getTitle();
    }

    @Override
    protected String getItemThumb() {
        return bean == null ? null : bean.getThumb();
    }

    @Override
    protected List<String> getEntries() {
        // Every call also appends the next page, and the same list object is returned each time.
        getTempListList();
        return shown;
    }

    /** Shows the next page of the pack's sounds. */
    void getTempListList() {
        if (bean == null || bean.getList() == null) {
            return;
        }
        List<SoundEffectBean.SoundEffectItem> all = bean.getList();
        // Example with 45 sounds: successive calls add entries 0 to 19, then 20 to 39, then 40 to
        // 44; after that end equals shown.size() and nothing is added.
        int end = Math.min(all.size(), shown.size() + PAGE_SIZE);
        for (int i = shown.size(); i < end; i++) {
            SoundEffectBean.SoundEffectItem item = all.get(i);
            // An entry is the title alone, or the title, two spaces and the formatted duration
            // when a duration exists.
            shown.add(item.durationformat == null ? item.title : item.title + "  " + item.durationformat);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadeDistance = ScreenUtil.dipConvertPx(view.getContext(), 48);
        // Kept so getTempListList can notify the adapter after adding a page; before this it is
        // null and the notification is skipped.
        listAdapter = listView.getAdapter();
        listView.addOnScrollListener(new TitleFadeScrollListener(this, titleView, titleView));
    }

    @Override
    protected void useItem() {
        if (bean == null) {
            return;
        }
        // The insert runs on the executor to keep database work off the main thread. The pending
        // data and media selection are set without waiting for it.
        ExecutorHelper.getInstance().getExecutor().execute(new InsertBeanTask(this, bean));
        CutSamePendingData.pendingSoundEffect = bean;
        if (MainActivity.instance != null) {
            MainActivity.instance.startSelectMedia();
        }
    }
}
