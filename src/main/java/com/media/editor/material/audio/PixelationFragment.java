/*
 * Runs a bottom panel where the user places a pixelation region in one of four corners of a
 * SubtitleView. setData must run first: it records the clip, start time and view size, and uses
 * createMark to decide whether an existing sticker is moved or a new one is made. A corner click
 * turns the corner into an offset from the view center. When needed it builds and registers a new
 * PIPVideoSticker, then updates the subtitle view and runs the confirm callback. show and dismiss
 * add, show and hide the fragment through the FragmentManager saved by show, and cancel clears
 * pending work before hiding.
 */
package com.media.editor.material.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.PipControllerHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;

import java.util.List;


public class PixelationFragment extends BaseEditFragment implements View.OnClickListener {

  public static final String TAG = "PixelationFragment";
  private static final String DATA_KEY = "data";
  /**
   * Handed out by getInstance and cleared in onDestroy, so the next getInstance after destruction
   * builds a fresh fragment.
   */
  public static PixelationFragment instance;
  private int containerId;
  private int clipIndex = -1;
  private BaseSticker sticker;
  /**
   * setData copies the sticker's stored value here and falls back to 20 when it is outside 1..20.
   */
  private int pixelationBlock = 20;
  private String label = "";
  private EditListener editCallback;
  private int mWidth = 0;
  private int mHeight = 0;
  private Fragment_Edit editFragment;
  private TextView tvLeft;
  private TextView tvRight;
  private TextView leftDownText;
  private TextView rightDownText;
  /**
   * Pixel size of the pixelation region; setData replaces these defaults once a sticker is
   * supplied.
   */
  private int previewWidth = 300;
  private int previewHeight = 200;
  /**
   * Set in setData when a sticker is supplied and never reset in this class; cancel reads it.
   */
  private boolean stickerEdited = false;
  private long startTime = 0;
  /**
   * Main-thread handler; cancel drops every message still queued on it.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  private EditTitleBarHolder titleBar;
  private PipControllerHelper materialHelper;
  SubtitleView subtitleView;
  /**
   * Only filled when setData gets a sticker, so a non-null value tells cancel(false) to run the
   * confirm callback.
   */
  private float[] subtitleRect;
  /**
   * Given to the subtitle view as its close hook; it cancels with removeMark set.
   */
  Runnable closeCallback = new Runnable() {
    @Override
    public void run() {
      cancel(true);
    }
  };
  private Runnable cancelCallback;
  Runnable mRunable;
  /**
   * Saved by show and reused by dismiss, so show must be called before dismiss.
   */
  FragmentManager fragmentManager = null;
  /**
   * True when setData received no sticker, meaning a corner click must create and register one.
   */
  private boolean createMark = false;

  boolean markDelayed = false;

  public static PixelationFragment getInstance() {
    if(instance == null) {
      instance = new PixelationFragment();
      // first is true only on the call that created the instance.
      instance.first = true;
    } else {
      instance.first = false;
    }

    return instance;
  }

  @Override
  public int getLayoutId() {
    return R.layout.pixelation_dialog_fragment;
  }

  @Override
  public void setContainerId(int containerId) {
    this.containerId = containerId;
  }

  @Override
  public int getContainerId() {
    return containerId;
  }

