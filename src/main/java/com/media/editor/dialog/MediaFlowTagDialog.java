/*
 * Bottom sheet that shows media tags in a flow layout and allows up to three selections. Tags
 * arrive either through setTags before creation or from MediaTagHelper, which onCreateDialog
 * starts only when no tags are held yet. applyTags then replaces datas, restores earlier
 * selections from selectedTags and refreshes the adapter. FlowTagAdapter reads datas directly, and
 * collectSelected turns the selected items into an id-to-name map. Tag clicks, selection changes,
 * confirm and outside taps are routed to listener objects holding this dialog.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.material.flowlayout.BaseTagAdapter;
import com.media.editor.material.flowlayout.FlowLayout;
import com.media.editor.material.flowlayout.TagFlowLayout;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaFlowTagDialog
  extends DialogFragment
{
  /**
   * Static, so it is shared by every instance in the process. It is passed to requestTags and
   * turns false after the first non-empty tag list is applied.
   */
  public static boolean initialLoad = true;
  FlowTagAdapter adapter;
  MediaFlowTagDialog.TagCallback callback;
  List<MediaTagBean> datas = new ArrayList();
  private MediaTagHelper dataHelper;
  MediaFlowTagDialog.SelectionListener listener;
  private SparseArray<String> selectedTags;
  private TagFlowLayout tagLayout;
  
  public static MediaFlowTagDialog newInstance()
  {
    return new MediaFlowTagDialog();
  }
  
  public MediaFlowTagDialog setCallback(MediaFlowTagDialog.TagCallback callback)
  {
    this.callback = callback;
    return this;
  }
  
  public void setSelectedTags(SparseArray<String> selectedTags)
  {
    this.selectedTags = selectedTags;
  }
  
  public void setListener(MediaFlowTagDialog.SelectionListener listener)
  {
    this.listener = listener;
  }
  
  public void setTags(List<MediaTagBean> tags)
  {
    // Called before onCreateDialog, this fills datas so initData skips the request. Called
    // afterwards, it also refreshes the adapter.
    applyTags(tags);
  }
  
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_media_flow_tag, null);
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
  private void initData()
  {
    this.dataHelper.setCallback(new FlowTagDataLoadListener(this));
    // The request is sent only while datas is still empty, for example when setTags was not called
    // beforehand.
    if ((this.datas == null) || (this.datas.size() == 0)) {
      this.dataHelper.requestTags(null, initialLoad);
    }
  }

  private void initView(View view)
  {
    ImageView confirmView = (ImageView) view.findViewById(R.id.edit_ivConfirm);
    if (confirmView != null) {
      confirmView.setOnClickListener(new FlowTagConfirmClickListener(this));
    }
    this.tagLayout = ((TagFlowLayout) view.findViewById(R.id.tagFlowLayout));
    ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0F);
    setupTagLayout();

    view.findViewById(R.id.outside_view).setOnClickListener(new FlowTagOutsideClickListener(this));
  }
  private void setupTagLayout()
  {
    this.adapter = new FlowTagAdapter(getContext(), this.datas);
    // At most three tags can be selected in the layout at once.
    this.tagLayout.setMaxSelectCount(3);
    this.tagLayout.setAdapter(this.adapter);
    this.tagLayout.setOnSelectListener(new FlowTagSelectListener(this));
    this.tagLayout.setOnTagClickListener(new FlowTagClickListener(this));
    // Refreshes only when tags were already present, as after setTags before creation. Otherwise
    // applyTags refreshes later.
    if ((this.datas != null) && (this.datas.size() > 0)) {
      this.adapter.notifyDataChanged();
    }
  }
  final void applyTags(List<MediaTagBean> tags)
  {
    // A null or empty list is ignored, leaving the current tags and initialLoad as they are.
    if ((tags != null) && (tags.size() != 0))
    {
      initialLoad = false;
      this.datas.clear();
      this.datas.addAll(tags);
      // Selection is restored before the adapter refresh, so the first drawing already shows it.
      markSelected();
      if (this.adapter != null) {
        this.adapter.notifyDataChanged();
      }
    }
  }
  final SparseArray<String> collectSelected()
  {
    // Example: selected items with ids 3 and 8 and names A and B give {3: A, 8: B}; with none
    // selected, the map is empty.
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
  private void markSelected()
  {
    // selectedTags is the caller's SparseArray, so matched entries are removed from it. Example:
    // with selectedTags {5: A, 9: B} and tags (5, A), (7, C), (9, B), the first tag consumes key
    // 5, the second matches nothing and the third consumes key 9, leaving the array empty. A tag
    // with the right id but a different name stays unselected.
    if ((this.selectedTags != null) && (this.selectedTags.size() > 0))
    {
      if ((this.datas != null) && (this.datas.size() > 0))
      {
        for (int i = 0; i < this.datas.size(); i++)
        {
          MediaTagBean mediaTagBean = this.datas.get(i);
          int id = mediaTagBean.getId();
          String name = mediaTagBean.getName();
          // Once every stored selection has been matched, the remaining tags are skipped.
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
  public void onTagChanged(String tagName, boolean selected) {}

  public static abstract interface SelectionListener
  {
    public abstract void onConfirm();
    
    public abstract void onTagsSelected(SparseArray<String> selectedTags);
  }
  
  public static abstract interface TagCallback
  {
    public abstract void onDismiss();
    
    public abstract void onTagToggled(String tagName, boolean selected);
  }

  public class FlowTagAdapter extends BaseTagAdapter
  {
    private MediaFlowTagDialog.PositionListener positionListener;
    private LayoutInflater mInflater;

    public FlowTagAdapter(Context context,  List<MediaTagBean> tags) {
      super(tags);
      this.mInflater = LayoutInflater.from(context);
    }


    /**
     * Counts from the dialog's datas directly, the same list that was passed to the base class.
     */
    public int getCount()
    {
      if (MediaFlowTagDialog.this.datas != null) {
        return MediaFlowTagDialog.this.datas.size();
      }
      return 0;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Object data) {
      // A new item view is inflated on each call, and it shows only the tag name.
      View view = this.mInflater.inflate(R.layout.dialog_media_tag_item, null);
      RelativeLayout rootLayout = (RelativeLayout)view.findViewById(R.id.rlRootView);
      TextView nameView = (TextView)view.findViewById(R.id.tvCategory);
      nameView.setText(MediaFlowTagDialog.this.datas.get(position).getName());


      return view;
    }

    public void setPositionListener(MediaFlowTagDialog.PositionListener listener)
    {
      this.positionListener = listener;
    }
    
    public void updateTags(List<MediaTagBean> tags)
    {
      replaceData(tags);
    }
  }

  public static abstract interface PositionListener {
    public abstract void onPositionClick(int position);
  }
}
