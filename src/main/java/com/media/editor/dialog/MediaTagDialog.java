/*
 * Bottom sheet listing media tags in a two-column grid, with tap-to-toggle rows and cancel and
 * confirm in its title bar. onCreateDialog creates a MediaTagHelper and always requests tags, with
 * a MediaTagDataLoadListener holding this dialog as the callback. It then builds the grid, whose
 * TagGridAdapter reads datas directly. markSelected restores earlier picks from selectedTags into
 * the loaded items, and collectSelected turns the current picks into an id-to-name map. Row taps
 * go to a MediaTagItemClickListener built with the adapter and the row position, while cancel,
 * confirm and position clicks go to other listener objects holding this dialog.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaTagDialog
  extends DialogFragment
{
  /**
   * Static and separate from the flag of the same name in MediaFlowTagDialog. In this class it is
   * only read, as the second argument to requestTags.
   */
  public static boolean initialLoad = true;
  TagGridAdapter adapter;
  List<MediaTagBean> datas = new ArrayList();
  private MediaTagHelper dataHelper;
  MediaTagDialog.SelectionListener listener;
  private SparseArray<String> selectedTags;
  private EditTitleBarHolder titleBar;
  private RecyclerView tagList;
  

  public static MediaTagDialog newInstance()
  {
    return new MediaTagDialog();
  }
  
  private void initData()
  {
    this.dataHelper.setCallback(new MediaTagDataLoadListener(this));
    // Unlike the flow variant, the request is made on every creation, even if datas already holds
    // tags.
    this.dataHelper.requestTags(null, initialLoad);
  }
  
  public void setListener(MediaTagDialog.SelectionListener listener)
  {
    this.listener = listener;
  }
  
  public void setSelectedTags(SparseArray<String> selectedTags)
  {
    this.selectedTags = selectedTags;
  }
  
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_media_tag, null);
    this.dataHelper = new MediaTagHelper();
    initData();
    initView(view);
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  private void initView(View view)
  {
    this.titleBar = new EditTitleBarHolder(view);
    this.titleBar.setTitle(ResourceUtil.getStringResource(R.string.select_video_tag));
    this.titleBar.setTitleAlpha(0.55F);
    this.titleBar.getCancelView().setOnClickListener(new MediaTagCancelClickListener(this));
    this.titleBar.getConfirmView().setOnClickListener(new MediaTagConfirmClickListener(this));
    this.tagList = ((RecyclerView)view.findViewById(R.id.rvTag));
    // 8 dp converted to pixels for the current density, used for both the right and the bottom
    // gap.
    int spacing = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0F);
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    this.tagList.setLayoutManager(layoutManager);
    this.tagList.addItemDecoration(new SpacingDecoration(spacing, spacing));
    this.adapter = new TagGridAdapter(getActivity());
    this.adapter.setPositionListener(new MediaTagPositionListener(this));
    this.tagList.setAdapter(this.adapter);
    // Refreshes only when tags are already present; an empty list shows an empty grid.
    if ((this.datas != null) && (this.datas.size() > 0)) {
      this.adapter.notifyDataSetChanged();
    }
  }
  final SparseArray<String> collectSelected()
  {
    // Iterates in list order, so an id seen twice keeps the name of the later item.
    SparseArray selected = new SparseArray();
    int i = 0;
    while (i < this.datas.size())
    {
      if (this.datas.get(i).isSelected()) {
        selected.put(this.datas.get(i).getId(), this.datas.get(i).getName());
      }
      i += 1;
    }
    return selected;
  }
  // Marks tags that match a previously selected id and name; each match is consumed
  final void markSelected()
  {
    // Works on the caller's SparseArray and removes matched entries. Example: with selectedTags
    // {2: X} and tags (2, Y) and (2, X), the first tag has the right id but a different name and
    // stays unselected. The second is marked, and the array becomes empty.
    if ((this.selectedTags != null) && (this.selectedTags.size() > 0))
    {
      if ((this.datas != null) && (this.datas.size() > 0))
      {
        for (int i = 0; i < this.datas.size(); i++)
        {
          MediaTagBean mediaTagBean = this.datas.get(i);
          int id = mediaTagBean.getId();
          String name = mediaTagBean.getName();
          // All stored selections have been matched, so later tags need no check.
          if (this.selectedTags.size() == 0) {
            return;
          }
          for (int j = 0; j < this.selectedTags.size(); j++)
          {
            int selectedId = this.selectedTags.keyAt(j);
            String selectedName = this.selectedTags.valueAt(j);
            if ((id == selectedId) && (name.equals(selectedName)))
            {
              mediaTagBean.setSelected(true);
              this.selectedTags.removeAt(j);
              break;
            }
          }
        }
      }
    }
  }
  
  public static abstract interface SelectionListener
  {
    public abstract void onConfirm();
    
    public abstract void onTagsSelected(SparseArray<String> selectedTags);
  }

  public static abstract interface PositionListener
  {
    public abstract void onPositionClick(int position);
  }

  class SpacingDecoration
          extends RecyclerView.ItemDecoration
  {
    int bottom;
    int right;
    
    public SpacingDecoration(int right, int bottom)
    {
      this.right = right;
      this.bottom = bottom;
    }
    
    /**
     * Every cell gets the same right and bottom gap, and left and top stay at the zero set by
     * super.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
      super.getItemOffsets(outRect, view, parent, state);
      outRect.right = this.right;
      outRect.bottom = this.bottom;
    }
  }

  public class TagGridAdapter
          extends RecyclerView.Adapter
  {
    MediaTagDialog.PositionListener positionListener;
    private LayoutInflater mInflater;
    
    public TagGridAdapter(Context context)
    {
      this.mInflater = LayoutInflater.from(context);
    }
    
    /**
     * Selection only picks the drawable and the text colour. The row listener is replaced on every
     * bind and carries the position passed in this call.
     */
    public void bindItem(TagViewHolder holder, int position)
    {
      holder.nameView.setText(MediaTagDialog.this.datas.get(position).getName());
      if (MediaTagDialog.this.datas.get(position).isSelected())
      {
        holder.iconView.setImageResource(R.drawable.media_tag_selected_shape);
        holder.nameView.setTextColor(Color.parseColor("#ffffff"));
      }
      else
      {
        holder.iconView.setImageResource(R.drawable.media_tag_unselected_shape);
        holder.nameView.setTextColor(Color.parseColor("#99ffffff"));
      }
      holder.rootView.setOnClickListener(new MediaTagItemClickListener(this, position));
    }

    public int getItemCount()
    {
      if (MediaTagDialog.this.datas != null)
      {
        return MediaTagDialog.this.datas.size();
      }
      return 0;
    }
    
    public TagViewHolder createHolder(ViewGroup parent, int viewType)
    {
      // The root, name and icon views are looked up once here and reused by every later bind of
      // this holder.
      View view = this.mInflater.inflate(R.layout.dialog_media_tag_item, null);
      TagViewHolder holder = new TagViewHolder(view);
      holder.rootView = ((RelativeLayout)holder.itemView.findViewById(R.id.rlRootView));
      holder.nameView = ((TextView)holder.itemView.findViewById(R.id.tvCategory));
      holder.iconView = ((ImageView)holder.itemView.findViewById(R.id.ivCategory));
      return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((TagViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return this.createHolder(parent, viewType);
    }

    public void setPositionListener(MediaTagDialog.PositionListener listener)
    {
      this.positionListener = listener;
    }

    class TagViewHolder
            extends RecyclerView.ViewHolder {
      ImageView iconView;
      TextView nameView;
      RelativeLayout rootView;

      /**
       * The holder sets no click listener itself; bindItem attaches one to rootView.
       */
      public TagViewHolder(View itemView) {
        super(itemView);
      }
    }
  }
}
