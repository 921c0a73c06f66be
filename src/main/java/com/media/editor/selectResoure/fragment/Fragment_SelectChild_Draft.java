/*
 * Draft tab of the picker, listing saved drafts from MainEditManager as grid items with selection
 * marks restored from SelectionHolder. A load runs DraftLoadTask, which stores the built list in
 * SelectManager's draft cache, then calls onDataLoaded so the base class reads it back through
 * getItemList. The fragment registers as a draft-change listener so reloadDrafts rebuilds the
 * list, and the base class clears this cache on every show and resume. A login-state click starts
 * login when online and logged out.
 */
package com.media.editor.selectResoure.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.mainedit.DraftChangeListener;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaSorter;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.media.editor.login.LoginManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.account.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_SelectChild_Draft extends Fragment_SelectChild_Base implements DraftChangeListener {
    @Override
    protected List<MediaItem> getItemList() {
        return SelectManager.getInstance().getDraftList();
    }

    @Override
    protected void clearCache() {
        // Stores null rather than an empty list so refreshPageState treats drafts as unloaded and
        // calls loadAlbum.
        SelectManager.getInstance().setDraftList(null);
    }

    @Override
    public void reloadDrafts() {
        new DraftLoadTask(this).execute();
    }

    @Override
    protected void loadAlbum(Album album) {
        new DraftLoadTask(this).execute();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_select_child_draft;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加草稿变化监听
        MainEditManager.getInstance().addListener(this);
    }
    /**
     * Builds the draft list off the main thread. The fragment is weakly held and only used to skip
     * work and the callback once it is gone.
     */
    public static class DraftLoadTask extends AsyncTask<Void,Void,Void> {

        WeakReference<Fragment_SelectChild_Draft> fragmentRef;
        public DraftLoadTask(Fragment_SelectChild_Draft fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Fragment_SelectChild_Draft fragment = fragmentRef.get();
            if(fragment==null){
                return null;
            }
            // With no drafts an empty list is stored, so onDataLoaded sees that no drafts remain.
            List<MediaBean> allVideos = MainEditManager.getInstance().getDrafts();
            if(allVideos == null || allVideos.isEmpty()){
                SelectManager.getInstance().setDraftList(new ArrayList<MediaItem>());
                return null;
            }
            MediaSorter.sort(allVideos);
            //先把选择列表标注上
            //取最新选择列表
            List<MediaBean> selectList = SelectionHolder.getInstance().getSelectedList();
            boolean hasSelectList = selectList!=null && !selectList.isEmpty();
            // The path map is built only when something is selected, because it is used only to
            // restore marks.
            HashMap<String,MediaBean> allItemMap = null;
            if(hasSelectList) {
                allItemMap = new HashMap();
            }
            int size = allVideos.size();
            List<MediaItem> data = new ArrayList<>();
            MediaItem tmp;
            int span = SelectManager.getInstance().getSpanCount();
            int mediaIndex = -1;
            for(int i =0;i<size;i++){
                MediaBean temp = allVideos.get(i);
                // Every draft's mark is cleared first so marks from an earlier load do not
                // survive; the selected ones are re-marked from the holder below.
                temp.setSelected(false);
                temp.setSelectIndex(-1);
                tmp = new MediaItem(2,temp);
                mediaIndex++;
                // Column within the row: with a span of 3, items 0 to 5 get 0, 1, 2, 0, 1, 2.
                int left = mediaIndex% span;
                tmp.setSpanIndex(left);
                data.add(tmp);
                //收集数据
                if(allItemMap!=null) {
                    // Keyed by path, so when two drafts share a path only the later one can get
                    // the restored mark.
                    allItemMap.put(temp.path, temp);
                }
            }
            //设置状态
            if(hasSelectList){
                size = selectList.size();
                for(int j =0;j<size;j++){
                    MediaBean selectTmp = selectList.get(j);
                    MediaBean temp = allItemMap.get(selectTmp.path);
                    if(temp!=null){
                        temp.synSelect(selectTmp);
                    }
                }
            }
            // The list is published before onPostExecute runs, so onDataLoaded finds it through
            // getItemList.
            SelectManager.getInstance().setDraftList(data);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Fragment_SelectChild_Draft fragment = fragmentRef.get();
            if(fragment==null){
                return;
            }
            // Runs on the main thread, where onDataLoaded updates the page-state view and adapter.
            fragment.onDataLoaded();
        }
    }

    @Override
    public void onLoginStateClick() {
        if (!NetworkUtil.isConnected(getContext())) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.maybe_net_disconnect));
            return;
        }
        //登录态处理下
        if (!UserManager.getInstance(MediaApplication.getContext()).isLogin()) {
            LoginManager.setFromPage(Fragment_SelectChild_Draft.class.getSimpleName());
            LoginManager.getInstance().login(getActivity());
        }
    }
}
