/*
 * Shows one sub-category's materials in a grid, downloads an item's file when its entry is tapped,
 * and reports the picked item to its owning classify fragment. On creation the page registers
 * itself with that parent and reads its sub-category bean from the arguments. Once its view
 * exists, it asks a PipMaterialListHelper for the list. The helper answers through
 * onMaterialLoaded, which fills materialList and rebinds the adapter on the UI thread. Selection
 * lives in each bean's selected flag, while the parent's isDefaultSelected flag is shared by all
 * pages so that at most one of them applies a default selection; parentClassify must be set before
 * onViewCreated, which reads the category bean from it.
 */
package com.media.editor.material.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.MaterialAdapter;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.helper.PipMaterialListHelper;
import com.media.editor.material.listener.ClassifyListener;
import com.media.editor.material.listener.MaterialPickListener;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ICommomDlgBtnsClicker;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the adapter's item-click listener, which drives downloads, and as the list helper's
 * ClassifyListener, which receives load results.
 */
public class FragmentPIPMaterial extends Fragment implements MaterialAdapter.OnItemClickListener, ClassifyListener {

    private final String TAG = FragmentPIPMaterial.class.getSimpleName();
    Context context;
    private GridView gridView;

    private ProgressBar progressBar;

    /**
     * The parent category, copied from parentClassify in onViewCreated; loadMaterials does nothing
     * while it is null.
     */
    private DecorateClassifyBean classifyBean;
    /**
     * This page's sub-category, read back from the arguments Bundle in onCreate.
     */
    private DecorateClassifyBean decorateBean;
    MaterialAdapter adapter;
    //列表数据来源
    private ArrayList<PIPMaterialBean> materialList = new ArrayList<>();
    RelativeLayout networkErrorLayout;
    protected boolean dataReady;
    private PipMaterialListHelper downloadHelper;
    private String fragmentName;
    /**
     * Rebuilt on every loadMaterials call; downloadMaterial appends file names to it directly, so
     * it has to be computed before any download starts.
     */
    private String downloadDir;
    private String classifyId;
    private FragmentPIPMaterialClassify parentClassify;
    /**
     * -1 means no default; selectDefaultItem ignores negative indexes, so the page stays
     * unselected until setDefaultPosition gives a real index.
     */
    int defaultPosition = -1;
    MaterialPickListener pickListener;


    /**
     * Created on first use by showMobileDataWarning and reused for every later warning.
     */
    CommonBottomDialog mobileDialog;

    /**
     * The bean goes into the arguments so onCreate can read it back. The name is title plus
     * current millis plus "_" plus a random int from 0 to 19, e.g. title "Fun" gives something
     * like "Fun12345_7"; the classify parent matches pages to titles by this prefix with
     * startsWith.
     */
    public static FragmentPIPMaterial newInstance(DecorateClassifyBean decorateBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DecorateClassifyBean", decorateBean);
        FragmentPIPMaterial fragment = new FragmentPIPMaterial();
        fragment.setArguments(bundle);
        fragment.setFragmentName(decorateBean.getTitle() + System.currentTimeMillis() + "_" + (int) (Math.random() * 20));

        // Each instance keeps the position it was created with.
        fragment.classifyIndex = position;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            decorateBean = (DecorateClassifyBean) getArguments().getSerializable("DecorateClassifyBean");
            // The sub-category id as text; selectItem hands it to the parent, which prefixes it to
            // the material id for playback.
            classifyId = String.valueOf(decorateBean.getId());
        }


        Logger2.e(getClass().getName(), fragmentName + "  onCreate");
        Logger2.e(getClass().getName(), "   getParentFragment " + getParentFragment());
        // Registering lets the parent forward visibility changes and clear selections across
        // pages; the explicit parentClassify is used when the fragment is not nested as a child.
        if (getParentFragment() != null) {
            ((FragmentPIPMaterialClassify) getParentFragment()).addMaterialFragment(this);
        } else if (parentClassify != null) {
            parentClassify.addMaterialFragment(this);
        }


