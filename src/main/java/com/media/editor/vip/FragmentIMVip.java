/*
 * Shows a member benefits page with a membership expiry line, a close button, a help icon and a
 * two-column grid of ten feature tiles. onViewCreated first runs initView, which binds the views
 * and writes the expiry text. It then runs initData, which builds the adapter, fills the shared
 * list and attaches it with a GridLayoutManager. Tapping the close button goes through onClick,
 * which removes this fragment.
 */
package com.media.editor.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.ranking.MaxRecyclerView;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentIMVip extends BaseFragment implements View.OnClickListener {

    private ImageView closeButton;
    private MaxRecyclerView recyclerView;
    private VipFeatureAdapter adapter;
    /**
     * Reused across loadItems calls: it is created on first use and cleared before refilling, so a
     * repeated load never duplicates tiles.
     */
    private List<FeatureItem2> list;
    private TextView durationText;

    private void loadItems() {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.add(new FeatureItem2(R.drawable.vip_hd, "高清导出"));
        list.add(new FeatureItem2(R.drawable.vip_no_water, "移除快剪辑水印"));
        list.add(new FeatureItem2(R.drawable.vip_keys, "关键帧"));
        list.add(new FeatureItem2(R.drawable.vip_subtitle, "语音转字幕"));
        list.add(new FeatureItem2(R.drawable.vip_text_read, "文本朗读"));
        list.add(new FeatureItem2(R.drawable.vip_freeze, "定格"));
        list.add(new FeatureItem2(R.drawable.vip_infinite, "无限图层"));
        list.add(new FeatureItem2(R.drawable.vip_music, "视频音频提取"));
        list.add(new FeatureItem2(R.drawable.vip_overlay, "100+高级滤镜 特效、转场"));
        // Only this last tile passes the extra true argument. With a span count of 2, the ten
        // tiles fill five rows.
        list.add(new FeatureItem2(R.drawable.vip_more, "更多VIP功能 持续更新中！", true));
    }

    private void initData() {
        adapter = new VipFeatureAdapter(getContext());
        loadItems();
        adapter.setItems(list);
        recyclerView.setAdapter(adapter);
        // The span count of 2 sets the column count; rows grow with the list size.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initView(View view) {
        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        durationText = view.findViewById(R.id.vip_duration_time_tv);
        recyclerView = view.findViewById(R.id.vip_recycler);

        // The 1000L factor scales the config value to milliseconds in long arithmetic, so 86,400
        // becomes 86,400,000 without int overflow. Milliseconds are what formatTimestamp is given
        // here.
        long timeMillis = CloudConfig.getVipExpireTime() * 1000L;
        String formatTime = TimeFormatUtil.formatTimestamp(timeMillis, "yyyy年MM月dd日");
        // The formatted date comes first, then one space, then the suffix string resource.
        String msg = formatTime + " " + ResourceUtil.getStringResource(R.string.vip_duration_tv2);
        durationText.setText(msg);

        ImageView iv = view.findViewById(R.id.help);
        iv.setOnClickListener(new VipHelpClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            removeFragment(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_vip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because initData sets the adapter and layout manager
        // on the recyclerView that initView binds.
        initView(view);
        initData();
    }
}
