/*
 * RecyclerView adapter for a strip of mix options, each shown with a drawable icon, a localized
 * name and a VIP tag. Binding attaches a PIPSettingMixItemClickListener to each item. That
 * listener reads this adapter's listener, fragment and selectedPosition, so setFragment must be
 * called before a new item is tapped. Margins are set per position so the strip's ends are wider
 * than the gaps between items.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.PIPSettingMixBean;
import com.media.editor.material.fragment.PIPSettingFragment;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.vip.VipManager;

import java.util.ArrayList;
import java.util.List;

public class PIPSettingMixItemAdapter extends BaseMaterialAdapter {
    private final String TAG = "PIPSettingMixItemAdapter";
    private List<PIPSettingMixBean.MixBean> dataList;
    private boolean clickable = false;
    /**
     * Position of the chosen mix, or -1 while none has been chosen; written by the click listener,
     * not by binding.
     */
    public int selectedPosition = -1;
    PIPSettingMixClickListener listener;
    PIPSettingFragment fragment;

    public PIPSettingMixItemAdapter(List<PIPSettingMixBean.MixBean> dataList) {
        // A null list is replaced by an empty one so getItemCount and binding never see null; the
        // same list is handed to the base class.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
        super.setDataList(dataList);

    }

    public void setListener(PIPSettingMixClickListener listener) {
        this.listener = listener;
    }

    public void setFragment(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public PIPSettingMixItemAdapter setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Positions outside the list are left unbound.
        if (dataList.size() > 0 && dataList.size() > i) {
            PIPSettingMixBean.MixBean t = dataList.get(i);

            Context uiContext = MediaApplication.getContext();
            Integer anInt = t.getDrawableId();
            ImageLoader.loadResourceId(uiContext, anInt, ((PIPSettingMixHolder) holder).icon, R.drawable.material_item_default);
            ((PIPSettingMixHolder) holder).nameText.setText(dataList.get(i).localLanguageName);

            ((PIPSettingMixHolder) holder).mixLayout.setOnClickListener(new PIPSettingMixItemClickListener(this, i, t));

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((PIPSettingMixHolder) holder).mixLayout.getLayoutParams();

            // Right margin is 12dp on the last item, 8dp on the first and 1dp between the others.
            // The last-item check runs first, so a single item gets 12dp on its right, plus the
            // 12dp left margin set below.
            if (i == dataList.size() - 1) {
                layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
            } else if (i == 0) {
                layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8);
            } else {
                layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1);
            }

            // Only the first item gets a left margin. Every other left margin is reset to 0
            // because the params object stays with a recycled view and would keep its old value.
            if (i == 0) {
                layoutParams.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
            } else {
                layoutParams.leftMargin = 0;
            }


            (((PIPSettingMixHolder) holder).mixLayout).setLayoutParams(layoutParams);

            // Shows or hides the VIP tag from the item's isVip flag through VipManager.
            VipManager.getInstance().setViewVisibility(((PIPSettingMixHolder) holder).vip_tag, t.isVip());
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(MediaApplication.getContext());
        View view = inflater.inflate(R.layout.item_list_pip_setting_mix, viewGroup, false);
        return new PIPSettingMixHolder(view);

    }

    /**
     * Looks up all item views once when the holder is created; onBindViewHolder reuses them.
     */
    public class PIPSettingMixHolder extends BaseMaterialViewHolder {
        private ImageView adjustImage;
        public RelativeLayout mixLayout;
        public RelativeLayout bgLayout;
        public ImageView icon;
        public FrameLayout selectedFrame;
        public TextView nameText;
        public ImageView vip_tag;

        public PIPSettingMixHolder(View view) {
            super(view);
            mixLayout = (RelativeLayout) view.findViewById(R.id.rlMix);
            bgLayout = (RelativeLayout) view.findViewById(R.id.rlbg);
            icon = (ImageView) view.findViewById(R.id.iv);
            selectedFrame = (FrameLayout) view.findViewById(R.id.ivSelected);
            nameText = (TextView) view.findViewById(R.id.tvName);
            adjustImage = (ImageView) view.findViewById(R.id.adjust_img);
            vip_tag = (ImageView) view.findViewById(R.id.vip_tag);
        }
    }


    public interface PIPSettingMixClickListener {
        void onMixItemClick(int position);
    }


}