        // The helper gets this fragment both as owner and as the listener for onMaterialLoaded and
        // onClassifyFailure.
        downloadHelper = new PipMaterialListHelper(this);
        downloadHelper.setListener(this);

    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.e(getClass().getName(), fragmentName + "  onDestroy");
        // Removes this page from the parent's list; only the nested-child registration is undone
        // here.
        if (getParentFragment() != null) {
            ((FragmentPIPMaterialClassify) getParentFragment()).removeMaterialFragment(this);
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onMaterialLoaded checks this field to drop results that arrive after the page is
        // detached.
        context = null;
    }

    public void setPickListener(MaterialPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setParentClassify(FragmentPIPMaterialClassify classify) {
        this.parentClassify = classify;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears this page's picks and resets the parent's shared flag, so a page shown
        // later may apply its default selection again; the grid is not redrawn here.
        if (hidden) {
            clearSelection();
            parentClassify.isDefaultSelected = false;

        } else {
            // Showing a page whose load failed or never ran loads again; a filled list is kept as
            // is.
            if (materialList.size() == 0) {
                loadMaterials();
            }

        }
    }



    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_pip_material, container, false);
        gridView = mView.findViewById(R.id.gvPip);

        progressBar = mView.findViewById(R.id.progressBar);
        networkErrorLayout = mView.findViewById(R.id.rlNetError);

        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //阻止穿透
                return true;
            }
        });
        // On first creation materialList is still empty, so this only has an effect when the view
        // is rebuilt for a page that already has items.
        clearSelection();
        return mView;
    }




    @Override
    public void onMaterialLoaded(List<PIPMaterialBean> result) {
        // Results that reach a detached page are dropped.
        if (context == null) {
            return;
        }
        // A null or empty result keeps the previous list and adapter untouched.
        if (result != null && result.size() > 0) {
            // Clearing and refilling keeps the same list object the adapter was built on, so the
            // adapter sees the new items.
            materialList.clear();
            materialList.addAll(result);
            if (context != null) {
                // Adapter and view changes are posted to the UI thread; runOnUiThread runs them at
                // once when already on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            adapter = new MaterialAdapter(materialList, context);
                        }
                        adapter.setListener(FragmentPIPMaterial.this);
                        gridView.setAdapter(adapter);

                        //设定默认选中
                        if (classifyIndex == 0) {
                            // Only the first page applies defaultPosition after a load; with the
                            // default -1 nothing is selected.
                            selectDefaultItem(defaultPosition);
                        }

                    }
                });

            }
        }
    }

    /**
     * 设定默认选中第一项
     */
    public void selectFirstItem() {
        // Index 0 still goes through selectDefaultItem, so nothing is selected if another page
        // already set the parent's flag or the list is empty.
        selectDefaultItem(0);
        if (adapter == null) return;
        adapter.notifyDataSetChanged();

    }

    public String getFragmentName() {
        return fragmentName;
    }

    /**
     * Used by the parent to drop this page's highlight when an item on another page is picked.
     */
    public void clearSelectionAndRefresh() {
        clearSelection();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClassifyFailure(final int state, final String msg) {
    }

    public void loadMaterials() {
        // Only an empty list triggers a request, so repeated calls from the retry tap or from
        // showing the page do not reload a filled grid.
        if (classifyBean == null) return;
        downloadDir = downloadHelper.buildCategoryPath(classifyBean, decorateBean);
        if (materialList.size() == 0) {

            // With no storage path, the user only sees a "no resource" toast and nothing is
            // requested.
            if (TextUtils.isEmpty(downloadDir)) {
                Logger2.h(decorateBean, "素材下载地址为空");
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_res));
            } else {

                downloadHelper.requestAssignedClassify(classifyBean.getId(), decorateBean, downloadDir, progressBar);
            }
        }
    }


    @Override
    public void onItemClick(int position, PIPMaterialBean material, View itemView) {
        // Taps on positions outside the current list are ignored.
        if (position < materialList.size()) {
            PIPMaterialBean queueBean = materialList.get(position);

            // NONE starts a download, DOWNLOADING ignores the repeated tap, and LOADED marks the
            // passed bean as loaded and redraws the grid.
            switch (queueBean.getDownloadStatus()) {
                case NONE:
                    downloadMaterial(queueBean, itemView);
                    break;
                case DOWNLOADING:
                    break;
                case LOADED:
                    material.setDownloadStatus(DownloadStatus.LOADED);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }



    private void downloadMaterial(final PIPMaterialBean bean, View itemView) {

        // When offline, the app shows a message and leaves the item's state and icons unchanged,
        // so it can be tapped again later.
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {

            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }

        // The holder comes from the item view's tag; every callback below updates this same holder
        // directly.
        final MaterialAdapter.MaterialViewHolder holder = (MaterialAdapter.MaterialViewHolder) itemView.getTag();

        // Marking DOWNLOADING before starting sends further taps on this item into the ignored
        // branch of onItemClick.
        bean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        Logger2.h(MaterialAdapter.class.getName(), " holder : " + holder.hashCode());
        //开启圆形进度
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressWheel.setVisibility(View.VISIBLE);
        // Joins downloadDir, the material id and the suffix taken from the URL with no separator
        // added, e.g. "/dir/" + "42" + ".mp4" gives "/dir/42.mp4".
        final String filePath = downloadDir + bean.getId() + FileUtil.getUrlSuffix(bean.getDownurl());
        FileDownloadHelper fileDownloadHelper = new FileDownloadHelper();
        // The fourth argument is the negation of FragmentPIP.mobileDataBlocked, a static flag
        // shared by every page; once dialogSure sets it, later downloads pass false.
        fileDownloadHelper.downloadFile(getActivity(), bean.getDownurl(), filePath, !FragmentPIP.mobileDataBlocked, new FileDownloadHelper.FileDownloadListener() {
            @Override
            public void completed() {
                if (holder == null) return;
                holder.progressWheel.resetCount();
                holder.progressWheel.setVisibility(View.GONE);
                // On success the download icon stays hidden and the bean becomes LOADED, so the
                // next tap takes the LOADED branch.
                bean.setDownloadStatus(DownloadStatus.LOADED);


            }

            @Override
            public void error(Throwable e) {
                if (holder == null) return;
                holder.progressWheel.resetCount();
                holder.progressWheel.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);

                // Going back to NONE lets the next tap start the download again.
                bean.setDownloadStatus(DownloadStatus.NONE);
            }

            @Override
            public void progress(long soFarBytes, long totalBytes, int progress) {
                if (holder == null) return;
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressWheel.setVisibility(View.VISIBLE);
                holder.progressWheel.setProgress(progress);
            }

            @Override
            public void dialogCancel() {
                if (holder == null) return;
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.progressWheel.setVisibility(View.GONE);
                // Cancelling the dialog restores the not-downloaded icon and state.
                bean.setDownloadStatus(DownloadStatus.NONE);
            }

            @Override
            public void dialogSure() {
                // Shows the warning and sets the shared flag; the bean's status is not changed
                // here.
                showMobileDataWarning();
                FragmentPIP.mobileDataBlocked = true;
            }

            @Override
            public void pending(long soFarBytes, long totalBytes) {
            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {
            }

            @Override
            public void warn() {
            }
        });

    }

    private void showMobileDataWarning() {
        if (getActivity() == null) return;
        // Both buttons only dismiss the dialog; neither changes a download state or the flag.
        if (mobileDialog == null) {
            mobileDialog = new CommonBottomDialog(getActivity())
                    .setMessage("该素材3M，您正在使用非WIFI网络，播放预览素材将产生流量费用，是否继续播放？")
                    .setSecondButton(new ICommomDlgBtnsClicker.SecondClickListener() {
                        @Override
                        public void onSecondClick(View view) {

                            mobileDialog.dismissDialog();
                        }
                    }, ResourceUtil.getStringResource(R.string.cancel), "")
                    .setFirstButton(new ICommomDlgBtnsClicker.FirstClickListener() {

                        @Override
                        public void onFirstClick(View v) {

                            mobileDialog.dismissDialog();
                        }
                    }, ResourceUtil.getStringResource(R.string.give_up), "");
        }
        mobileDialog.showDialog();
    }

    private void clearSelection() {
        // Only the flags change; callers that need the grid redrawn call notifyDataSetChanged
        // themselves.
        if (materialList != null) {
            for (PIPMaterialBean b : materialList) {
                b.setSelected(false);
            }
        }
    }

    public void performItemClick(int selectedPosition) {
        // Replays a tap on the download icon of an item; nothing happens when the position is past
        // the list or the adapter has no cached view for it.
        if (materialList == null || materialList.size() <= selectedPosition) return;
        View view = adapter.getCachedView(selectedPosition);
        if (view != null) {
            MaterialAdapter.MaterialViewHolder holder = (MaterialAdapter.MaterialViewHolder) view.getTag();
            if (holder == null) return;

            holder.downloadIcon.performClick();

        }

    }

    /**
     * Set only by newInstance; an instance built any other way keeps 0 and is treated as the first
     * page.
     */
    private int classifyIndex;

    /**
     * Called by the parent when this page matches the last pick; onMaterialLoaded applies the
     * value.
     */
    public void setDefaultPosition(int index) {
        this.defaultPosition = index;
        Logger2.e(FragmentPIPMaterial.class.getName(), " setDefaultPosition " + this.defaultPosition);

    }

    public void selectDefaultItem(final int index) {
        if (index < 0) return;
        Logger2.e(FragmentPIPMaterial.class.getName(), " setDefaultSelected fragmentId: "
                + fragmentName + "  position: " + index + "  parentFragment.isDefaultSelected: " + parentClassify.isDefaultSelected + " listPIPMaterialBean.size(): " + materialList.size());
        // Selects only when the parent has made no default selection yet and the index is inside
        // the list, then sets the flag so the other pages skip theirs. For example, with 5 items,
        // index 5 fails the size check and nothing changes.
        if (parentClassify != null && !parentClassify.isDefaultSelected
                && materialList.size() > 0 && materialList.size() > index
                && index >= 0) {
            selectItem(index);
            parentClassify.isDefaultSelected = true;
        }
    }

    /**
     * Other items are cleared before this one is marked, the grid redraws, and only then is the
     * parent told, so it can clear the other pages and start playback. The statistics event is
     * sent only when a context exists and statistics are enabled.
     */
    final void selectItem(int index) {
        PIPMaterialBean material = materialList.get(index);
        if (getContext() != null && !MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("materialId", material.getId());
            EventTracker.onEvent(getContext(), "qhme_video_preview_material", map);
        }

        clearSelection();
        material.setSelected(true);
        adapter.notifyDataSetChanged();
        if (parentClassify != null) {
            parentClassify.onMaterialSelected(index, material, getFragmentName(), classifyId);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built on materialList itself; onMaterialLoaded reuses it because it is no
        // longer null.
        adapter = new MaterialAdapter(materialList, context);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell tap selects and previews the item, apart from the adapter's own click
                // callback that drives downloads.
                selectItem(position);
            }
        });
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying hides the error layout and brings the grid back before reloading.
                networkErrorLayout.setVisibility(View.GONE);
                if (gridView.getVisibility() == View.GONE) {
                    gridView.setVisibility(View.VISIBLE);
                }

                loadMaterials();

            }
        });
        // parentClassify must already be set here; its category bean is needed before the first
        // load.
        classifyBean = parentClassify.getClassifyBean();

            loadMaterials();

    }


}
