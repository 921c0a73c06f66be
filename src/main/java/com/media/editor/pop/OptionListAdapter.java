/*
 * RecyclerView adapter that draws each OpraBean as an option cell, with an icon, one of two name
 * labels, a number control, a colour swatch or a background image, depending on the bean and on
 * the adapter's modes. Cell width starts from the screen width minus side padding and is divided
 * either by the item count or by ratio. Separators and some named entries get fixed widths.
 * setData and setCheckMode replace or rewrite the list and refresh every cell, while bgMode and
 * numMode change how each bound cell is laid out. Taps reach the OnItemClickListener as the cell
 * view only, so listeners map that view back to a position themselves.
 */
package com.media.editor.pop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.pop.widget.NumberControl;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ScreenUtils;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.vip.VipManager;

import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter {


    private LayoutInflater mInflater;
    /**
     * LayoutPop reads this list directly. bindItem indexes it without a null check, but
     * getItemCount returns 0 while it is null, so no cell is bound then.
     */
    public List<OpraBean> datas;
    protected Context mContext;
    /**
     * Pixels subtracted, together with sidePadding, from the screen width before dividing by the
     * item count.
     */
    private int reservedWidth;
    /**
     * Pixels subtracted from the screen width in every width formula below.
     */
    private int sidePadding;
    private boolean equalWidth;
    /**
     * When true, bindItem splits the width by item count; createItemHolder does so only if
     * equalWidth is also set. LayoutPop turns this off.
     */
    private boolean autoWidth = true;
    /**
     * Divisor for fixed-ratio cell widths: with 5.5, a 1080 px screen and no padding, a cell is
     * (int)(1080 / 5.5) = 196 px.
     */
    private float ratio = 5.5f;
    /**
     * Cells show only a background image and a selection marker, at 34 x 44 dp, and binding stops
     * right after that.
     */
    private boolean bgMode = false;
    /**
     * Shrinks icons and cell height, and removes the number control from layout for plain entries.
     */
    private boolean numMode = false;

    /**
     * A null context returns early and leaves mContext and mInflater null.
     */
    public OptionListAdapter(Context context) {
        if (context == null) {
            return;
        }
        // 获取LayoutInflater对象
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the flag is stored. It changes the first width chosen in createItemHolder; bindItem's
     * widths do not read it.
     */
    public void setEqualWidth(int width, boolean equalWidth) {
        this.equalWidth = equalWidth;
    }

    /**
     * Gives each cell a first width and a fixed 56 dp height; bindItem later overwrites the width,
     * and the height in bgMode or numMode. Example with equal widths: a 1080 px screen, 120 px
     * padding, no reserved width and 4 items give (1080 - 120) / 4 = 240 px.
     */
    public OptionViewHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getLayoutId(), parent, false);
        int measuredWidth;
        if (autoWidth) {
            if (equalWidth) {
                measuredWidth = (int) ((ScreenUtils.getScreenWidth() - sidePadding - reservedWidth) / (float) getItemCount());
            } else {
                measuredWidth = (int) ((ScreenUtils.getScreenWidth() - sidePadding) / ratio);
            }
        } else {
            measuredWidth = (int) ((ScreenUtils.getScreenWidth() - sidePadding) / ratio);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(measuredWidth, DensityUtil.dip2px(mContext, 56f));
        view.setLayoutParams(lp);
        OptionViewHolder holder = new OptionViewHolder(view);
        // Child views are looked up once here for bindItem to reuse, so a layout from an
        // overriding getLayoutId needs the ids that bindItem's branches touch.
        holder.icon = view.findViewById(R.id.ivPopIcon);
        holder.nameText = view.findViewById(R.id.tvPopName);
        holder.name2Text = view.findViewById(R.id.tvPopName2);
        holder.numControl = new NumberControl(view.findViewById(R.id.llNum));
        holder.selectedIcon = view.findViewById(R.id.ivSelected);
        holder.digColorView = view.findViewById(R.id.dig_color);
        holder.bgImage = view.findViewById(R.id.set_bg_img);
        holder.bgSelectedImage = view.findViewById(R.id.set_bg_img_sel);
        holder.lineView = view.findViewById(R.id.pop_line);
        holder.vip_tag = view.findViewById(R.id.vip_tag);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder opHolder = (OptionViewHolder) holder;
        bindItem(opHolder, position);
    }

    public void bindItem(OptionViewHolder holder, final int position) {
        OpraBean baseOpraBean = datas.get(position);
        // Names go into nameText only when they are non-empty, and the literal "placeholder"
        // clears the text. Size is 10 dp in the small-text locale and 11 dp otherwise, then
        // TextAutoSizer gets a limit of screen width / ratio pixels.
        if (baseOpraBean.getName() != null && !baseOpraBean.getName().isEmpty()) {
            if (!baseOpraBean.getName().equals("placeholder")) {
                float textSize = 11;
                if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.SMALL_TEXT_LOCALE.getLanguage())) {
                    textSize = 10;
                }
                holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                TextAutoSizer.fitTextSize(holder.nameText, baseOpraBean.getName(), (int) (ScreenUtil.getScreenWidth(mContext) / ratio));
                holder.nameText.setText(baseOpraBean.getName());
            } else {
                holder.nameText.setText("");
            }
        }
        // bgMode returns before the visibility, icon, width and VIP steps, so none of them applies
        // to background cells.
        if (bgMode) {
            holder.bgImage.setVisibility(View.VISIBLE);
            holder.bgImage.setBackgroundResource(baseOpraBean.getResId());
            holder.nameText.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = DensityUtil.dip2px(mContext, 44);
            lp.width = DensityUtil.dip2px(mContext, 34);
            holder.itemView.setLayoutParams(lp);
            if (baseOpraBean.isSelected() == true) {
                holder.bgSelectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.bgSelectedImage.setVisibility(View.GONE);
            }
            return;
        }

        // numMode makes the icon 20 dp square and the cell 44 dp tall; the width is set further
        // down.
        if (numMode) {
            RelativeLayout.LayoutParams icLp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            icLp.width = DensityUtil.dip2px(mContext, 20);
            icLp.height = DensityUtil.dip2px(mContext, 20);
            holder.icon.setLayoutParams(icLp);

            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = DensityUtil.dip2px(mContext, 44);
            holder.itemView.setLayoutParams(lp);
        }

        // CANCEL_DIG_COLOR entries are hidden while sortOrder is 0; every other entry is made
        // visible.
        if (OnEditPopListener.EDIT_TYPE.CANCEL_DIG_COLOR == baseOpraBean.getEditType()) {
            if (baseOpraBean.sortOrder == 0) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // For DIG_COLOR entries, sortOrder is used as the swatch's colour int, and 0 hides the
        // swatch.
        if (OnEditPopListener.EDIT_TYPE.DIG_COLOR == datas.get(position).getEditType()) {
            if (baseOpraBean.sortOrder != 0) {
                holder.digColorView.setVisibility(View.VISIBLE);
                holder.digColorView.setBackgroundColor(baseOpraBean.sortOrder);//背景颜色
            } else {
                holder.digColorView.setVisibility(View.GONE);
            }
        }

        // Alpha and enabled state are reset before the branch, because only the plain-entry branch
        // changes them.
        holder.icon.setAlpha(1f);
        holder.itemView.setEnabled(true);
        // Volume entries must be NumberedOpraBean or the cast throws; they show the number and the
        // name, with no icon.
        if (baseOpraBean.getEditType() == OnEditPopListener.EDIT_TYPE.VIDEO_AUDIO_VOLUME) {
            holder.numControl.setNumber(((NumberedOpraBean) baseOpraBean).getNum());
            holder.numControl.getView().setVisibility(View.VISIBLE);
            holder.nameText.setEnabled(true);

            holder.nameText.setVisibility(View.VISIBLE);
            holder.name2Text.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);

        } else if (OpraBean.OPRA_TYPE.CHECK == baseOpraBean.getOpraType()) {

            // Check entries use name2Text instead of nameText. Background-colour entries get a 45
            // dp background icon plus a separate selected marker. Other check entries disable
            // their icon and label when selected.
            if (OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR == baseOpraBean.getEditType()) {

                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(baseOpraBean.getResId());
                ViewGroup.LayoutParams icnLp = holder.icon.getLayoutParams();
                icnLp.width = DensityUtil.dip2px(mContext, 45);
                ViewGroup.LayoutParams selLp = holder.selectedIcon.getLayoutParams();
                selLp.width = DensityUtil.dip2px(mContext, 45);

                if (baseOpraBean.isSelected() == true) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(baseOpraBean.getResId());
                holder.icon.setEnabled(!baseOpraBean.isSelected());
            }

            holder.nameText.setVisibility(View.GONE);
            float textSize = 11;
            if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.SMALL_TEXT_LOCALE.getLanguage())) {
                textSize = 10;
            }
            holder.name2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextAutoSizer.fitTextSize(holder.name2Text, baseOpraBean.getName(), (int) (ScreenUtil.getScreenWidth(mContext) / ratio));
            holder.name2Text.setText(baseOpraBean.getName());
            holder.name2Text.setVisibility(View.VISIBLE);
            holder.name2Text.setEnabled(!baseOpraBean.isSelected());

            // INVISIBLE rather than GONE keeps the number control's space in the cell.
            holder.numControl.getView().setVisibility(View.INVISIBLE);
        } else {
            // A "placeholder" name hides everything, a real name shows the icon and label, and a
            // null or empty name turns the cell into a separator line.
            if (baseOpraBean.getName() != null && !baseOpraBean.getName().isEmpty()) {
                if (baseOpraBean.getName().equals("placeholder")) {
                    holder.nameText.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);

                    holder.numControl.getView().setVisibility(View.GONE);
                } else {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(baseOpraBean.getResId());
                    // Disabled entries get 0.3 icon alpha, an unclickable cell and a fixed label
                    // colour; enabled entries use the bean's textColor.
                    if (baseOpraBean.isEnable()) {
                        holder.icon.setAlpha(1f);
                        holder.itemView.setEnabled(true);
                        holder.nameText.setTextColor(baseOpraBean.textColor);
                    } else {
                        holder.icon.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                        holder.nameText.setTextColor(Color.parseColor("#4DFFFFFF"));
                    }

                    // In numMode the number control leaves the layout; otherwise it is only hidden
                    // and keeps its space.
                    if (numMode) {
                        holder.numControl.getView().setVisibility(View.GONE);
                    } else {
                        holder.numControl.getView().setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.nameText.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.VISIBLE);

                holder.numControl.getView().setVisibility(View.GONE);
            }
        }

        // Widths: separators are 17 dp and add/delete frame entries 84 dp. Placeholders fill the
        // leftover side space, and other entries share width by item count here or use screen
        // width / ratio below.
        if (autoWidth) {

            if (baseOpraBean.getName() == null || baseOpraBean.getName().isEmpty()) {
                holder.itemView.getLayoutParams().width = DensityUtil.dip2px(mContext, 17);
            } else {
                // Entries named exactly like the localized add-frame or delete-frame strings get a
                // fixed 84 dp width.
                if (baseOpraBean.getName() != null && !baseOpraBean.getName().isEmpty() && (baseOpraBean.getName().equals(ResourceUtil.getStringResource(R.string.delete_frame)) || baseOpraBean.getName().equals(ResourceUtil.getStringResource(R.string.add_frame)))) {
                    holder.itemView.getLayoutParams().width = DensityUtil.dip2px(mContext, 84);
                } else {
                    if (baseOpraBean.getName().equals("placeholder")) {

                        // getItemCount() is at least 1 while binding, so this integer division is
                        // never by zero; it uses the same shape as the fixed-ratio placeholder
                        // below, with the per-item share.
                        holder.itemView.getLayoutParams().width = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 84) - (ScreenUtils.getScreenWidth() - sidePadding - reservedWidth) / getItemCount() * 2) / 2 - DensityUtil.dip2px(mContext, 37);
                    } else {
                        holder.itemView.getLayoutParams().width = (int) ((ScreenUtils.getScreenWidth() - sidePadding - reservedWidth) / (float) getItemCount());
                    }
                }
            }
        } else {
            if (baseOpraBean.getName() == null || baseOpraBean.getName().isEmpty()) {
                holder.itemView.getLayoutParams().width = DensityUtil.dip2px(mContext, 17);
            } else {
                if (baseOpraBean.getName() != null && !baseOpraBean.getName().isEmpty() && (baseOpraBean.getName().equals(ResourceUtil.getStringResource(R.string.delete_frame)) || baseOpraBean.getName().equals(ResourceUtil.getStringResource(R.string.add_frame)))) {
                    holder.itemView.getLayoutParams().width = DensityUtil.dip2px(mContext, 84);
                } else {
                    if (baseOpraBean.getName().equals("placeholder")) {
                        // Example at density 3, assuming both screen-width helpers give 1080 px
                        // and padding is 120 px: cell = (int)(960 / 5.5) = 174, so placeholder =
                        // (1080 - 252 - 348) / 2 - 111 = 129 px.
                        holder.itemView.getLayoutParams().width = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 84) - (int) ((ScreenUtils.getScreenWidth() - sidePadding) / ratio) * 2) / 2 - DensityUtil.dip2px(mContext, 37);
                    } else {
                        holder.itemView.getLayoutParams().width = (int) ((ScreenUtils.getScreenWidth() - sidePadding) / ratio);
                    }
                }
            }
        }
        // VipManager sets the VIP tag's visibility from the bean's isVip flag.
        VipManager.getInstance().setViewVisibility(holder.vip_tag, baseOpraBean.isVip());
    }

    /**
     * Keeps the caller's list reference rather than a copy and refreshes every cell, so later
     * edits to that list need another notify.
     */
    public void setData(List<OpraBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /** Makes every entry a check entry (true) or a click entry (false). */
    public void setCheckMode(boolean checkMode) {
        // With no list there is nothing to rewrite and no refresh is issued. The mode is stored on
        // the beans, so a later setData with new beans does not carry it over.
        if (datas == null) {
            return;
        }
        for (OpraBean bean : datas) {
            bean.setOpraType(checkMode ? OpraBean.OPRA_TYPE.CHECK : OpraBean.OPRA_TYPE.CLICK);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Override to inflate another cell layout; createItemHolder still looks up the same child ids.
     */
    protected int getLayoutId() {

        return R.layout.item_pop;
    }

    public void setAutoWidth(boolean autoWidth) {
        this.autoWidth = autoWidth;
    }

    /**
     * Returns this for chaining; the mode is read in bindItem, so only cells bound after the
     * change show it.
     */
    public OptionListAdapter setBgMode(boolean bgMode) {
        this.bgMode = bgMode;
        return this;
    }

    public OptionListAdapter setNumMode(boolean numMode) {
        this.numMode = numMode;
        return this;
    }

    /**
     * Read both when holders are created and when they are bound, so set it before setData or
     * refresh afterwards.
     */
    public void setSidePadding(int padding) {
        sidePadding = padding;
    }

    public void setReservedWidth(int reservedWidth) {
        this.reservedWidth = reservedWidth;
    }

    /**
     * Same timing as the side padding; it also sets the text-fit limit in bindItem.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Receives the tapped cell view, not a position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the cell's child views, and the whole cell is its own click target.
     */
    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView nameText;
        TextView name2Text;
        View digColorView;
        ImageView bgImage;
        ImageView bgSelectedImage;
        ImageView selectedIcon;
        NumberControl numControl;
        View lineView;
        ImageView vip_tag;

        public OptionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that arrive before a listener is registered are dropped.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    }

}
