/*
 * Shows a vertical list of DecorateClassifyBean entries for picture-in-picture and lets a tap jump
 * to the matching category. OfficialMaterialListHelper fetches the list and answers through the
 * OfficialListListener callbacks: onDataLoaded appends to items on the UI thread, and onLoadFailed
 * posts the failure view. Pull-to-refresh and the failure view's retry button both go through
 * refresh, which empties the list before requesting again. The context field, set on attach and
 * cleared on detach, lets results that arrive after detach be dropped.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.material.adpter.PIPOfficalListItemsAdapter;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.helper.FailureViewHolder;
import com.media.editor.material.helper.OfficialMaterialListHelper;
import com.media.editor.material.listener.OfficialListListener;

import java.util.ArrayList;
import java.util.List;

import common.MainThreadHandler;

/**
 * 画中画：官方素材列表
 */
public class FragmentPIPOfficialList extends Fragment implements OfficialListListener{
    /**
     * Set in onAttach and cleared in onDetach; onDataLoaded treats null as the page being gone and
     * drops the results.
     */
    private Context context;
    private RecyclerView recyclerView;
    PIPOfficalListItemsAdapter adapter;
    ProgressBar progressBar;
    OfficialMaterialListHelper pageHelper;
    private SmartRefreshHelper refreshHelper;
    FailureViewHolder loadingHelper;
    /**
     * This list is handed to the adapter when it is created. refresh clears it and onDataLoaded
     * appends to it, and each is followed by notifyDataSetChanged so the rows match.
     */
    ArrayList<DecorateClassifyBean> items = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  rootView = inflater.inflate(R.layout.fragment_pip_official_list, container,false);
        // Returning true consumes every touch that reaches the root view, so taps on empty parts
        // of this page stop here instead of passing to the views behind it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return  rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingHelper = new FailureViewHolder(view);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MediaApplication.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PIPOfficalListItemsAdapter(items);
        recyclerView.setAdapter(adapter);
        progressBar = view.findViewById(R.id.progressBar);

        loadingHelper.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        adapter.setOnItemClickListener(new PIPOfficalListItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, View view, DecorateClassifyBean item) {
                // Acts only when the host is PipActivity. It switches to tab index 2 and casts
                // that activity's fragment at index 2 to FragmentCategoryList, which it must be,
                // then opens the category whose id the tapped item carries.
                if(getContext() instanceof PipActivity) {
                    PipActivity activity = (PipActivity)getContext();
                    activity.selectTab(2);
                    ((FragmentCategoryList) activity.fragments.get(2)).setDefaultTab(item.getId());
                }
            }
        });

        // The refresh layout is handed to SmartRefreshHelper. Only pull-to-refresh has an action,
        // since onLoadMore is empty, so no further page is loaded from here.
        com.scwang.smartrefresh.layout.a.h refreshLayout = (com.scwang.smartrefresh.layout.a.h)view.findViewById(R.id.refreshLayout);
        refreshHelper = new SmartRefreshHelper(getContext(), refreshLayout);
        refreshHelper.setRefreshListener(new SmartRefreshHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        pageHelper = new OfficialMaterialListHelper(this);
        pageHelper.setListener(this);

        // The spinner is hidden after 500 ms whether or not data has arrived.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 500);



    }

    /**
     * Clearing first means the results that onDataLoaded appends replace the old rows instead of
     * adding to them. The failure layout is hidden before the new request starts.
     */
    final void refresh() {
        items.clear();
        if(adapter!=null)
            adapter.notifyDataSetChanged();
        loadingHelper.getFailLayout().setVisibility(View.GONE);
        pageHelper.requestOfficialList(progressBar);
    }

    @Override
    public void onLoadFailed(int pageno, String tips) {
        // Callbacks may arrive off the main thread, so UI changes are posted to it. If page 1
        // fails, the full failure layout appears with a fixed prompt and its retry button; for
        // later pages only the title changes to the given tips, and the layout keeps its current
        // visibility.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if(pageno==1) {
                    loadingHelper.getTitle().setText("发现新的功能，点击继续下载");
                    loadingHelper.getFailLayout().setVisibility(View.VISIBLE);
                } else {
                    loadingHelper.getTitle().setText(tips);
                }
            }
        });

    }

    @Override
    public void onDataLoaded(List<DecorateClassifyBean> items) {
        if(context==null) { //页面已销毁
            return;
        }

        // The parameter shadows the field, hence FragmentPIPOfficialList.this.items below. Null
        // results or a missing activity do nothing, while an empty list still hides the failure
        // view and the spinner.
        if(items != null && getActivity() !=null)  {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingHelper.getFailLayout().setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    FragmentPIPOfficialList.this.items.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }



}
