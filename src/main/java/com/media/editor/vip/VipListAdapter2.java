/*
 * Base RecyclerView adapter for VIP product beans that keeps two boolean lists parallel to the
 * beans: which row is selected and which row shows renewal pricing. setBeans rebuilds both lists,
 * and selectItem and setContinueSelected change them and redraw. Subclasses render rows by
 * overriding bindItem and createItemHolder, which onBindViewHolder and onCreateViewHolder delegate
 * to. setVip must come before setBeans, because the renewal flags are computed from the vip field
 * at that moment.
 */
package com.media.editor.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.vip.VipListBean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public List<ListBean> beans;
    /**
     * Index i mirrors beans.get(i); true marks the chosen row.
     */
    public List<Boolean> selected;
    /**
     * Index i tells whether row i shows renewal prices instead of normal ones.
     */
    public List<Boolean> continueFlags;
    public OnItemClickListener listener;
    private boolean vip;

    public VipListAdapter2(Context context) {
        this.context = context;
    }

    public List<Boolean> getContinueFlags() {
        return continueFlags;
    }

    public void setBeans(List<ListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // Both lists are reused and cleared, so after the loops each holds exactly one entry per
        // bean.
        selected.clear();
        if (continueFlags == null) {
            continueFlags = new ArrayList<>();
        }
        continueFlags.clear();
        // Any row whose bean reports selected == 1 starts selected, so more than one can be true
        // until selectItem enforces a single choice.
        for (ListBean itemBean : beans) {
            selected.add(itemBean.getSelected() == 1);
        }

        for (ListBean itemBean : beans) {
            // Example: beans with continue_flg [1, 0] give [true, false] when vip is false, and
            // [false, false] when vip is true.
            if (itemBean.getContinue_flg() == 1 && !vip) {
                continueFlags.add(true);
            } else {
                continueFlags.add(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until setBeans has been called.
        return beans == null ? 0 : beans.size();
    }

    public VipListAdapter2 setVip(boolean vip) {
        this.vip = vip;
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        bindItem(itemHolder, position);
    }

    /**
     * Left empty, so this class binds nothing by itself; subclasses do all row rendering in their
     * override.
     */
    public void bindItem(@NonNull ItemHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list, parent, false);
        return new ItemHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * -1 clears every flag. -2 recomputes each flag as continue_flg == 1 && vip. Any other value
     * must be a valid index and sets that row to isContinue && vip. If setBeans has not run yet,
     * the method only redraws.
     */
    public void setContinueSelected(int position, boolean isContinue) {
        if (continueFlags != null) {
            if (position == -1) { //全部设置为普通
                for (int i = 0; i < continueFlags.size(); i++) {
                    continueFlags.set(i, false);
                }
            } else if (position == -2) { //全部设置为续费类型
                for (int i = 0; i < beans.size(); i++) {
                    continueFlags.set(i, beans.get(i).getContinue_flg() == 1 && vip);
                }
            } else {
                continueFlags.set(position, isContinue && vip);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Single choice: only the row at position becomes true, and a position outside the list, such
     * as -1, clears every row.
     */
    public void selectItem(int position) {
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                if (i == position) {
                    selected.set(i, true);
                } else {
                    selected.set(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ListBean itemBean);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public RelativeLayout itemBg;
        public TextView nowPrice;
        public TextView origPrice;
        public TextView title;
        public TextView bestCheckTip;
        public TextView priceTip;
        public TextView unitText;

        /**
         * findViewById returns null for an id the inflated layout lacks, so any field whose view
         * that layout doesn't contain stays null.
         */
        public ItemHolder(View view) {
            super(view);
            itemBg = view.findViewById(R.id.item_bg);
            checkBox = view.findViewById(R.id.checkbox);
            nowPrice = view.findViewById(R.id.now_price_tv);
            origPrice = view.findViewById(R.id.orig_price_tv);
            title = view.findViewById(R.id.title_tv);
            bestCheckTip = view.findViewById(R.id.best_check_tip);
            priceTip = view.findViewById(R.id.tvPriceTip);
            unitText = view.findViewById(R.id.tvUnit);
        }
    }
}
