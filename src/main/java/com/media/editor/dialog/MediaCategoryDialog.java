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

/**
 * Bottom sheet listing the video categories for one publish platform, with the first one
 * preselected.
 */
public class MediaCategoryDialog
  extends DialogFragment
{
  CategoryAdapter adapter;
  int currentIndex = -1;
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
   * setPublishData must be called before the dialog is created, because publishData is
   * dereferenced here. Entries are appended and datas is not cleared first.
   */
  private void initData()
  {
    getTag();
    if (!TextUtils.isEmpty(this.publishData.getPlatformId())) {
      // An empty platform type leaves the list empty, so nothing gets preselected.
      for (VideoType localVideoType : UploadUrlHelper.getInstance(getActivity()).getVideoTypes(this.publishData.getPlatformId())) {
        this.datas.add(new CategoryItem(localVideoType.name, localVideoType.type, false));
      }
    }
  }

  private void initView(View paramView)
  {
    RelativeLayout localTitleLayout = (RelativeLayout)paramView.findViewById(R.id.rlTitle);
    NavTitleBar localTitleBar = new CategoryTitleBar(this, localTitleLayout);
    localTitleBar.setTitle(ResourceUtil.getStringResource(R.string.select_video_classify));
    localTitleBar.hideNextButton();
    localTitleBar.showRightText();
    localTitleBar.setRightText(ResourceUtil.getStringResource(R.string.continue_btn));
    localTitleBar.hideBackButton();
    localTitleBar.showLeftText();
    localTitleBar.setLeftText(ResourceUtil.getStringResource(R.string.cancel));
    this.hintView = ((TextView)paramView.findViewById(R.id.tvHint));
    // The platform name is joined directly to the hint string with no separator.
    this.hintView.setText(this.publishData.getName() + ResourceUtil.getStringResource(R.string.upload_video_must_select_tag));
    this.recyclerView = ((RecyclerView)paramView.findViewById(R.id.rvCategory));
    // Two columns.
    GridLayoutManager localLayoutManager = new GridLayoutManager(getActivity(), 2);
    localLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    this.recyclerView.setLayoutManager(localLayoutManager);
    // 14 and 10 are given as pixel offsets with no dp conversion.
    this.recyclerView.addItemDecoration(new SpacingDecoration(14, 10));
    this.adapter = new CategoryAdapter(getActivity());
    this.adapter.setOnItemClickListener(new CategoryItemClickListener(this));
    this.recyclerView.setAdapter(this.adapter);
    // Preselect the first category
    if ((this.datas != null) && (this.datas.size() > 0))
    {
      this.datas.get(0).isSelected = true;
      // currentIndex stays -1 when there are no categories.
      this.currentIndex = 0;
      this.adapter.notifyDataSetChanged();
    }
  }
  
  public void setListener(CategoryListener paramCategoryListener)
  {
    this.listener = paramCategoryListener;
  }
  
  public void setPublishData(PublishPlatformData paramPublishPlatformData)
  {
    this.publishData = paramPublishPlatformData;
  }
  
  @NonNull
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    Dialog localDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
    View localView = getActivity().getLayoutInflater().inflate(R.layout.dialog_category, null);
    // Data is loaded before initView so the preselection sees the filled list.
    initData();
    initView(localView);
    localDialog.setContentView(localView);
    Window localWindow = localDialog.getWindow();
    localWindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    localWindow.setAttributes(localLayoutParams);
    localDialog.setCanceledOnTouchOutside(false);
    return localDialog;
  }
  
  public static abstract interface CategoryListener
  {
    public abstract void onCategoryChanged(String paramString);
    
    public abstract void onConfirm();
  }

  public static abstract interface ItemClickListener
  {
    public abstract void onItemClick(View paramView);
  }

  /**
   * Reads the outer datas list directly, so any change to it needs a notify call before it shows.
   */
  public class CategoryAdapter
          extends RecyclerView.Adapter
  {
    private MediaCategoryDialog.ItemClickListener itemClickListener;
    private LayoutInflater mInflater;

    public CategoryAdapter(Context paramContext)
    {
      this.mInflater = LayoutInflater.from(paramContext);
    }

    public void bindItem(CategoryViewHolder paramCategoryViewHolder, int paramInt)
    {
      paramCategoryViewHolder.nameView.setText(MediaCategoryDialog.this.datas.get(paramInt).name);
      if (MediaCategoryDialog.this.datas.get(paramInt).isSelected)
      {
        paramCategoryViewHolder.iconView.setImageResource(R.drawable.red_rectangle);
        paramCategoryViewHolder.nameView.setTextColor(Color.parseColor("#5289FF"));
      }
      else
      {
        paramCategoryViewHolder.iconView.setImageResource(R.drawable.grey_rectangle);
        paramCategoryViewHolder.nameView.setTextColor(Color.parseColor("#D2D2D2"));
      }
    }

    /**
     * Returns 0 for a null list instead of failing.
     */
    public int getItemCount()
    {
      if (MediaCategoryDialog.this.datas != null)
      {
        return MediaCategoryDialog.this.datas.size();
      }
      return 0;
    }

    public CategoryViewHolder createHolder(ViewGroup paramViewGroup, int paramInt)
    {
      // Inflating with a null parent drops the item root's layout_ attributes.
      View localView = this.mInflater.inflate(R.layout.dialog_category_item, null);
      CategoryViewHolder localViewHolder = new CategoryViewHolder(localView);
      localViewHolder.nameView = ((TextView)localViewHolder.itemView.findViewById(R.id.tvCategory));
      localViewHolder.iconView = ((ImageView)localViewHolder.itemView.findViewById(R.id.ivCategory));
      return localViewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
      bindItem((CategoryViewHolder)paramViewHolder, paramInt);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
    {
      return createHolder(paramViewGroup, paramInt);
    }

    public void setOnItemClickListener(MediaCategoryDialog.ItemClickListener paramItemClickListener)
    {
      this.itemClickListener = paramItemClickListener;
    }

    class CategoryViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
      ImageView iconView;
      TextView nameView;

      public CategoryViewHolder(View paramView)
      {
        super(paramView);
        this.itemView.setOnClickListener(this);
      }


      /**
       * Passes the clicked view, not its position, so the listener has to work out which item it
       * was.
       */
      public void onClick(View paramView)
      {
        if (MediaCategoryDialog.CategoryAdapter.this.itemClickListener != null) {
          MediaCategoryDialog.CategoryAdapter.this.itemClickListener.onItemClick(paramView);
        }
      }
    }
  }

  /**
   * name is what is displayed; isSelected changes in place.
   */
  class CategoryItem
  {
    boolean isSelected;
    String name;
    String type;
    
    CategoryItem(String paramString1, String paramString2, boolean paramBoolean)
    {
      this.name = paramString1;
      this.type = paramString2;
      this.isSelected = paramBoolean;
    }
  }
  
  class SpacingDecoration
          extends RecyclerView.ItemDecoration
  {
    int bottom;
    int right;
    
    public SpacingDecoration(int paramInt1, int paramInt2)
    {
      this.right = paramInt1;
      this.bottom = paramInt2;
    }
    
    /**
     * Every item gets the same right and bottom offset, including the last column and the last
     * row.
     */
    public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState)
    {
      super.getItemOffsets(paramRect, paramView, paramRecyclerView, paramState);
      paramRect.right = this.right;
      paramRect.bottom = this.bottom;
    }
  }

}
