/*
 * Shows font typefaces in a horizontal strip built on HorizontalItemAdapter, one thumbnail per
 * TypefaceBean.ListBean. Binding marks the selected item, shows the download button only for items
 * not yet downloaded, tags the item view and download button with their holder, and sets edge
 * margins so the first and last items get wider outer gaps. Click listeners are recreated on every
 * bind, and the select listener is package-visible so the download button's listener can read it.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.fragment.FragmentDialogFontTypefaceRecyclerV2;
import com.media.editor.material.helper.HorizontalItemAdapter;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;

import java.util.List;

public class TypefaceListAdapter extends HorizontalItemAdapter {

    private TypefaceActionListener actionListener;
    private final String className = TypefaceListAdapter.class.getName();

    private Context context;

    private List<TypefaceBean.ListBean> dataList;

    private FragmentDialogFontTypefaceRecyclerV2 fragment;
    /**
     * Package-private so TypefaceItemClickListener can reach it through the adapter.
     */
    TypefaceSelectListener selectListener;

    public interface TypefaceActionListener {
        void onAction(int i, View view);
    }

    public interface TypefaceSelectListener {
        void onSelect(int i, TypefaceBean.ListBean listBean, View view);
    }

    public TypefaceListAdapter(List<TypefaceBean.ListBean> dataList, Context context, FragmentDialogFontTypefaceRecyclerV2 fragment) {
        this.dataList = dataList;
        this.context = context;
        this.fragment = fragment;
    }

    public void setSelectListener(TypefaceSelectListener typefaceSelectListener) {
        this.selectListener = typefaceSelectListener;
    }

    public void setActionListener(TypefaceActionListener typefaceActionListener) {
        this.actionListener = typefaceActionListener;
    }

    @Override
    public void onBindViewHolder(HorizontalItemAdapter.ViewHolder viewHolder, int i) {
        // The item is fetched before any range check, so i must already be a valid index.
        TypefaceBean.ListBean listBean = this.dataList.get(i);
        if (listBean.isSelected()) {
            ((TypefaceViewHolder) viewHolder).selectedTag.setVisibility(View.VISIBLE);
        } else {
            ((TypefaceViewHolder) viewHolder).selectedTag.setVisibility(View.GONE);
        }
        TypefaceViewHolder typefaceViewHolder = (TypefaceViewHolder) viewHolder;
        // Stores the bound position on the holder; with the tags set next, a view handed to a
        // listener leads back to its holder and position.
        typefaceViewHolder.index = i;
        typefaceViewHolder.itemView.setTag(viewHolder);
        typefaceViewHolder.downloadButton.setTag(viewHolder);
        if (this.dataList.size() > 0 && this.dataList.size() > i) {
            ImageLoader.loadUrlSimple(this.context, listBean.getThumb(), typefaceViewHolder.backgroundImage, R.drawable.material_item_default);
            // Only a NONE status shows the download button; every other status hides it.
            if (listBean.getDownloadStatus() == DownloadStatus.NONE) {
                typefaceViewHolder.downloadButton.setVisibility(View.VISIBLE);
            } else {
                typefaceViewHolder.downloadButton.setVisibility(View.GONE);
            }
        }
        // New listener objects are made on each bind, replacing whatever a recycled holder
        // carried.
        typefaceViewHolder.downloadButton.setOnClickListener(new TypefaceItemClickListener(this));
        typefaceViewHolder.itemLayout.setOnClickListener(new TypefaceEmptyClickListener(this));
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) typefaceViewHolder.itemLayout.getLayoutParams();
        // The last item gets 8dp on the right and every other item 6dp, so neighbours sit 6dp
        // apart; the first gets 8dp on the left and the rest none, and a single item gets 8dp on
        // both sides.
        if (i == this.dataList.size() - 1) {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0f);
        } else {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6.0f);
        }
        if (i == 0) {
            layoutParams.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0f);
        } else {
            layoutParams.leftMargin = 0;
        }
        // Setting the params again applies the changed margins to the layout.
        typefaceViewHolder.itemLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return this.dataList.size();
    }

    @Override
    public HorizontalItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // HorizontalItemAdapter's factory takes only the parent; inflation uses the application
        // context and does not attach the view.
        return new TypefaceViewHolder(LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_gv_font_typeface, viewGroup, false));
    }

    /**
     * Holder for one item's thumbnail, download button, progress wheel and selected marker, plus
     * the position it was last bound to.
     */
    public class TypefaceViewHolder extends HorizontalItemAdapter.ViewHolder {

        public CustomRoundAngleImageView backgroundImage;

        public ImageView downloadButton;

        public int index;

        public RelativeLayout itemLayout;

        public ProgressWheel progressWheel;

        public ImageView selectedTag;

        public View view;

        public TypefaceViewHolder(View view) {
            super(view);
            this.view = view;
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rlItem);
            this.backgroundImage = (CustomRoundAngleImageView) view.findViewById(R.id.ivBg);
            this.downloadButton = (ImageView) view.findViewById(R.id.ivDownload);
            this.progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
            this.selectedTag = (ImageView) view.findViewById(R.id.ivSelected);
        }
    }
}
