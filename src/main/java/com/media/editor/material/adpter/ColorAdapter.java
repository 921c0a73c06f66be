/*
 * Binds a list of WordartBean.ColorBean to swatch cells: each cell paints the bean's primary
 * colour, or the none drawable for the background page's sentinel value, and shows its selection
 * mark from the bean's own selected flag. Every tap goes through onItemClicked, which checks the
 * position, optionally moves the selection across all beans, then calls each of the six listener
 * slots that is set, in a fixed order.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.OnItemClickListener;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.fragment.FragmentFontBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * Color palette list. A tap is reported to whichever listeners are set; with setSelectable(true)
 * the adapter also moves the selection to the tapped color.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /** Gets the tapped position. */
    public interface ColorPickListener {
        void onColorPicked(int position);
    }

    /** Gets the tapped color and position. */
    public interface colorItemClickListener {
        void click(WordartBean.ColorBean colorBean, int position);
    }

    /** Gets the tapped position and color. */
    public interface OnItemActionListener {
        void onItemSelect(int position, WordartBean.ColorBean colorBean);
    }

    /** Gets the item's view type and the tapped position. */
    public interface IOnItemClickListener {
        void itemClick(int resType, int position);
    }

    /** Gets the tapped color string. */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(String color);
    }

    /**
     * The caller's list is kept as given, or an empty list when null, so selected flags live in
     * the caller's beans.
     */
    private final List<WordartBean.ColorBean> colorList;
    /**
     * When false, a tap only reports; selected flags are left to the caller.
     */
    private boolean selectable;
    /**
     * Each slot is independent and may stay null; a tap calls every one that is set.
     */
    private ColorPickListener pickListener;
    private colorItemClickListener colorClickListener;
    private OnItemActionListener actionListener;
    private IOnItemClickListener itemClickListener;
    private OnRecyclerViewItemClickListener colorStringListener;
    private OnItemClickListener adapterItemClickListener;

    public ColorAdapter(List<WordartBean.ColorBean> colorList) {
        this.colorList = colorList == null ? new ArrayList<WordartBean.ColorBean>() : colorList;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnColorSelectListener(ColorPickListener listener) {
        this.pickListener = listener;
    }

    public void setOnColorClickListener(colorItemClickListener listener) {
        this.colorClickListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The two setOnItemClickListener overloads differ only by listener type, so clearing one with
     * null needs a cast to choose it.
     */
    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.colorStringListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.adapterItemClickListener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_wordart_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, int position) {
        WordartBean.ColorBean colorBean = colorList.get(position);
        // the background page's "none" entry is no colour: its cell shows the "none" art
        if (FragmentFontBackground.noColorValue.equals(colorBean.getPrimaryColor())) {
            holder.colorView.setBackgroundResource(R.drawable.videoedit_common_none);
        } else if (!TextUtils.isEmpty(colorBean.getPrimaryColor())) {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and some colour names;
            // any other string throws IllegalArgumentException and fails this bind.
            holder.colorView.setBackgroundColor(Color.parseColor(colorBean.getPrimaryColor()));
        }
        holder.selectedView.setVisibility(colorBean.isSelected() ? View.VISIBLE : View.GONE);
        // The position is read at click time with getAdapterPosition, since the one passed to this
        // bind can be stale after items move.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    private void onItemClicked(View view, int position) {
        // Rejects NO_POSITION (-1), which getAdapterPosition gives while the holder's position is
        // unknown, and any index past the list.
        if (position < 0 || position >= colorList.size()) {
            return;
        }
        WordartBean.ColorBean colorBean = colorList.get(position);
        // Leaves exactly one bean selected: tapping 2 while 0 is selected clears 0, sets 2, and
        // rebinds every cell.
        if (selectable) {
            for (WordartBean.ColorBean bean : colorList) {
                bean.setSelected(false);
            }
            colorBean.setSelected(true);
            // A full refresh is needed because the previously marked cell could be at any
            // position.
            notifyDataSetChanged();
        }
        // Listeners run after the selection change, so they already see the new selected flags.
        if (pickListener != null) {
            pickListener.onColorPicked(position);
        }
        if (colorClickListener != null) {
            colorClickListener.click(colorBean, position);
        }
        if (actionListener != null) {
            actionListener.onItemSelect(position, colorBean);
        }
        if (itemClickListener != null) {
            // This class does not override getItemViewType, so unless a subclass does, the base
            // method gives 0.
            itemClickListener.itemClick(getItemViewType(position), position);
        }
        if (colorStringListener != null) {
            colorStringListener.onItemClick(colorBean.getPrimaryColor());
        }
        if (adapterItemClickListener != null) {
            adapterItemClickListener.onItemClick(this, view, position);
        }
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    /** One color swatch with its selection mark. */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding skips findViewById.
         */
        RelativeLayout layout;
        ImageView colorView;
        ImageView selectedView;

        ColorViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.rlItem);
            colorView = (ImageView) view.findViewById(R.id.ivColor);
            selectedView = (ImageView) view.findViewById(R.id.ivSelected);
        }
    }
}
