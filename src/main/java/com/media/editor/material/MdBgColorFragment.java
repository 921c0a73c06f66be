/*
 * Lets the user pick a background color for one media item from a horizontal color list. The host
 * gets the shared instance from getInstance, passes the media and frame strip through
 * setMediaData, and shows it. onViewCreated then pauses undo tracking, begins an edit, loads the
 * colors, marks the one matching the current color and scrolls to it. Tapping a color writes it
 * into the media at once and redraws the frame strip; confirm commits only a changed color, while
 * cancel or a key release restores and persists the original. onDestroy ends the edit, resumes
 * undo tracking and clears the shared instance.
 */
package com.media.editor.material;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.audio.TrackBgColorNewFragment;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;

import java.util.ArrayList;
import java.util.List;

public class MdBgColorFragment extends BaseEditFragment {
    public static final String ARG_TYPE = "data";
    public static final String TAG = "MdBgColorFragment";
    /**
     * Shared instance handed out by getInstance and cleared in onDestroy.
     */
    public static MdBgColorFragment instance;
    RecyclerView currentRecycler;
    MediaData mMediaData;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout titleLayout;
    private Fragment_FrameSlide frameSlideFragment;
    private RecyclerView colorRecyclerView;
    ColorAdapter colorAdapter;
    List<WordartBean.ColorBean> colorList = new ArrayList<>();
    /**
     * Last color tapped, null until then; compared with originalBgColor on confirm.
     */
    String selectedBgColor;
    private String originalBgColor;
    private RecyclerView.Adapter currentAdapter;
    private int itemWidth;
    private int itemWidthSpacing;
    private int editMode;


    /**
     * Only the call that creates the instance leaves first true. Any later call before onDestroy
     * sets it false, and the title bar's cancel and confirm then ignore clicks.
     */
    public static MdBgColorFragment getInstance() {
        // 检查instance类成员变量，是否为null，如果为null，重新创建实例对象并返回
        // 否则直接返回已有的实例
        if (instance == null) {
            instance = new MdBgColorFragment();
            instance.first = true;
        } else {
            instance.first = false;
        }
        return instance;
    }

    final void clearColorSelection() {
        if(colorList!=null){
            for (WordartBean.ColorBean colorBean : colorList) {
                colorBean.setSelected(false);
            }
        }
        
    }

    /**
     * Puts the color captured at view creation back into the media, persists it, drops pending
     * handler work and dismisses.
     */
    final void cancel(boolean removeMark) {
        CourseLogger.info("dbg02","EditVideoScaleFragment-cancel-01-removeMark->" + removeMark);
        mMediaData.bgColor = originalBgColor;
        editor_context.getInstance().persistMedia(mMediaData);
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
        CourseLogger.info("dbg02","EditVideoScaleFragment-cancel-99->");
    }

