/*
 * Fragment showing sound effect materials in a two-column grid, loaded lazily. lazyLoad builds the
 * views from the rootView saved in onViewCreated and starts loadData. Offline, or when the caller
 * wants remote data, the JSON comes from the material list request or, failing that, from the
 * saved index file. showData posts the chosen JSON to ResponseApplier through mHandler. When
 * localPath is set, a non-local load goes to LocalLoadRunnable on the shared executor instead.
 */
package com.media.editor.maincutsame.soundeffect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.maincutsame.IndexedFragment;
import com.media.editor.maincutsame.MainMaterialBaseFragment;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainSoundEffectFragment extends MainMaterialBaseFragment implements IndexedFragment{
    int index;
    private Context mContext;
    private View rootView;
    String localPath;
    List<SoundEffectBean> list = new ArrayList<>();
    RecyclerView soundEffectList;
    SoundEffectAdapter adapter;
    /**
     * UiHandler receives this fragment and carries ResponseApplier work posted by showData.
     */
    private final Handler mHandler=new UiHandler(this);
    View networkErrorView = null;
    boolean hasLoaded=false;
    TextView noContentView;
    boolean allDataMark=false;

    /**
     * With islocal false and a non-empty localPath, loading goes to LocalLoadRunnable in the
     * background and no request is sent. Every other case checks the network. Offline calls
     * showData(null), which reads the cache file, and online requests category "30".
     */
    final void loadData(boolean islocal) {
        if (!islocal && localPath != null && !localPath.isEmpty()) {
            ExecutorHelper.getInstance().getExecutor().execute(new LocalLoadRunnable(this));
            return;
        }

        if(!ViewUtil.isNetworkConnected(getContext())){
            showData(null);
        }else {
            BaseHttp.requestMaterialList("30", new RemoteDataCallback(this));
        }
    }

    final  void showData(String jsonString) {
        // A detached fragment drops the data, and no cache read or post happens.
        if (getActivity() == null) {
            return;
        }
        String savedJson = null;
        // Only a null argument reads the cache. A non-null string, even an empty one, is used as
        // given.
        if(jsonString==null){
            String dirPath= MaterialPaths.soundEffectDir;
            FileUtil.createDirectory(dirPath);
            File indexFile=new File(dirPath,MaterialPaths.soundEffectFile);
            if(indexFile.exists()){
                savedJson = FileUtil.readFileToString(indexFile);
            }
        }
        String finalJsonString=jsonString==null?savedJson:jsonString;
        // The JSON handed over can be null when no cache file exists.
        mHandler.post(new ResponseApplier(this, finalJsonString));
    }

    /**
     * Hands the content to ResponseCacheTask on the shared background executor.
     */
    final void loadFromFile(String content) {
        ExecutorHelper.getInstance().getExecutor().execute(new ResponseCacheTask(this, content));
    }

    @Override
    public void lazyLoad() {
        // soundEffectList doubles as the "views built" flag. onDestroyView resets it, so a later
        // lazyLoad rebuilds and reloads. Needs rootView from onViewCreated.
        if(soundEffectList==null){
            initView(rootView);
            loadData(false);
        }
    }

    @Override
    public void initView(View convertView){
        super.initView(convertView);
        soundEffectList = convertView.findViewById(R.id.recyclerView);
        noContentView=convertView.findViewById(R.id.no_content_yet);
        adapter = new SoundEffectAdapter(soundEffectList,getContext());
        GridLayoutManager mStaggeredGridLayoutManager = new GridLayoutManager(getContext(), 2);
        soundEffectList.setLayoutManager(mStaggeredGridLayoutManager);
        // Stable ids and no change animations stop RecyclerView from cross-fading cells on item
        // updates. The cast assumes the default item animator is still installed.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator)soundEffectList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        soundEffectList.setAdapter(adapter);
        networkErrorView = convertView.findViewById(R.id.rlNetError);
        TextView tvRetry = (TextView) networkErrorView.findViewById(R.id.tv_retry_action);
        // The retry button in the network error view is handled by RetryClickListener.
        tvRetry.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stickers, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        soundEffectList=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundEffectList=null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView=view;
        // lazyLoad needs this saved root. The tag lets code holding only the view reach this
        // fragment.
        rootView.setTag(this);
    }
}
