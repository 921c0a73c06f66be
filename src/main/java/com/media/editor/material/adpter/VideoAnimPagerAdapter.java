/*
 * Pages video animation groups, one FragmentVideoAnimItem per VideoAnimBean, giving each page the
 * current media data, start time and edit fragment. setData must run before pages are created,
 * because getItem reads the bean list and the other values directly. Media data is also reapplied
 * whenever the base class hands back a page, so pages it supplies without calling getItem still
 * receive it.
 */
package com.media.editor.material.adpter;

import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.material.fragment.FragmentVideoAnim;
import com.media.editor.material.fragment.FragmentVideoAnimItem;
import com.media.editor.uiInterface.MediaData;

import java.util.List;

public class VideoAnimPagerAdapter extends FragmentListPagerAdapter {

    private Fragment_Edit editFragment;

    private FragmentVideoAnim animFragment;

    private List<VideoAnimBean> animBeans;

    private long startTime;
    private MediaData mMediaData;

    public VideoAnimPagerAdapter(FragmentManager fragmentManager, List<String> list) {
        super(fragmentManager, list);
    }

    public void setAnimFragment(FragmentVideoAnim fragmentVideoAnim) {
        this.animFragment = fragmentVideoAnim;
    }

    /**
     * Only stores references; pages that already exist receive the new media data the next time
     * they are instantiated.
     */
    public void setData(List<VideoAnimBean> animBeans, MediaData mediaData, long startTime, Fragment_Edit editFragment) {
        this.animBeans = animBeans;
        this.mMediaData = mediaData;
        this.startTime = startTime;
        this.editFragment = editFragment;
    }

    @Override
    public Fragment getItem(int i) {
        // The position indexes animBeans directly, so the bean list needs an entry for every page.
        FragmentVideoAnimItem fragmentVideoAnimItemNewInstance = FragmentVideoAnimItem.newInstance(this.animBeans.get(i), i);
        fragmentVideoAnimItemNewInstance.setMediaData(this.mMediaData, this.startTime);
        // The second edit callback is passed as null.
        fragmentVideoAnimItemNewInstance.setEditCallbacks(this.editFragment, null);
        return fragmentVideoAnimItemNewInstance;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        // The cast holds because getItem only creates FragmentVideoAnimItem pages; edit callbacks
        // are not reapplied here, only media data and start time.
        FragmentVideoAnimItem fragmentVideoAnimItem = (FragmentVideoAnimItem) super.instantiateItem(viewGroup, i);
        fragmentVideoAnimItem.setMediaData(this.mMediaData, this.startTime);
        return fragmentVideoAnimItem;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // The base restore is not called; this override only logs a debug message.
        Log.d("mtest", "SubtitleStickerContainerTabAdapter restoreState");
    }
}
