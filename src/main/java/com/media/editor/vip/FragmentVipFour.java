package com.media.editor.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.media.editor.R;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.ranking.MaxRecyclerView;
import com.media.editor.util.ResourceUtil;
import com.media.editor.vip.view.VipScrollView;

import java.util.ArrayList;
import java.util.List;

public class FragmentVipFour extends FragmentVipBaseFragment implements View.OnClickListener, BackPressHandler {
    private static final String TAG = "FragmentVip";
    /**
     * This field hides the selectedIndex inherited from FragmentVipBaseFragment. Code in this
     * class reads and writes this copy, which starts at 0, while base-class code that reads
     * selectedIndex sees the base field.
     */
    int selectedIndex = 0;
    private VipFeatureAdapter featureAdapter;
    private MaxRecyclerView featuresRecycler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_scroll_four, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Needs featuresRecycler from initView, so initView must run first.
        initFeatureList();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        featuresRecycler = rootView.findViewById(R.id.features_recycler);
        ImageView helpim = rootView.findViewById(R.id.help);
        helpim.setOnClickListener(new VipHelpClickListener(this));
        // Set after super.initView, so it overrides any base value before showVipList reads it.
        checkStyle = 2;

        // initScrollView looks its views up through getView(), which is non-null only after
        // onCreateView has returned. initView must therefore be called after that point, never
        // from inside onCreateView.
        initScrollView();

    }


    private void initFeatureList() {
        List<FeatureItem2> featureList = new ArrayList<>();
        featureList.add(new FeatureItem2(R.drawable.vip_no_water, ResourceUtil.getStringResource(R.string.feature_vip_new_watermark)));
        featureList.add(new FeatureItem2(R.drawable.vip_no_ad, ResourceUtil.getStringResource(R.string.feature_vip_new_ad)));
        featureList.add(new FeatureItem2(R.drawable.vip_subtitle, ResourceUtil.getStringResource(R.string.feature_vip_new_subtitle)));
        featureList.add(new FeatureItem2(R.drawable.vip_music, ResourceUtil.getStringResource(R.string.feature_vip_new_music_export)));
        featureList.add(new FeatureItem2(R.drawable.vip_keys, ResourceUtil.getStringResource(R.string.feature_vip_new_key_frame)));
        featureList.add(new FeatureItem2(R.drawable.vip_masks, ResourceUtil.getStringResource(R.string.feature_vip_new_masks)));
        featureList.add(new FeatureItem2(R.drawable.vip_magic, ResourceUtil.getStringResource(R.string.feature_vip_new_chroma)));
        featureList.add(new FeatureItem2(R.drawable.vip_more_new, ResourceUtil.getStringResource(R.string.feature_vip_new_assets)));

        featureAdapter = new VipFeatureAdapter(getContext());
        featureAdapter.setItems(featureList);

        featuresRecycler.setAdapter(featureAdapter);
        // Four columns: the eight tiles above fill two rows of four.
        featuresRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    private void initScrollView() {
        // The cast requires R.id.vipscrollview to be a VipScrollView in this layout; any other
        // view type throws ClassCastException.
        VipScrollView scrollView = (VipScrollView) getView().findViewById(R.id.vipscrollview);
        View vip__title = getView().findViewById(R.id.vip_title);
        // The listener receives this fragment and the title view found just above.
        scrollView.setOnScrollChangedListener(new VipScrollChangeListener(this, vip__title));

    }

    /**
     * Returns when the list is null or empty, so no adapter is attached. Only the first entry with
     * selected == 1 sets selectedIndex. If no entry has it, selectedIndex keeps its previous
     * value.
     */
    @Override
    public void showVipList() {

        List<VipListBean.ListBean> list = vipListBean.getList();
        if (list == null || list.size() == 0){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // If no entry is flagged on the first call, selectedIndex stays at its starting 0, so
            // the first plan is shown.
            if (list.get(i).getSelected() == 1) {  //1为默认选中
                selectedIndex = i;
                break;
            }
        }
        vipListAdapter = new VipProductAdapter(getContext(),4);
        // This list is vertical, unlike the horizontal plan rows of the other pages, and no
        // spacing decoration is added.
        vipListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        vipListAdapter.setBeans(list);
        vipListRecycler.setAdapter(vipListAdapter);

        vipListAdapter.setOnItemClickListener(new VipSelectListener(this));
        // Shows the default plan in the bottom bar before any click reaches VipSelectListener.
        // selectedIndex must be below list.size() here.
        updateBottomBar(list.get(selectedIndex), true);
        // checkStyle 0 passes -2 to selectByType. Every other value, including 1, passes -1.
        if (checkStyle == 0 ) {
            // 默认选中中间值
            vipListAdapter.setContinueSelected(-2, autoRenew);
        }else {
            if (checkStyle == 1 ){
                vipListAdapter.setContinueSelected(-1, autoRenew);
            }else {
                vipListAdapter.setContinueSelected(-1, autoRenew);
            }

        }
    }
}
