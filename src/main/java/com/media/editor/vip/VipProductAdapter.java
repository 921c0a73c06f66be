/*
 * Renders VIP product rows in a two-item, four-item, activity or default style, chosen by the
 * constructor's type. In the activity style, bindItem takes its own path and returns early. There
 * the first row, given its own view type and layout, gets a gradient tip, an original-price line
 * and a per-month equivalent, and every row shows a raw price with a yuan sign. The other styles
 * draw a check image, choose title and tip as VipNewAdapter does, pick a background from
 * selection, style and row position, and show preformatted price strings. createItemHolder and
 * getItemViewType together decide each row's layout.
 */
package com.media.editor.vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.material.color.DrawableUtil;
import com.media.editor.vip.VipListBean.ListBean;

public class VipProductAdapter extends VipListAdapter2 {
    public static final int TYPE_TWO = 2;//2个
    public static final int TYPE_FOUR = 4;//4个
    public static final int TYPE_ACTIVITY = 10;//活动

    public static final int VIEW_TYPE_FIRST = 11;
    public static final int VIEW_TYPE_OTHER = 12;
    /**
     * 0 selects the default layout and drawables; any value other than 2, 4 or 10 behaves the same
     * way.
     */
    private int type = 0;

    public VipProductAdapter(Context context) {
        super(context);
    }

