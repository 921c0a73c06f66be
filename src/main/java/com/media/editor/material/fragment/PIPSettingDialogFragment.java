/*
 * A dialog for a picture-in-picture layer's blend mode and intensity. setSticker copies the
 * layer's current mode and intensity into fields that onViewCreated uses for the preselected entry
 * and the bar's starting value, so those only show when setSticker is called first. Picking an
 * entry in the 11-item list sets the matching QhLayerCombine on the sticker and asks the editor
 * engine to update it at once; the list's order is taken to be the enum's order. While the view
 * exists the dialog is registered as a video callback, and a blend-mode update from the engine
 * refreshes the player layout.
 */
package com.media.editor.material.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.PIPSettingMixItemAdapter;
import com.media.editor.material.bean.PIPSettingMixBean;
import com.media.editor.material.bean.PIPSettingMixBean.MixBean;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.vue.configs.QhLayerCombine;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.util.ArrayList;

/**
 * 画中画设置弹窗
 */
public class PIPSettingDialogFragment extends BaseDialogFragment implements ConfigsCallback {
    private RecyclerView mixRecycler;
    private PIPSettingMixItemAdapter mixAdapter;
    TextView progressLabel;
    SeekBar seekBar;
    PIPVideoSticker sticker;
    private ArrayList<MixBean> mixList;
    /**
     * Extra pixels added to the thumb centre when the progress label is placed.
     */
    int labelOffset = 0;
    QhLayerCombine layerCombine = QhLayerCombine.NORMAL; // 默认
    int layerIntensity = 0; // 叠加强度，默认0