  public void setData(long startTime, PIPVideoSticker sticker, SubtitleView subtitleView, int clipIndex, EditListener callback) {
    this.startTime = startTime;
    this.clipIndex = clipIndex;
    this.editCallback = callback;
    this.editFragment = (Fragment_Edit) editCallback;
    this.subtitleView = subtitleView;
    // Size is read now, so the view should already be laid out; every corner offset is measured
    // against these values.
    this.mWidth = subtitleView.getWidth();
    this.mHeight = subtitleView.getHeight();
    CourseLogger.info("wjw02", "190419px-PixelationFragment-setData-sticker->" + sticker);
    if (this.subtitleView != null) {
      this.subtitleView.setClosePixelationBack(closeCallback);
    }
    if(sticker != null) {
      // A zero-sized sticker gets a preview of just the two action-box margins. Otherwise the
      // margins are added to the default 300x200 preview size.
      if (sticker.getWidth() == 0 && sticker.getHeight() == 0) {
        // Example: if the half margin were 20 px, a 0x0 sticker gives a 40x40 preview and any
        // other sticker gives 340x240.
        previewWidth = sticker.getWidth() + 2 * subtitleView.getResources().getDimensionPixelSize(R.dimen.subtitle_action_box_width_half);
        previewHeight = sticker.getHeight() + 2 * subtitleView.getResources().getDimensionPixelSize(R.dimen.subtitle_action_box_width_half);
      } else {
        previewWidth = 300 + 2 * subtitleView.getResources().getDimensionPixelSize(R.dimen.subtitle_action_box_width_half);
        previewHeight = 200 + 2 * subtitleView.getResources().getDimensionPixelSize(R.dimen.subtitle_action_box_width_half);
      }
      stickerEdited = true;
      this.sticker = sticker;
      pixelationBlock = this.sticker.getPixelationBlock();
      // A stored value of 0 or 35 becomes 20; values 1 through 20 are kept.
      if (pixelationBlock < 1 || pixelationBlock > 20) {
        pixelationBlock = 20;
      }
      createMark = false;
      // transformCurrentView fills these four floats from the view's current state.
      subtitleRect = new float[4];
      subtitleView.transformCurrentView(subtitleRect);
      subtitleView.setClosePixelationBack(closeCallback);
    } else {
      this.sticker = null;
      createMark = true;
    }
  }

  public void setCallbacks(Runnable confirmCallback, Runnable cancelCallback) {
    this.mRunable = confirmCallback;
    this.cancelCallback = cancelCallback;
  }

  @Override
  public void dismiss() {
    CourseLogger.info("wjw02", "PixelationFragment-dismiss-01->");
    // Hides rather than removes, so a later show only reveals the same added fragment.
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
    dismissAnimationListener = new PixelationExitAnimationListener(this);
    if (this.isAdded()) {
      transaction.hide(this);
      transaction.commitAllowingStateLoss();
    }
  }

  @Override
  public void onClick(View v) {
    int position;
    int x;
    int y;
    // Each button deselects the others, marks itself and picks position 1 left, 2 right, 3
    // left-down or 4 right-down.
    if (v.getId() == R.id.tv_pixelation_pos_left) {
      x = (previewWidth - mWidth) / 2;
      y = (previewHeight - mHeight) / 2;
      clearSelection();
      tvLeft.setSelected(true);
      position = 1;
    } else if(v.getId() == R.id.tv_pixelation_pos_right) {
      x = (mWidth - previewWidth) / 2;
      y = (previewHeight - mHeight) / 2;
      clearSelection();
      tvRight.setSelected(true);
      position = 2;
    } else if(v.getId() == R.id.tv_pixelation_pos_left_down) {
      x = (previewWidth - mWidth) / 2;
      y = (mHeight - previewHeight) / 2;
      clearSelection();
      leftDownText.setSelected(true);
      position = 3;
    } else if(v.getId() == R.id.tv_pixelation_pos_right_down) {
      x = (mWidth - previewWidth) / 2;
      y = (mHeight - previewHeight) / 2;
      clearSelection();
      rightDownText.setSelected(true);
      position = 4;
    } else {
      return;
    }
    int width = previewWidth;
    int height = previewHeight;
    if (width <= 0 || height <= 0) {
      width = 0;
      height = 0;
    }
    // Offsets of the region's center from the view center, using integer halves. Example: view
    // 1080x1920, preview 340x240: position 1 gives xf = 170 - 540 = -370 and yf = 120 - 960 =
    // -840, while position 4 gives xf = 370 and yf = 840.
    float xf = 0;
    float yf = 0;
    if(position == 1) {
      xf = width/2 - this.mWidth/2;
      yf = height/2 - this.mHeight/2;
    } else if(position == 2) {
      xf = this.mWidth - width/2 - this.mWidth/2;
      yf = height/2 - this.mHeight/2;
    } else if(position == 3) {
      xf = width/2 - this.mWidth/2;
      yf = this.mHeight - height/2 - this.mHeight/2;
    } else if(position == 4) {
      xf = this.mWidth - width/2 - this.mWidth/2;
      yf = this.mHeight - height/2 - this.mHeight/2;
    }
    CourseLogger.debugTagged("Pixel", "190419px-PixelationFragment-onClick--createMark->" + createMark + "-xf->" + xf + "-yf->" + yf);
    // In create mode the sticker is built and registered before the subtitle view is moved and the
    // confirm callback runs.
    if(createMark) {
      applyPixelation(previewWidth, previewHeight, xf, yf, position);
      subtitleView.updatePixelationPos(xf, yf, position, null, null);
      mRunable.run();
      if (!markDelayed) {
        // Queued 10 ms later on the main handler; cancel removes it if it has not yet run.
        mHandler.postDelayed(new PixelationApplyRunnable(this, xf, yf, position), 10);
      }
    } else {
      subtitleView.updatePixelationPos(xf, yf, position, null, null);
      mRunable.run();
    }
  }