    public VipProductAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void bindItem(@NonNull ItemHolder holder, int position) {
        ListBean itemBean = beans.get(position);
        if (itemBean == null) {
            return;
        }
        if (type == TYPE_ACTIVITY) {
            // Only position 0 has VIEW_TYPE_FIRST in this style, so the tip, original price and
            // monthly line are set for the first row alone.
            if (getItemViewType(position) == VIEW_TYPE_FIRST) {
                String recommendTipFirstItem = itemBean.getRecommend_tip();
                if (!TextUtils.isEmpty(recommendTipFirstItem)) {
                    holder.bestCheckTip.setVisibility(View.VISIBLE);
                    holder.bestCheckTip.setText(recommendTipFirstItem);
                } else {
                    holder.bestCheckTip.setVisibility(View.GONE);
                }
                GradientDrawable gradientDrawable = DrawableUtil.createGradient(4f, "#ffdea5", "#efba62", GradientDrawable.Orientation.LEFT_RIGHT);
                holder.bestCheckTip.setBackground(gradientDrawable);
                // 原价
                holder.origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                String priceTip1 = "";
                float price = 0;
                // continue_flg 0 uses the normal fields and 1 uses the renewal fields; any other
                // value leaves the tip empty and the price at 0.
                if (itemBean.getContinue_flg() == 0) {
                    priceTip1 = itemBean.getTitle_orig_price();
                    try {
                        // Float.valueOf throws on null or non-numeric text; the exception is
                        // printed and price stays 0, which shows as "0.00" below.
                        price = Float.valueOf(itemBean.getPrice());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (itemBean.getContinue_flg() == 1) {
                    priceTip1 = itemBean.getTitle_continue_price();
                    try {
                        price = Float.valueOf(itemBean.getContinue_price());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // INVISIBLE rather than GONE keeps the line's space in the layout.
                if (TextUtils.isEmpty(priceTip1)) {
                    holder.origPrice.setVisibility(View.INVISIBLE);
                } else {
                    holder.origPrice.setText(priceTip1);
                    holder.origPrice.setVisibility(View.VISIBLE);
                }

                // Example: price "68" gives 5.666..., formatted as "5.67". String.format uses the
                // default locale, so the decimal separator follows the device settings.
                float price1 = price / 12;
                String priceTip2 = String.format("%.2f", price1);
                holder.priceTip.setText("相当于" + priceTip2 + "元/月");
            }
            // The null check covers layouts without tvUnit. pay_type 1, 2 and 3 map to month, year
            // and quarter; any other value leaves the existing text, which a recycled view may
            // carry from another row.
            if(holder.unitText != null){
                int payType = itemBean.getPay_type();
                if (payType == 1) {
                    holder.unitText.setText("/月");
                } else if (payType == 2) {
                    holder.unitText.setText("/年");
                } else if (payType == 3) {
                    holder.unitText.setText("/季");
                }
            }

            // Selection switches the DrawableUtil background and makes the title white and bold;
            // unselected rows get a translucent white, regular title.
            if (selected.get(position)) {
                GradientDrawable gradientDrawable = DrawableUtil.createStrokeDrawable(8f, "#2b2e33", "#fedba0", 1);
                holder.itemBg.setBackground(gradientDrawable);

                holder.title.setTextColor(Color.parseColor("#ffffff"));
                holder.title.getPaint().setFakeBoldText(true);//加粗
            } else {
                GradientDrawable gradientDrawable = DrawableUtil.createStrokeDrawable(8f, "#2b2e33", "", 0);
                holder.itemBg.setBackground(gradientDrawable);

                holder.title.setTextColor(Color.parseColor("#80ffffff"));
                holder.title.getPaint().setFakeBoldText(false);
            }

            // Renewal rows prefer a non-empty sub_title.
            if (continueFlags.get(position)) {
                if (!TextUtils.isEmpty(itemBean.getSub_title())) {
                    holder.title.setText(itemBean.getSub_title());
                } else {
                    holder.title.setText(itemBean.getTitle());
                }
            } else {
                holder.title.setText(itemBean.getTitle());
            }

            if (continueFlags.get(position)) {
                // Unlike the other styles, this path shows the raw price fields with a ￥ prefix,
                // not the preformatted title_ strings.
                if (itemBean.getContinue_price() != null && !itemBean.getContinue_price().isEmpty()) {
                    holder.nowPrice.setText("￥" + itemBean.getContinue_price());
                    holder.nowPrice.setVisibility(View.VISIBLE);
                } else {
                    // 未设置续费金额时不显示
                    holder.nowPrice.setVisibility(View.GONE);
                }
            } else {
                if (itemBean.getPrice() != null && !itemBean.getPrice().isEmpty()) {
                    holder.nowPrice.setText("￥" + itemBean.getPrice());
                    holder.nowPrice.setVisibility(View.VISIBLE);
                } else {
                    // 未设置金额时不显示
                    holder.nowPrice.setVisibility(View.GONE);
                }
            }

            // The return keeps the activity style out of the generic binding below.
            holder.itemView.setOnClickListener(new ActivityClickListener(this, position, itemBean));
            return;
        }
        // 选择框
        if (type == TYPE_FOUR) {
            // Style 4 has its own selected check image; the unselected image is shared.
            holder.checkBox.setImageResource(selected.get(position) ? R.drawable.vip_selected_four : R.drawable.vip_unselected);
        }else {
            // Any exception while setting the image is printed and binding carries on.
            try {
                holder.checkBox.setImageResource(selected.get(position) ? R.drawable.vip_selected : R.drawable.vip_unselected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same tip and title rule as VipNewAdapter: renewable or tip-less rows show the tip and
        // subtitle only while their renewal flag is on.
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

        if (selected.get(position)) {
            if(type == TYPE_FOUR){
                // Style 4 draws the list as one block: position 0 gets the top piece, the last
                // position the bottom piece and the rest the middle. In a one-row list, position 0
                // takes the top piece.
                if(position == 0){
                    holder.itemBg.setBackgroundResource(R.drawable.vip_selected_four_top_bg);
                }else if(position == beans.size() - 1){
                    holder.itemBg.setBackgroundResource(R.drawable.vip_selected_four_btom_bg);
                }else{
                    holder.itemBg.setBackgroundResource(R.drawable.vip_selected_four_bg);
                }
            }else if(type == TYPE_TWO){
                // Style 2 shares the default selected background but has its own unselected one.
                holder.itemBg.setBackgroundResource(R.drawable.vip_selected_bg);
            }else {
                holder.itemBg.setBackgroundResource(R.drawable.vip_selected_bg);
            }
            // A bold title marks the selected row, and the else branch resets it for recycled
            // views.
            holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            if(type == TYPE_FOUR){
                if(position == 0){
                    holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_four_top_bg);
                }else if(position == beans.size() - 1){
                    holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_four_btom_bg);
                }else{
                    holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_four_bg);
                }
            }else if(type == TYPE_TWO){
                holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_two_bg);
            }else {
                holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_bg);
            }
            holder.title.setTypeface(Typeface.DEFAULT);
        }
        if (continueFlags.get(position)) {
            if (itemBean.getTitle_continue_price() != null && !itemBean.getTitle_continue_price().isEmpty()) {
                holder.nowPrice.setText(itemBean.getTitle_continue_price());
                holder.nowPrice.setVisibility(View.VISIBLE);
            } else {
                // 未设置续费金额时不显示
                holder.nowPrice.setVisibility(View.GONE);
            }
        } else {
            if (itemBean.getTitle_now_price() != null && !itemBean.getTitle_now_price().isEmpty()) {
                holder.nowPrice.setText(itemBean.getTitle_now_price());
                holder.nowPrice.setVisibility(View.VISIBLE);
            } else {
                // 未设置金额时不显示
                holder.nowPrice.setVisibility(View.GONE);
            }
        }

        if (itemBean.getTitle_orig_price() != null && !itemBean.getTitle_orig_price().isEmpty()) {
            holder.origPrice.setText(itemBean.getTitle_orig_price());
            holder.origPrice.setVisibility(View.VISIBLE);
        } else {
            // 未设置原价时不显示
            holder.origPrice.setVisibility(View.GONE);
        }
        holder.origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 不显示现价时 保持标题在item垂直居中
        if (holder.nowPrice.getVisibility() == View.GONE) {
            // Adds CENTER_VERTICAL when no current price is shown; the cast assumes the title's
            // parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.title.setLayoutParams(layoutParams);
        }

        // Non-activity rows use ItemClickListener2, which makes the same callback as
        // ActivityClickListener.
        holder.itemView.setOnClickListener(new ItemClickListener2(this, position, itemBean));
    }

    @NonNull
    @Override
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout depends only on type, except that the activity style also splits on viewType;
        // an unknown viewType there falls back to the b layout.
        if(type == TYPE_FOUR){
            view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_four, parent, false);
        }else if(type == TYPE_TWO){
            view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_two, parent, false);
        }else if(type == TYPE_ACTIVITY){
            if(viewType == VIEW_TYPE_FIRST){
                view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_activity_a, parent, false);
            }else if(viewType == VIEW_TYPE_OTHER){
                view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_activity_b, parent, false);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_activity_b, parent, false);
            }
        } else{
            view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list, parent, false);
        }
        return new ItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // In the activity style, the first row is VIEW_TYPE_FIRST and every other row
        // VIEW_TYPE_OTHER. Other styles use the default view type, which createItemHolder does not
        // read for them.
        if(type == TYPE_ACTIVITY){
            if(position == 0){
                return VIEW_TYPE_FIRST;
            }else {
                return VIEW_TYPE_OTHER;
            }
        }
        return super.getItemViewType(position);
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
