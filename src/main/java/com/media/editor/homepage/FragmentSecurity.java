/*
 * Security settings screen: a back button and a list of account entries, which this code fills
 * with a single account-cancel entry. onViewCreated binds the views, creates platformList, calls
 * init to wire the back button and the PlatformAdapter over that list, then appends the entry.
 * addCancelItem notifies the adapter, so it must run after init.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.homepage.adapter.PlatformAdapter;
import com.media.editor.homepage.bean.MySettingPublistPlatformBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentSecurity extends BaseFragment {
    private final String TAG = "FragmentSecurity";
    private Context context;
    /**
     * Shared with the adapter, so entries are added in place and then announced with
     * notifyDataSetChanged.
     */
    List<MySettingPublistPlatformBean> platformList;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private PlatformAdapter adapter;
    /**
     * Expects backButton and recyclerView to be bound already; onViewCreated does that before
     * calling it.
     */
    public void init() {
        backButton.setOnClickListener(new BackClickListener(this));
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Uses the context stored in onAttach, which is non-null while the fragment is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlatformAdapter(platformList);//我的设置列表适配器

        recyclerView.setAdapter(adapter);//设置列表

        adapter.setOnItemClickListener(new PlatformItemClickListener(this));
    }


    /**
     * Name and idName both get the localized account_cancel string; content is left empty and the
     * row uses the my_history_clear drawable.
     */
    private void addCancelItem() {
        MySettingPublistPlatformBean bean = new MySettingPublistPlatformBean();
        bean.setName(ResourceUtil.getStringResource(R.string.account_cancel));
        bean.setResId(R.drawable.my_history_clear);
        bean.setContent("");
        bean.idName = ResourceUtil.getStringResource(R.string.account_cancel);
        platformList.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageView) view.findViewById(R.id.ivBack);
        recyclerView = (RecyclerView) view.findViewById(R.id.rVOther);
        // Created before init so that setupRecyclerView hands this list to the adapter.
        platformList = new ArrayList<>();
        init();
        // Runs after init, because it notifies the adapter that init creates.
        addCancelItem();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




}
