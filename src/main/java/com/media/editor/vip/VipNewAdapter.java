/*
 * Renders VIP product rows in one of three visual styles (1, 3 or 5), chosen by the constructor's
 * type, on top of the selection and renewal flags kept by VipListAdapter2. For each row, bindItem
 * picks the title and recommendation tip and sets a style-specific background for the selected or
 * unselected state. It then builds a spanned price from either the renewal or the normal display
 * price, depending on continueFlags, and shows a struck-through original price. Every row is
 * inflated from one layout regardless of view type.
 */
package com.media.editor.vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.vip.VipListBean.ListBean;

public class VipNewAdapter extends VipListAdapter2 {
    public static final int TYPE_NEW = 1;
    public static final int TYPE_THREE = 3;//样式3
    public static final int TYPE_FIVE = 5;//样式5(文字颜色白色)
    /**
     * Defaults to TYPE_NEW when the one-argument constructor is used.
     */
    private int type = 1;

    public VipNewAdapter(Context context) {
        super(context);
    }

    public VipNewAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void bindItem(@NonNull ItemHolder holder, int position) {
        // Relies on setBeans having filled selected and continueFlags to the same length as beans,
        // since both are indexed by position below.
        ListBean itemBean = beans.get(position);
        if (itemBean == null) {
            return;
        }
        // Only style 5 sets the title colour here; other styles keep whatever colour the layout or
        // an earlier bind left on the view.
        if(type == TYPE_FIVE){
            holder.title.setTextColor(Color.WHITE);
        }
        // Rows that are renewable or have no tip show the tip and prefer the subtitle only while
        // their renewal flag is on. A non-renewable row with a tip, e.g. continue_flg 0 and tip
        // "hot", always shows both.
        if (itemBean.getContinue_flg() == 1 || itemBean.getRecommend_tip() == null || itemBean.getRecommend_tip().isEmpty()) {
            // 推荐
            if (continueFlags.get(position)) {
                if (itemBean.getRecommend_tip() != null && !itemBean.getRecommend_tip().isEmpty()) {
                    holder.bestCheckTip.setVisibility(View.VISIBLE);
                    holder.bestCheckTip.setText(itemBean.getRecommend_tip());
                } else {
                    holder.bestCheckTip.setVisibility(View.GONE);
                }
                if (itemBean.getSub_title() != null && !itemBean.getSub_title().isEmpty()) {
                    holder.title.setText(itemBean.getSub_title());
                } else {
                    holder.title.setText(itemBean.getTitle());
                }
            } else {
                holder.bestCheckTip.setVisibility(View.GONE);
                holder.title.setText(itemBean.getTitle());
            }
        } else {
            holder.bestCheckTip.setVisibility(View.VISIBLE);
            holder.bestCheckTip.setText(itemBean.getRecommend_tip());
            if (itemBean.getSub_title() != null && !itemBean.getSub_title().isEmpty()) {
                holder.title.setText(itemBean.getSub_title());
            } else {
                holder.title.setText(itemBean.getTitle());
            }
        }

        // A type other than 1, 3 or 5 leaves the background untouched.
        if (type == TYPE_NEW) {
            if (selected.get(position)) {
                holder.itemBg.setBackgroundResource(R.drawable.vip_selected_new_bg);
            } else {
                holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_new_bg);
            }
        } else if (type == TYPE_THREE) {
            if (selected.get(position)) {
                holder.itemBg.setBackgroundResource(R.drawable.vip_selected_three_bg);
            } else {
                holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_three_bg);
            }
        } else if (type == TYPE_FIVE) {
            if (selected.get(position)) {
                holder.itemBg.setBackgroundResource(R.drawable.vip_selected_five_bg);
            } else {
                holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_five_bg);
            }
        }

        // Renewal rows read title_continue_price and other rows read title_now_price; both
        // branches then style the text the same way for each type.
        if (continueFlags.get(position)) {
            if (itemBean.getTitle_continue_price() != null && !itemBean.getTitle_continue_price().isEmpty()) {
                SpannableString nowPriceSBr = null;
                // 现价
                if (type == TYPE_NEW) {
                    // Cuts everything from the first slash and writes the result back into the
                    // bean, so "30/yr" becomes "30" for this bind and for every later bind of the
                    // same bean.
                    if (itemBean.getTitle_continue_price().contains("/")) {
                        itemBean.setTitle_continue_price(itemBean.getTitle_continue_price().substring(0, itemBean.getTitle_continue_price().indexOf("/")));
                    }
                    nowPriceSBr = new SpannableString(itemBean.getTitle_continue_price());
                    // dip2px turns dp into the pixel size AbsoluteSizeSpan expects; in this style
                    // the whole string gets 30dp and one colour.
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 30f)), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcca97a")), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == TYPE_THREE) {
                    nowPriceSBr = new SpannableString(itemBean.getTitle_continue_price());
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#fffe2e4e")), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 24f)), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The isEmpty check above guarantees that length() - 1 is at least 0. A
                    // second, smaller size span and its own colour cover only the final character,
                    // e.g. for "25x" only "x" is drawn at 12dp.
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12f)), nowPriceSBr.length() - 1, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#80191b20")), nowPriceSBr.length() - 1, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == TYPE_FIVE) {
                    nowPriceSBr = new SpannableString(itemBean.getTitle_continue_price());
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#fffad4ad")), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 24f)), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Uses the same size split as style 3, but without a separate colour for the
                    // last character.
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12f)), nowPriceSBr.length() - 1, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // For a type outside 1, 3 and 5, nowPriceSBr is still null here, so the view is
                // shown with no text.
                holder.nowPrice.setText(nowPriceSBr);
                holder.nowPrice.setVisibility(View.VISIBLE);
            } else {
                // 未设置续费金额时不显示
                holder.nowPrice.setVisibility(View.GONE);
            }
        } else {
            if (itemBean.getTitle_now_price() != null && !itemBean.getTitle_now_price().isEmpty()) {
                SpannableString nowPriceSBr = null;
                // 现价
                if (type == TYPE_NEW) {
                    // Same slash trimming as the renewal branch, written back into
                    // title_now_price.
                    if (itemBean.getTitle_now_price().contains("/")) {
                        itemBean.setTitle_now_price(itemBean.getTitle_now_price().substring(0, itemBean.getTitle_now_price().indexOf("/")));
                    }
                    nowPriceSBr = new SpannableString(itemBean.getTitle_now_price());
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 30f)), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcca97a")), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == TYPE_THREE) {
                    nowPriceSBr = new SpannableString(itemBean.getTitle_now_price());
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#fffe2e4e")), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 24f)), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12f)), nowPriceSBr.length() - 1, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#80191b20")), nowPriceSBr.length() - 1, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == TYPE_FIVE) {
                    nowPriceSBr = new SpannableString(itemBean.getTitle_now_price());
                    nowPriceSBr.setSpan(new ForegroundColorSpan(Color.parseColor("#fffad4ad")), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 24f)), 0, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    nowPriceSBr.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12f)), nowPriceSBr.length() - 1, nowPriceSBr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.nowPrice.setText(nowPriceSBr);
                holder.nowPrice.setVisibility(View.VISIBLE);
            } else {
                // 未设置金额时不显示
                holder.nowPrice.setVisibility(View.GONE);
            }
        }

        if (itemBean.getTitle_orig_price() != null && !itemBean.getTitle_orig_price().isEmpty()) {
            holder.origPrice.setText(itemBean.getTitle_orig_price());
            holder.origPrice.setVisibility(View.VISIBLE);
            if(type == TYPE_FIVE){
                // Only style 5 recolours the original price; other styles keep the layout's
                // colour.
                holder.origPrice.setTextColor(Color.parseColor("#80ffffff"));
            }
        } else {
            // 未设置原价时不显示
            holder.origPrice.setVisibility(View.GONE);
        }
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, and this runs
        // even when the view is hidden.
        holder.origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A new listener captures this position and bean on each bind, so a recycled view never
        // reports the row it showed before.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, itemBean));
    }

    @NonNull
    @Override
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout; viewType is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_new, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
