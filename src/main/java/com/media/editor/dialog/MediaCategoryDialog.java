/*
 * Bottom sheet for picking one video category for a publishing platform; setPublishData must be
 * called before it is shown. onCreateDialog first loads the platform's video types into datas
 * through initData, then builds the title bar and a two-column grid whose adapter reads the same
 * list, preselecting the first entry. currentIndex tracks the selected row, with -1 for none. Row
 * clicks reach a CategoryItemClickListener holding this dialog, and the caller's CategoryListener
 * is kept in listener.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.media.editor.R;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.upload.UploadUrlHelper;
import com.media.editor.upload.bo.VideoType;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.NavTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MediaCategoryDialog
  extends DialogFragment
{
  CategoryAdapter adapter;
  /**
   * Stays -1 until initView preselects row 0, and stays -1 when the platform has no video types.
   */
  int currentIndex = -1;
  /**
   * Shared with CategoryAdapter, which reads it directly for the count and for binding.
   */
  List<CategoryItem> datas = new ArrayList();
  CategoryListener listener;
  private TextView hintView;
  private PublishPlatformData publishData;
  RecyclerView recyclerView;
  
  public static MediaCategoryDialog newInstance()
  {
    return new MediaCategoryDialog();
  }

  /**
   * An empty platform id leaves the list empty, so the grid shows no rows and nothing is
   * preselected. Each video type becomes an unselected item holding its display name and type
   * string. Items are appended to the list, not replacing what is there.
   */
  private void initData()
  {
    getTag();
    if (!TextUtils.isEmpty(this.publishData.getPlatformId())) {
      for (VideoType videoType : UploadUrlHelper.getInstance(getActivity()).getVideoTypes(this.publishData.getPlatformId())) {
        this.datas.add(new CategoryItem(videoType.name, videoType.type, false));
      }
    }
  }

  private void initView(View view)
  {
    RelativeLayout titleLayout = (RelativeLayout)view.findViewById(R.id.rlTitle);
    // The title bar swaps its icon buttons for text: continue on the right, cancel on the left.
    NavTitleBar titleBar = new CategoryTitleBar(this, titleLayout);
    titleBar.setTitle(ResourceUtil.getStringResource(R.string.select_video_classify));
    titleBar.hideNextButton();
    titleBar.showRightText();
    titleBar.setRightText(ResourceUtil.getStringResource(R.string.continue_btn));
    titleBar.hideBackButton();
    titleBar.showLeftText();
    titleBar.setLeftText(ResourceUtil.getStringResource(R.string.cancel));
    this.hintView = ((TextView)view.findViewById(R.id.tvHint));
    // The hint is the platform name followed directly by the required-tag message, with no
    // separator added here.
    this.hintView.setText(this.publishData.getName() + ResourceUtil.getStringResource(R.string.upload_video_must_select_tag));
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.rvCategory));
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    this.recyclerView.setLayoutManager(layoutManager);
    // Offsets are raw pixels: 14 to the right of each cell and 10 below it.
    this.recyclerView.addItemDecoration(new SpacingDecoration(14, 10));
    this.adapter = new CategoryAdapter(getActivity());
    this.adapter.setOnItemClickListener(new CategoryItemClickListener(this));
    this.recyclerView.setAdapter(this.adapter);
    // Preselect the first category
    if ((this.datas != null) && (this.datas.size() > 0))
    {
      this.datas.get(0).isSelected = true;
      this.currentIndex = 0;
      this.adapter.notifyDataSetChanged();
    }
  }
  
  public void setListener(CategoryListener listener)
  {
    this.listener = listener;
  }
  
  public void setPublishData(PublishPlatformData publishData)
  {
    this.publishData = publishData;
  }
  
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    if (this.publishData == null)
    {
      // Restored by the system after its activity was recreated: the platform and the listener
      // were not kept, so the sheet closes.
      dismissAllowingStateLoss();
      return super.onCreateDialog(savedInstanceState);
    }
    // initData must run before initView, because the preselection in initView looks at the loaded
    // list.
    Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_category, null);
    initData();
    initView(view);
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    // Pinned to the bottom at full width; touches outside do not close it.
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
  
  public static abstract interface CategoryListener
  {
    public abstract void onCategoryChanged(String type);
    
    public abstract void onConfirm();
  }

  public static abstract interface ItemClickListener
  {
    public abstract void onItemClick(View view);
  }

  public class CategoryAdapter
          extends RecyclerView.Adapter
  {
    private MediaCategoryDialog.ItemClickListener itemClickListener;
    private LayoutInflater mInflater;

    public CategoryAdapter(Context context)
    {
      this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Style depends only on the item's isSelected flag, so a change of selection needs a rebind of
     * the affected rows.
     */
    public void bindItem(CategoryViewHolder holder, int position)
    {
      holder.nameView.setText(MediaCategoryDialog.this.datas.get(position).name);
      if (MediaCategoryDialog.this.datas.get(position).isSelected)
      {
        holder.iconView.setImageResource(R.drawable.red_rectangle);
        holder.nameView.setTextColor(Color.parseColor("#5289FF"));
      }
      else
      {
        holder.iconView.setImageResource(R.drawable.grey_rectangle);
        holder.nameView.setTextColor(Color.parseColor("#D2D2D2"));
      }
    }

    public int getItemCount()
    {
      if (MediaCategoryDialog.this.datas != null)
      {
        return MediaCategoryDialog.this.datas.size();
      }
      return 0;
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType)
    {
      View view = this.mInflater.inflate(R.layout.dialog_category_item, null);
      CategoryViewHolder holder = new CategoryViewHolder(view);
      holder.nameView = ((TextView)holder.itemView.findViewById(R.id.tvCategory));
      holder.iconView = ((ImageView)holder.itemView.findViewById(R.id.ivCategory));
      return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      bindItem((CategoryViewHolder)holder, position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
      return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(MediaCategoryDialog.ItemClickListener listener)
    {
      this.itemClickListener = listener;
    }

    class CategoryViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
      ImageView iconView;
      TextView nameView;

      public CategoryViewHolder(View itemView)
      {
        super(itemView);
        // The whole row is clickable. The click is passed on as the row view, so the receiver must
        // work out the position from it.
        this.itemView.setOnClickListener(this);
      }


      public void onClick(View view)
      {
        // With no listener set, clicks are ignored.
        if (MediaCategoryDialog.CategoryAdapter.this.itemClickListener != null) {
          MediaCategoryDialog.CategoryAdapter.this.itemClickListener.onItemClick(view);
        }
      }
    }
  }

  class CategoryItem
  {
    boolean isSelected;
    String name;
    String type;
    
    CategoryItem(String name, String type, boolean isSelected)
    {
      this.name = name;
      this.type = type;
      this.isSelected = isSelected;
    }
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
     * Every cell gets the same right and bottom offsets. Left and top stay at the zero set by
     * super, so there is no gap before the first column or above the first row.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
      super.getItemOffsets(outRect, view, parent, state);
      outRect.right = this.right;
      outRect.bottom = this.bottom;
    }
  }

}