  private void clearSelection() {
    tvLeft.setSelected(false);
    tvRight.setSelected(false);
    leftDownText.setSelected(false);
    rightDownText.setSelected(false);
    // Resets the finger-scale flag each time the selection changes.
    AudioEditFlags.getInstance().dispatchMaterialFingerScale(false);
  }

  @Override
  public void onDestroy() {
    instance = null;
    super.onDestroy();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The usage event is sent only when statistics are enabled.
    if (!MediaApplication.isStatisticsDisabled()) {
      EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_pixelation_click");
    }
    this.hasViewCreated = false;
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.rlPixelation).setOnClickListener(new PixelationNoopClick(this));
    view.findViewById(R.id.pixeldialog).setOnClickListener(new PixelationSecondNoopClick(this));
    tvLeft = view.findViewById(R.id.tv_pixelation_pos_left);
    tvRight = view.findViewById(R.id.tv_pixelation_pos_right);
    leftDownText = view.findViewById(R.id.tv_pixelation_pos_left_down);
    rightDownText = view.findViewById(R.id.tv_pixelation_pos_right_down);
    tvLeft.setOnClickListener(this);
    tvRight.setOnClickListener(this);
    leftDownText.setOnClickListener(this);
    rightDownText.setOnClickListener(this);
    titleBar = new EditTitleBarHolder(view);
    titleBar.setTitle(ResourceUtil.getStringResource(R.string.mosaic));
    titleBar.getCancelView().setOnClickListener(new PixelationCancelClick(this));
    titleBar.getConfirmView().setOnClickListener(new PixelationConfirmClick(this));
    if(mRunable != null && sticker != null && createMark) {
      applySticker(false);
    }
  }

  @Override
  public boolean OnKeyDown(int keyCode, KeyEvent event) {
    // Key down is consumed so only key up acts, which cancels the panel.
    return true;
  }

  @Override
  public boolean OnKeyUp(int keyCode, KeyEvent event) {
    cancel(false);
    return true;
  }

  final void cancel(boolean removeMark) {
    CourseLogger.info("wjw02", "PixelationFragment-cancel-01-removeMark->" + removeMark);
    // Only an existing-sticker session (subtitleRect set) runs the confirm callback here, and only
    // when not closing through the subtitle view.
    if (removeMark == false && subtitleRect != null) {
      mRunable.run();
    }
    // The close hook is detached first so the subtitle view cannot start this cancel again.
    subtitleView.setClosePixelationBack(null);

    // Drops the delayed apply runnable and any other queued work before hiding.
    mHandler.removeCallbacksAndMessages(null);
    this.dismiss();
    {
      // In create mode the confirm callback runs if stickerEdited is set; otherwise cancelCallback
      // runs, but only when a sticker exists.
      if (createMark) {
        if(stickerEdited) {
          if(mRunable != null) {
            mRunable.run();
          }
        } else if(sticker != null) {
          if(cancelCallback != null) {
            cancelCallback.run();
          }
        }
      }
    }
    CourseLogger.info("wjw02", "PixelationFragment-cancel-99->");
  }

  private void applyPixelation(int width, int height, float xf, float yf, int position) {
    // Computes the clip's start on the timeline, creates the sticker if absent, sizes it, places
    // it at the chosen corner and registers it if new.
    List<MediaData> mediaDataList = EditorController.getInstance().getClipList();
    long clipBegin = 0;
    // Sums the endTime of earlier clips. Example: clips with endTime 5000 and 4000 and clipIndex 2
    // give clipBegin 9000.
    for(int i = 0; i < clipIndex; i++) {
      clipBegin += mediaDataList.get(i).endTime;
    }
    long clipEnd = 0;
    if(clipIndex >= 0 && clipIndex < mediaDataList.size()) {
      clipEnd = 0 + mediaDataList.get(clipIndex).endTime;
    }
    boolean created = false;
    if(sticker == null) {
      created = true;
      sticker = new PIPVideoSticker();
    }
    PIPVideoSticker videoSticker = (PIPVideoSticker) sticker;
    videoSticker.setType(PIPVideoSticker.class.getName());
    if (created) {
      // A new sticker spans from startTime to 3000 later.
      videoSticker.setRange(startTime, startTime + 3000L);
      // With clipBegin 9000, startTime 10000 gives 1000, and startTime 8000 is clamped to 0.
      long dis = startTime - clipBegin;
      if(dis < 0) {
        dis = 0;
      }
      videoSticker.setPixelBeginDis(dis);
    }
    videoSticker.setWidth(width);
    videoSticker.setHeight(height);
    videoSticker.setPixelation(true);
    float x = 0;
    float y = 0;
    // Either size at or below zero drops both to 0, so the region collapses to the view center.
    int w = width > 0 && height > 0 ? width : 0;
    int h = width > 0 && height > 0 ? height : 0;
    // position: 1 left, 2 right, 3 left-down, 4 right-down
    if(position == 1) {
      x = w/2 - this.mWidth/2;
      y = h/2 - this.mHeight/2;
    } else if(position == 2) {
      x = this.mWidth - w/2 - this.mWidth/2;
      y = h/2 - this.mHeight/2;
    } else if(position == 3) {
      x = w/2 - this.mWidth/2;
      y = this.mHeight - h/2 - this.mHeight/2;
    } else if(position == 4) {
      x = this.mWidth - w/2 - this.mWidth/2;
      y = this.mHeight - h/2 - this.mHeight/2;
    }
    videoSticker.setTranslateX(x);
    videoSticker.setTranslateY(y);
    CourseLogger.info("wjw02", "190419px-PixelationFragment-preview-width->" + width + "-height->" + height + "-xf->" + xf + "-yf->" + yf);
    applySticker(created);
  }

  /**
   * Only newly created stickers are added to the sticker controller and to the clip at clipIndex;
   * an existing one is left alone.
   */
  private void applySticker(boolean created) {
    if(created) {
      StickerController.getInstance().addSticker(sticker, false);
      MaterialManager.getInstance().addPipStickerAt(clipIndex, (PIPVideoSticker) sticker, false, false);
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    CourseLogger.info("wjw02", "PixelationFragment-show-01->");
    // Saved so dismiss can reuse it. The first show adds the fragment to containerId, and later
    // calls only show it again after dismiss hid it.
    fragmentManager = manager;
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
    if (this.isAdded()) {
      transaction.show(this);
    } else {
      transaction.add(containerId, this);
    }
    transaction.commitAllowingStateLoss();
  }
}