    private void init() {
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        colorRecyclerView.setLayoutManager(linearLayoutManager);

        colorAdapter = new ColorAdapter(colorList);
        colorRecyclerView.setAdapter(colorAdapter);

        colorAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final RecyclerView.Adapter parent, final View view, final int position) {
            	// Each item is disabled for 500 ms after a tap, so rapid repeats on it are
            	// ignored.
            	view.setClickable(false);
            	view.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setClickable(true);
					}
				}, 500);
                // A position past the list end skips the selection but still scrolls.
                if (colorList.size() > position) {
                    clearColorSelection();
                    colorList.get(position).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    //处理点击事件。
                    WordartBean.ColorBean colorBean = colorList.get(position);

                    // 检查颜色数据完整性
                    if (colorBean.getPrimaryColor() == null) {
                        return;
                    }

                    selectedBgColor = colorBean.getPrimaryColor();
                    // Applied live so the frame strip shows it; it is committed only by
                    // applyColorIfChanged.
                    mMediaData.bgColor = colorBean.getPrimaryColor();
                    if (frameSlideFragment != null) {
                        frameSlideFragment.invalidateAllViews();
                    }
                }
                moveToPositionNext(position, false);
            }
        });
    }

    /**
     * Scrolls so the tapped item ends up near the center. An item at or before the first visible
     * one scrolls back by (width - itemWidth) / 2, e.g. (1000 - 80) / 2 = 460 px. A visible item
     * is centered exactly. A later one scrolls forward by the same amount and sets scrolling.
     * animate true jumps with scrollBy; false scrolls smoothly.
     */
    final void moveToPositionNext(int position, boolean animate) {
        int firstPosition = ((LinearLayoutManager) currentRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) currentRecycler.getLayoutManager()).findLastVisibleItemPosition();
        if (position <= firstPosition) {
            int distance = (currentRecycler.getWidth() - itemWidth) / 2;
            if (animate) {
                currentRecycler.scrollBy(-distance, 0);
            } else {
                currentRecycler.smoothScrollBy(-distance, 0);
            }
        } else if (position <= lastPosition) {
            int targetLeft = currentRecycler.getChildAt(position - firstPosition).getLeft();
            // Gap between the list center and the item center: width 1000, left 600 and itemWidth
            // 80 give 500 - 640 = -140, so scrolling by 140 brings the item center to 500.
            int distance = currentRecycler.getWidth() / 2 - (targetLeft + itemWidth / 2);
            if (animate) {
                currentRecycler.scrollBy(-distance, 0);
            } else {
                currentRecycler.smoothScrollBy(-distance, 0);
            }
        } else {
            int distance = (currentRecycler.getWidth() - itemWidth) / 2;
            if (animate) {
                currentRecycler.scrollBy(distance, 0);
            } else {
                scrolling = true;
                // A linear interpolator keeps the forward scroll at constant speed.
                currentRecycler.smoothScrollBy(distance, 0, new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        return input;
                    }
                });
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.md_bgcolor_fragment;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key press; the matching release is handled in OnKeyUp.
        return true;

    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Any key release, including back, cancels and restores the original color.
        cancel(false);
        return true;
    }

    public void setMediaData(MediaData mediaData, Fragment_FrameSlide frameSlideFragment) {
        this.mMediaData = mediaData;
        this.frameSlideFragment = frameSlideFragment;
    }

    /**
     * The color is already in the media from the tap, so this only resumes undo tracking and
     * commits the edit. Nothing happens when no color was tapped or the tapped one equals the
     * original.
     */
    public void applyColorIfChanged() {
        if (selectedBgColor != null && !selectedBgColor.equals(originalBgColor)) {
            EditorController.getInstance().monitorUndoRedo(true,true);
            editor_context.getInstance().commitEdit();
            frameSlideFragment.invalidateAllViews();
        }
    }

    @Override
    public int getContainerId() {
        // The container id is kept in editMode via setContainerId.
        return editMode;
    }

    @Override
    public void setContainerId(int editMode) {
        this.editMode = editMode;
    }

    boolean scrolling = false;

    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;

    /**
     * Jumps to the position at once, then refines the scroll on the next layout pass, when visible
     * positions are known. A listener still pending from an earlier call is removed first, so
     * repeated calls leave only one. With immediate false, scrolling is set true here and cleared
     * when layout finds the position at or after the first visible item; with immediate true it is
     * set only when the position is still before the first visible item.
     */
    public void moveToPosition(final int position, final boolean immediate) {
        if (!immediate) {
            scrolling = true;
        }
        currentRecycler.scrollToPosition(position);
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeGlobalLayoutListener(currentRecycler.getViewTreeObserver(), curOnGlobalLayoutListener);//注意事后解绑，不然就是重复点击重复添加了
            curOnGlobalLayoutListener = null;
        }

        curOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int firstPosition = ((LinearLayoutManager) currentRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                final int lastPosition = ((LinearLayoutManager) currentRecycler.getLayoutManager()).findLastVisibleItemPosition();
                Log.e("dbg", "mmm finalPosition01=" + position + "  immediate=" + immediate);
                if (position < firstPosition) {
                    Log.e("dbg", "mmm finalPosition1=" + position);
                    if (immediate) {
                        scrolling = true;
                    }
                    currentRecycler.smoothScrollToPosition(position);//往上滑

                } else if (position <= lastPosition) {
                    Log.e("dbg", "mmm finalPosition4=" + position);
                    if (!immediate) {
                        scrolling = false;
                    }
                    final int top = currentRecycler.getChildAt(position - firstPosition).getTop();
                    currentRecycler.smoothScrollBy(0, top);
                } else {
                    if (!immediate) {
                        scrolling = false;
                    }
                    Log.e("dbg", "mmm finalPosition3=" + position);
                    currentRecycler.smoothScrollToPosition(position);
                }

                // Runs once per call: the listener removes itself after handling the layout.
                ViewUtil.removeGlobalLayoutListener(currentRecycler.getViewTreeObserver(), this);
                curOnGlobalLayoutListener = null;
            }
        };
        currentRecycler.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }


    @Override
    public void onDestroy() {
        // Undoes the setup of onViewCreated on every destroy, whether the panel was confirmed or
        // cancelled, and clears instance so the next getInstance builds a new fragment with first
        // true.
        editor_context.getInstance().endEdit();
        PlayerLayoutControler.getInstance().setTimeVisible(true);
        EditorController.getInstance().monitorUndoRedo(true,true);
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Undo tracking is paused and an edit opened before anything else; onDestroy reverses
        // both.
        EditorController.getInstance().monitorUndoRedo(false,true);
        editor_context.getInstance().beginEdit();
        // Set before super.onViewCreated so the base class sees it during its setup.
        useDefaultSetup = false;
        super.onViewCreated(view, savedInstanceState);
        // An empty click listener makes the root clickable, so taps on blank areas don't reach
        // views behind the panel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        titleLayout = view.findViewById(R.id.rlTitle);
        PlayerLayoutControler.getInstance().setTimeVisible(false);
        EditTitleBarHolder titleBarHolder = new EditTitleBarHolder(titleLayout);

        titleBarHolder.getTitle().setText(getResources().getText(R.string.color));
        //点击取消
        titleBarHolder.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored on a reused instance; see getInstance.
                if (!first) {
                    return;
                }

                cancel(true);
            }
        });

        //点击确认
        titleBarHolder.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!first) {
                    return;
                }
                applyColorIfChanged();
                dismiss();
            }
        });
        colorRecyclerView = view.findViewById(R.id.rvColor);
        // Needs setMediaData first. This value is what cancel restores and what confirm compares
        // against.
        originalBgColor = mMediaData.bgColor;
        TrackBgColorNewFragment.loadColors(getResources(), colorList);
        init();
        currentRecycler = colorRecyclerView;
        currentAdapter = colorAdapter;
        // 28 dp is the item width used to center items in moveToPositionNext.
        itemWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 28.0F);
        itemWidthSpacing = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 31.0F);

        // A null original color throws here, and the catch then leaves nothing preselected and no
        // scroll.
        try {
            int finalPosition = -1;
            // Marks the first color whose primary value equals the original; if none matches,
            // nothing is selected.
            for (int i = 0; i < colorList.size(); i++) {
                if (originalBgColor.equals(colorList.get(i).getPrimaryColor())) {
                    colorList.get(i).setSelected(true);

                    finalPosition = i;
                    break;
                }
            }
            if (finalPosition != -1) {

                moveToPosition(finalPosition, false);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