    public static PIPSettingDialogFragment newInstance() {
        Bundle args = new Bundle();
        PIPSettingDialogFragment fragment = new PIPSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMixData();
        mixRecycler = (RecyclerView) view.findViewById(R.id.rvBar);
        progressLabel = (TextView) view.findViewById(R.id.per);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        initRecycler();
        setDimEnabled(false);
        view.findViewById(R.id.tvCancel).setOnClickListener(new PipCancelListener(this));
        view.findViewById(R.id.tvConfirm).setOnClickListener(new PipConfirmListener(this));
        setOnDismissListener(new PipDismissListener(this));
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new PipLayoutListener(this));
        // Set before the change listener is attached, so this initial value does not reach the
        // listener.
        seekBar.setProgress(layerIntensity);
        seekBar.setOnSeekBarChangeListener(new PipSeekBarListener(this));
        progressLabel.setText(seekBar.getProgress() + "");
        // Registered here and removed in onDestroy.
        editor_context.getInstance().addCallbackVideo(this);
    }

    private void updateProgressLabel(int progress) {
        String labelText = progress + "";
        // Example: thumb bounds at left 100 and 40 px wide give a centre of 120; a 30 px wide text
        // with offset 0 gets a left margin of 105.
        float measureWidth = progressLabel.getPaint().measureText(labelText);
        Rect thumbRect = seekBar.getThumb().getBounds();
        int thumbLeft = thumbRect.left;
        int thumbWidth = thumbRect.width();
        int center = thumbWidth / 2 + thumbLeft;
        // 加上文字相对thumb中心的偏移量
        center = center + labelOffset;
        int left = (int) (center - measureWidth / 2f);
        int leftMargin = left;
        LinearLayout.LayoutParams lp
                = (LinearLayout.LayoutParams) progressLabel.getLayoutParams();
        lp.leftMargin = leftMargin;
        progressLabel.setLayoutParams(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pip_setting_layout;
    }

    // 初始mix数据
    private void initMixData() {
        PIPSettingMixBean mixBean = new PIPSettingMixBean();
        // Entry order is read as QhLayerCombine ordinal order by initRecycler and selectMix.
        mixList = new ArrayList<>();
        MixBean mix1 = new MixBean();
        mix1.setTag("");
        mix1.setDrawableId(R.drawable.pip_mix_normal);
        mix1.setPicPath("");
        mix1.setName("正常");
        mixList.add(mix1);

        MixBean mix2 = new MixBean();
        mix2.setTag("");
        mix2.setDrawableId(R.drawable.pip_mix_over);
        mix2.setPicPath("");
        mix2.setName("叠加");
        mixList.add(mix2);

        MixBean mix3 = new MixBean();
        mix3.setTag("");
        mix3.setDrawableId(R.drawable.pip_mix_subdued_light);
        mix3.setPicPath("");
        mix3.setName("柔光");
        mixList.add(mix3);

        MixBean mix4 = new MixBean();
        mix4.setTag("");
        mix4.setDrawableId(R.drawable.pip_mix_hard_light);
        mix4.setPicPath("");
        mix4.setName("强光");
        mixList.add(mix4);

        MixBean mix5 = new MixBean();
        mix5.setTag("");
        mix5.setDrawableId(R.drawable.pip_mix_light);
        mix5.setPicPath("");
        mix5.setName("变亮");
        mixList.add(mix5);

        MixBean mix6 = new MixBean();
        mix6.setTag("");
        mix6.setDrawableId(R.drawable.pip_mix_dark);
        mix6.setPicPath("");
        mix6.setName("变暗");
        mixList.add(mix6);

        MixBean mix7 = new MixBean();
        mix7.setTag("");
        mix7.setDrawableId(R.drawable.pip_mix_screen);
        mix7.setPicPath("");
        mix7.setName("屏幕");
        mixList.add(mix7);

        MixBean mix8 = new MixBean();
        mix8.setTag("");
        mix8.setDrawableId(R.drawable.pip_mix_multi);
        mix8.setPicPath("");
        mix8.setName("多倍");
        mixList.add(mix8);

        MixBean mix9 = new MixBean();
        mix9.setTag("");
        mix9.setDrawableId(R.drawable.pip_mix_color_dark);
        mix9.setPicPath("");
        mix9.setName("颜色加深");
        mixList.add(mix9);

        MixBean mix10 = new MixBean();
        mix10.setTag("");
        mix10.setDrawableId(R.drawable.pip_mix_lighter);
        mix10.setPicPath("");
        mix10.setName("更亮");
        mixList.add(mix10);

        MixBean mix11 = new MixBean();
        mix11.setTag("");
        mix11.setDrawableId(R.drawable.pip_mix_darker);
        mix11.setPicPath("");
        mix11.setName("更暗");
        mixList.add(mix11);
        mixBean.setMixBeanList(mixList);
    }

    private void initRecycler() {
        RecyclerViewNoBugLinearLayoutManager layoutManager =
                new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mixRecycler.setLayoutManager(layoutManager);
        mixAdapter = new PIPSettingMixItemAdapter(mixList);
        mixRecycler.setAdapter(mixAdapter);
        mixAdapter.setListener(new MixItemSelectListener(this));
        // Preselects the entry at the current blend mode's ordinal; when a sticker is set, this
        // also reapplies that mode to the sticker and the engine as the dialog opens.
        selectMix(layerCombine.ordinal());
    }

    private void selectMix(int index) {
        // Out-of-range indexes, including an ordinal beyond the list, change nothing.
        if (index < 0 || index >= mixList.size()) {
            return;
        }
        clearSelection();
        MixBean selectedMix = mixList.get(index);
        selectedMix.setSelected(true);
        mixAdapter.notifyDataSetChanged();
        // The index is also checked against the enum, so if the list is longer than the enum an
        // extra entry is only marked.
        if (sticker != null && index >= 0 && index < QhLayerCombine.values().length) {
            sticker.setLayerCombine(QhLayerCombine.values()[index]);
            editor_context.getInstance().updatePipSticker(sticker, true);
        }
    }

    private void clearSelection() {
        if (mixList != null) {
            for (MixBean bean : mixList) {
                bean.setSelected(false);
            }
        }
    }

    public void setSticker(PIPVideoSticker sticker) {
        this.sticker = sticker;
        if (sticker != null) {
            // Read here so that onViewCreated, which runs later, shows the sticker's values; a
            // null sticker keeps NORMAL and 0.
            layerIntensity = sticker.getLayerIntensity();
            layerCombine = sticker.getLayerCombine();
        }
    }

    @Override
    public void onVideoStoped() {

    }

    @Override
    public void onVideoUpdated() {

    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType t) {
        // Only the blend-mode update triggers a refresh; the other callbacks do nothing.
        if (t == ConfigUpdateVideoType.enumConfigBlendModel) { // 画面混合模式已更新
            PlayerLayoutControler.getInstance().refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated.
        editor_context.getInstance().removeCallbackVideo(this);
        super.onDestroy();
    }

}
