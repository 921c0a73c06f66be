/*
 * Shows a four-column grid where the user builds the ordered list of images and videos for a
 * template, edits a title, and reaches a picker fragment to add more items. setData must run
 * before the view is created, because onViewCreated reads the converter, limits and template data
 * it stores. mediaBeanList is the shared state: the adapter draws it, the drag callback reorders
 * it, the close button shrinks it, and OnAddResList appends to it or replaces one entry. Next
 * either runs a supplied OK runnable or records picture and video counts in CommonData, hands the
 * title and list to the converter, and removes the fragment.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.bean.CommonData;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.template.dragrecyclerview.SwipeRecyclerView;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements AddResListener so the picker fragment can deliver its picks to OnAddResList, and
 * routes key-up and back presses to dealBack(true).
 */
public class TemplateResShowFragmentRecycler extends Fragment implements AddResListener, KeyEventListener, BackPressHandler {

    public static final String TAG = "TemplateResShowFragmentRecycler";
    /**
     * Main-looper handler whose only use here is to clear
     * Fragment_Packaging_Template.needOkCallback 500 ms after the OK runnable runs.
     */
    private Handler      mHandler                  = new Handler(Looper.getMainLooper());
    private MainActivity mMainActivity;
    private TextView backText;
    private TextView nextText;
    EditText titleText;
    private TextView    videoMaxNumText;
    private TemplateData mTemplateData;
    private int         minVideoNum;
    /**
     * Upper bound on mediaBeanList. The adapter shows the add cell only while the list is below
     * it, and OnAddResList trims the list back down to it.
     */
    int         maxVideoNum;
    /**
     * Budget measured in width units by afterTextChanged, where a half-width character costs 1 and
     * a Chinese character costs 2. setData raises values of 0 or less to 1.
     */
    int         maxTitleNum;
    Context           mContext;
    Fragment_Packaging_Template mFrom;
    RecyclerAdapter resShowAdapter;
    ItemTouchHelper mItemTouchHelper;
    private String                              titleStr;
    /**
     * The order of this list is the order shown in the grid, the number on each cell, and the
     * order handed to the converter.
     */
    List<MediaBean> mediaBeanList = new ArrayList<>();  //添加的各个的大list
    private TemplateFileConverter templateFileConverter;
    private Runnable              mRunnableOK;
    /**
     * Static reference that each constructor call overwrites, so exit() closes the most recently
     * constructed instance.
     */
    private static TemplateResShowFragmentRecycler selfInstance_here;

    private SwipeRecyclerView  mRecyclerView;
    /**
     * Chosen by setData. It decides whether dealNextImpl calls updateSelResListFromCache or
     * setSelResList on the converter.
     */
    private boolean isFromCache = false;

    public TemplateResShowFragmentRecycler() {
        TemplateResShowFragmentRecycler.selfInstance_here = this;
    }

    public void dealAddRes() {
        dealAddRes(null, null);
    }

    /**
     * Opens the picker with room for the remaining capacity, or for exactly one item while a
     * replace position is pending. For example, with max 10 and 7 items, up to 3 can be picked.
     * With min 9, mini becomes 9 - 7 = 2. With min 5 it would be -2, so it is clamped to 1.
     * Nothing opens when the list is already full.
     */
    public void dealAddRes(Runnable okRun, Runnable cancelRun) {
        ViewUtil.hideSoftInput(titleText);
        int num = maxVideoNum - mediaBeanList.size();  //这样就是剩余的数量

        if (waitReplacePosition >= 0) {
            num = 1;
        }

        if (num < 1) {
            return;
        }

        // Clears the picker's static selection state and the scan cache so the picker starts with
        // nothing pre-selected.
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();

        int mini = minVideoNum - mediaBeanList.size();
        if (mini < 1) {
            mini = 1;
        }
        // Passes mini as the lower bound and num as the upper bound on how many items the picker
        // may return, along with the template's sub-type (0 when there is no template data).
        Fragment_Select fragmentselect = Fragment_Select.newInstance(true, 1, mini, num, false);
        fragmentselect.setTemplateType(mTemplateData == null ? 0 : mTemplateData.templatetype); // 设置小类

        // The picker's result comes back through OnAddResList on this instance.
        fragmentselect.setAddResListener(TemplateResShowFragmentRecycler.this);

        FragmentNavigator.add(fragmentselect, 0, 0, 0, 0);
    }

    /**
     * 回退箭头
     */
    public void dealBack(boolean sendCancel) {
        // Only callers passing true log the save-draft event. exit() passes false, so closing from
        // outside is not counted.
        if (sendCancel) {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(),
                                     "qhme_vlog_edit_save_draft");
            }
        }

        // Removes the fragment through the navigator, then hides the keyboard that may still be
        // attached to the title field.
        FragmentNavigator.remove(this);
        ViewUtil.hideSoftInput(titleText);
    }


    /**
     * 下一步
     */
    final void dealNext() {
        // Shows the loading indicator first. dealNextImpl dismisses it when the minimum-count
        // check fails.
        EditorHelper.getInstance().showLoading(getActivity());
        CommonData.templateHaveWaterMark = editor_context.getInstance().hasWaterMark();

        // Tells the parent packaging fragment not to clear its state when this fragment goes away.
        if (mFrom != null) {
            mFrom.needClear = false;
        }

        // A non-null OK runnable replaces dealNextImpl completely. The static callback flag is
        // then reset half a second later on the main thread.
        if (mRunnableOK != null) { // 不为null
            mRunnableOK.run();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment_Packaging_Template.needOkCallback = false;
                }
            }, 500);

        } else {
            dealNextImpl();
        }
    }


    final void dealNextImpl() {
        ViewUtil.hideSoftInput(titleText);

        //如果列表里面的数量没达到最少要求 提示后返回
        if (mediaBeanList.size() < minVideoNum) {
            //提示 您需要使用至少 个图片/视频 模板才能更好的展示效果
            ToastUtil.show(
                ResourceUtil.getString(R.string.for_better_effect_please_select) + minVideoNum + ResourceUtil.getString(
                    R.string.for_better_effect_please_select_end));
            EditorHelper.getInstance().dismissLoading();
            return;
        }

        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(),
                                 "qhme_vlog_edit_next");
        }
        try {
            // Logs a title-change event only when the original subtitle was non-empty and differs
            // from the current text. Any exception here is ignored so that Next still proceeds.
            if (!TextUtils.isEmpty(titleStr) && !titleStr.equals(titleText.getText().toString())) {
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(),
                                         "qhme_vlog_preview_change_title");
                }
            }
        } catch (Exception e) {
        }

        //把模板里面的图片和视频以及数量记录下
        if (mediaBeanList != null) {
            // Counters are reset before recounting so repeated presses do not accumulate. Files
            // whose type is neither "pic" nor "video" add to neither count.
            CommonData.templatePicNum = 0;
            CommonData.templateVideoNum = 0;
            for (int i = 0; i < mediaBeanList.size(); i++) {
                String fileTarget = FileUtil.getFileType(mediaBeanList.get(i).path);

                if ("pic".equals(fileTarget)) {
                    CommonData.templatePicNum += 1;

                } else if ("video".equals(fileTarget)) {
                    CommonData.templateVideoNum += 1;
                }
            }
        }

        //模板数据不为空
        if (mTemplateData != null) {
            // The template id is stored as a string by concatenating it with an empty string.
            CommonData.templateId = mTemplateData.getId() + "";
        }

        String title = titleText.getText().toString();

        CourseLogger.i("wjw02",
                       "TemplateResShowFragment__b-dealNext-titleStr->" + title);
        // The title is set on the converter before the list, and the list goes through the cache
        // or fresh path depending on isFromCache.
        templateFileConverter.setFirstSubtitle(title);

        if (isFromCache) {
            templateFileConverter.updateSelResListFromCache(mediaBeanList, getActivity());
        } else {
            templateFileConverter.setSelResList(mediaBeanList, getActivity());
        }

        // Closes the fragment with sendCancel true, so the save-draft event is also logged after a
        // successful Next.
        dealBack(true);
    }

    public static void exit() {
        if (TemplateResShowFragmentRecycler.selfInstance_here != null) {
            TemplateResShowFragmentRecycler.selfInstance_here.dealBack(false);
        }
    }

    /**
     * Builds a solid rounded rectangle with the same radius r for all eight corner-radius values
     * (an x and y radius per corner) and no inner hole. It backs the title field and the Next
     * button.
     */
    private Drawable getCornerDrawable(int solidColor, int r) {
        float[]          rudis  = new float[] { r, r, r, r, r, r, r, r };
        RoundRectShape   rr     = new RoundRectShape(rudis, null, null);
        ShapeDrawable    sd     = new ShapeDrawable(rr);
        Paint            paint  = sd.getPaint();
        paint.setColor(solidColor);

        return sd;
    }

    //标题只保留字母数字、汉字和空格
    class MyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CourseLogger.i("wjw02",
                           "TemplateResShowFragmentRecycler-MyInputFilter-source-01->" + source);
            String curSourceStr = source.toString();

            try {
                // Empty sources, such as deletions, skip the loop and fall through to return the
                // source unchanged.
                if ((curSourceStr != null) && (!curSourceStr.equals(""))) {
                    StringBuilder curStrSB = new StringBuilder();

                    for (int i = 0; i < source.length(); i++) {
                        String curStr = source.charAt(i) + "";

                        CourseLogger.i("wjw02",
                                       "TemplateResShowFragmentRecycler-MyInputFilter-curStr->" + curStr);

                        if (ViewUtil.isLetterOrDigit(curStr)) {
                            CourseLogger.i("wjw02",
                                           "TemplateResShowFragmentRecycler-MyInputFilter-AZaz09->");
                            curStrSB.append(curStr);
                        } else if (ViewUtil.isChinese(source.charAt(i))) { //汉字
                            CourseLogger.i("wjw02",
                                           "TemplateResShowFragmentRecycler-MyInputFilter-chinese->");
                            curStrSB.append(curStr);
                        } else if (curStr.equals(" ")) { //空格
                            CourseLogger.i("wjw02",
                                           "TemplateResShowFragmentRecycler-MyInputFilter-blank->");
                            curStrSB.append(curStr);
                        } else {
                            CourseLogger.i("wjw02",
                                           "TemplateResShowFragmentRecycler-MyInputFilter-no->");
                        }
                    }

                    return curStrSB.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return source;
        }
    }

    /**
     * -1 means results are appended. A value from 0 up to the list size means the next result
     * replaces that entry. OnAddResList resets it to -1 after every result.
     */
    int     waitReplacePosition = -1;
    @Override
    public void OnAddResList(List<MediaBean> medias, ArrayList<MediaResFragment.ResourceItem> items) {
        if (medias != null) {
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("num", "" + medias.size());
        }

        first = false;
        CourseLogger.i("wjw02",
                       "TemplateResShowFragment__b-OnAddResList-01->");

        // In replace mode only the first returned item is used, and allItems is left as it is.
        if ((waitReplacePosition >= 0) && (waitReplacePosition < mediaBeanList.size())) {
            //这里每次应该只有一个的
            mediaBeanList.set(waitReplacePosition, medias.get(0));
        } else {
            // Append mode adds to both lists and then trims each from the tail. For example, with
            // max 6, 4 items and 3 picks, the list grows to 7 and the last pick is dropped.
            mediaBeanList.addAll(medias);
            allItems.addAll(items); // 添加 ResourceItem

            //把多余的删除掉
            while (mediaBeanList.size() > maxVideoNum) {
                mediaBeanList.remove(mediaBeanList.size() - 1);
            }

            while (allItems.size() > maxVideoNum) {
                allItems.remove(allItems.size() - 1);
            }
        }

        if (resShowAdapter != null) {
            resShowAdapter.notifyDataSetChanged();
        }

        // Resetting here makes the next picker result append unless a replace position is set
        // again.
        waitReplacePosition = -1;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        CourseLogger.i("wjw02", "VerticalVpCommentFragment-OnKeyUp-01->");

        // Any key-up, whatever its key code, closes the fragment and logs the draft event. It
        // still returns false.
        dealBack(true);
        return false;
    }

    @Override
    public boolean onBackPressed() {
        CourseLogger.i("wjw02", "VerticalVpCommentFragment-onBackPressed-01->");

        dealBack(true);
        // Returns true so the back press counts as handled here.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_res_show_recycler, container, false);
    }

    /**
     * Must be called before the view is created, since onViewCreated and the adapter read these
     * fields. A non-null okRun changes both dealNext and onDestroy.
     */
    public void setData(MainActivity activity, TemplateData templateData, TemplateFileConverter converter, int minNum, int maxNum, int maxTitleNum, boolean isFromCache, Runnable okRun) {
        mMainActivity = activity;
        mContext = mMainActivity;
        mTemplateData = templateData;
        templateFileConverter = converter;
        minVideoNum = minNum;
        maxVideoNum = maxNum;
        this.maxTitleNum = maxTitleNum;
        if (this.maxTitleNum <= 0) {
            this.maxTitleNum = 1;
        }
        this.isFromCache = isFromCache;
        mRunnableOK = okRun;
    }

    private void initRecyclerView() {
        // Four columns, matching the cell width that MViewHolder computes for four items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        resShowAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(resShowAdapter);

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            //拖拽由长按监听手动开始
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning false leaves drag start to mOnLongClickListener, which calls startDrag
                // itself.
                return false;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // After a drag ends, the highlight is removed and drag_mark is cleared, which
                // shows the add cell again. A full refresh then rebinds every cell so the position
                // numbers match the new order.
                super.clearView(recyclerView, viewHolder);
                //当取消拖拽后，将背景色恢复为透明色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

                //更新adapter
                resShowAdapter.setDrag_mark(false);
                resShowAdapter.notifyDataSetChanged();
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid allows drag in all four directions. Swipe flags are 0, so onSwiped is
                // never reached through a swipe.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    //设置上下左右拖拽
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    //设置上下拖拽
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    //设置拖拽
                    return makeMovementFlags(dragFlags, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Dropping onto the add cell (to >= list size) is refused. Adjacent swaps shift
                // the items in between, so moving from 0 to 2 turns [A,B,C] into [B,C,A].
                int from = viewHolder.getAdapterPosition();
                int to   = target.getAdapterPosition();

                if (to >= mediaBeanList.size()) {
                    return false;
                }

                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mediaBeanList, i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mediaBeanList, i, i - 1);
                    }
                }

                // notifyItemMoved animates without rebinding, so holder positions and number
                // labels stay stale until clearView refreshes them.
                resShowAdapter.notifyItemMoved(from, to);
                return true;
            }

            //回调侧滑删除
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            //设置拖动时，改变拖动item的背景颜色
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the dragged cell in light grey for any non-idle state. clearView sets
                // it back to transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }
        };
        mItemTouchHelper = new ItemTouchHelper(callback);

        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    } // end of method initRecyclerView

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Top padding equal to the status bar height keeps the header below the status bar.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(view.getContext()), 0, 0);
        mContext = view.getContext();
        // Tapping empty background hides the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.hideSoftInput(titleText);
            }
        });

        backText = (TextView)view.findViewById(R.id.back);
        nextText = (TextView)view.findViewById(R.id.next);
        titleText = (EditText)view.findViewById(R.id.title);
        videoMaxNumText = (TextView)view.findViewById(R.id.num_max);
        mRecyclerView = (SwipeRecyclerView)view.findViewById(R.id.grid_view);

        if (mTemplateData != null) {
            // This detail note is overwritten further down by the max-count text on
            // videoMaxNumText.
            videoMaxNumText.setText(mTemplateData.getDetailnote());
        }


        titleText.setText(templateFileConverter.getFirstSubtitle());
        // The initial subtitle is kept in titleStr so dealNextImpl can tell whether the user
        // changed it.
        titleStr = templateFileConverter.getFirstSubtitle();

        //输入框和 确定的背景样式
        titleText.setBackground(getCornerDrawable(0xff262629, ViewUtil.dip2px(getContext(), 4.0f)));
        backText.setFilters(new InputFilter[] {
                                new InputFilter.LengthFilter(8) {
                                    @Override
                                    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                                        CharSequence ret = "";

                                        // keep is the room left after the replaced range is
                                        // removed. For example, with max 8, a 6-character
                                        // destination and nothing replaced, keep is 2, so
                                        // inserting "abcd" yields "ab".
                                        int keep = getMax() - (dest.length() - (dend - dstart));
                                        int len = src.length();

                                        //不超出范围，就直接返回
                                        if (keep <= 0) {
                                            ret = "";
                                        } else if (keep >= end - start) {
                                            ret = null; // keep original
                                        } else {
                                            keep += start;
                                            ret = null;

                                            // If the cut would end between a high and a low
                                            // surrogate, it backs off one char. If that leaves
                                            // nothing, the insertion is dropped entirely.
                                            if (Character.isHighSurrogate(src.charAt(keep - 1))) {
                                                --keep;

                                                if (keep == start) {
                                                    ret = "";
                                                }
                                            }

                                            if (ret == null) {
                                                ret = src.subSequence(start, keep);
                                            }
                                        }

                                        // Shows the 8-character toast whenever the returned text
                                        // is shorter than the whole source. A null return keeps
                                        // the source unchanged and shows no toast.
                                        if ((ret != null) && (len > ret.length())) {
                                            ToastUtil.show(ResourceUtil.getString(R.string.title_maxnum_8_char));
                                        }

                                        return ret;
                                    }
                                },
                            }
        );
        backText.setFilters(
            new InputFilter[] {
                new InputFilter.LengthFilter(8) {
                    @Override
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                        CharSequence ret = "";
                        // Same length logic as above. For example, with max 8, dest "abcdefg" and
                        // nothing replaced, keep is 1, so pasting "xyz" inserts just "x" and shows
                        // the toast.
                        int keep = getMax() - (dest.length() - (dend - dstart));
                        int len = src.length();

                        //不超出范围，就直接返回
                        if (keep <= 0) {
                            ret = "";
                        } else if (keep >= end - start) {
                            ret = null; // keep original
                        } else {
                            keep += start;
                            ret = null;

                            if (Character.isHighSurrogate(src.charAt(keep - 1))) {
                                --keep;

                                if (keep == start) {
                                    ret = "";
                                }
                            }

                            if (ret == null) {
                                ret = src.subSequence(start, keep);
                            }
                        }

                        if ((ret != null) && (len > ret.length())) {
                            ToastUtil.show(ResourceUtil.getString(R.string.title_maxnum_8_char));
                        }

                        return ret;
                    }
                },
            }
        );
        // The title field uses only the character filter. Its length is limited by the
        // width-weighted watcher below.
        titleText.setFilters(new InputFilter[] { new MyInputFilter(), });

        //设置标题
        titleText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sums widths left to right. At the first character where the total exceeds
                // maxTitleNum, it deletes back from one before the cursor to the selection end and
                // shows the limit as maxLen/2 Chinese characters. For example, with max 8,
                // "abcd中文" totals 4+2+2 = 8 and is kept, but one more 中 reaches 10 and is deleted.
                // Characters that are neither half-width nor Chinese cost 0.
                String view   = s.toString();
                int    len    = 0;
                int    maxLen = maxTitleNum;

                for (int j = 0; j < view.length(); j++) {
                    int selectionStart = titleText.getSelectionStart();
                    int selectionEnd = titleText.getSelectionEnd();
                    String tmp = view.charAt(j) + "";
                    if (ViewUtil.isHalfWidth(tmp)) {
                        len++;
                    } else if (ViewUtil.isChinese(view.charAt(j))) {
                        len += 2;
                    }

                    if (len > maxLen) {
                        selectionStart = selectionStart - 1;
                        if (selectionStart < 0) { // 不能小于0
                            selectionStart = 0;
                        }
                        // The delete edits the Editable and fires this watcher again, which
                        // rechecks the shortened text.
                        s.delete(selectionStart, selectionEnd);
                        ToastUtil.show(ResourceUtil.getString(R.string.max_input) + maxLen / 2 + ResourceUtil.getString(R.string.max_input_end));
                        break;
                    }
                }
            }
        });
        nextText.setBackground(getCornerDrawable(0xffff4140, ViewUtil.dip2px(getContext(), 2.0f)));

        // Replaces the template detail note set earlier with the maximum supported count.
        videoMaxNumText.setText(ResourceUtil.getString(R.string.film_max_support) + maxVideoNum + ResourceUtil.getString(R.string.film_max_support_end));

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealBack(true);
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealNext();
            }
        });

        // Runs last because the adapter's inflater and cell sizing read mContext, which was set
        // above.
        initRecyclerView();
    } //end of method onViewCreated

    //填充mediabean list 从cache （EditorController）里面
    public void fillMediaFromCache() {
        // Appends one MediaBean per editor clip, skipping preset clips that are not editable, and
        // keeps the original MediaData on each bean. It neither clears the list first nor trims it
        // to the maximum.
        List<MediaData> mediaDataList = EditorController.getInstance().getClipList();

        for (int i = 0; i < mediaDataList.size(); i++) {
            MediaData md = mediaDataList.get(i);

            if (md.bPresetRes && (!md.bPresetEditable)) {
                continue;
            }

            MediaBean bean = new MediaBean(md.type, md.path, md.thumbPath, md.duratioin, 0L, "");

            bean.mediaData = md;
            mediaBeanList.add(bean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without an OK runnable, destroying the fragment resets the player and clears the editor
        // context. With one, that state is left for the caller.
        if (mRunnableOK == null) {
            PlayerLayoutControler.getInstance().resetPlayer();
            editor_context.getInstance().clearAll();
        }
    }

    public void setFromParent(Fragment_Packaging_Template mFrom) {
        this.mFrom = mFrom;
    }
    /**
     * Parallel to mediaBeanList in the append and close paths. Removals check its size because it
     * can be shorter.
     */
    private ArrayList<MediaResFragment.ResourceItem> allItems  = new ArrayList<MediaResFragment.ResourceItem>();
    private boolean                     first     = false;

    /**
     * Positions 0 to size-1 show media, followed by one add cell while the list is below
     * maxVideoNum.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MViewHolder> {
        /**
         * The last view bound as the add cell. The long-press and drag-mark code hide and show it
         * directly.
         */
        View                        addView;

        /**
         * While true, binding does not force the cell container visible, so an add cell hidden for
         * a drag stays hidden.
         */
        private boolean             drag_mark = false; //默认情况下不是拖拽的item

        private LayoutInflater mLiLayoutInflater;

        public RecyclerAdapter() {
            mLiLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MViewHolder(mLiLayoutInflater.inflate(R.layout.fragment_template_res_show_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MViewHolder holder, int position) {
            // The position stored here is what the click listeners read through the view tags, so
            // it is only as fresh as the last bind.
            holder.position = position; // 设置当前位置
            MediaBean mediaBean = null;
            int num = mediaBeanList.size();

            if (position < num) {
                mediaBean = mediaBeanList.get(position);
            }

            // Each clickable view's tag points back to the holder, so listeners can reach it
            // through the clicked view's parent tag.
            holder.add_layout.setTag(holder);
            holder.closeImage.setTag(holder);
            holder.show_layout.setTag(holder);
            ((ViewGroup)(holder.preImage.getParent())).setTag(holder);

            //拖动结束后，会强制刷新一次，然后显示
            if (!drag_mark) {
                holder.out_layout.setVisibility(View.VISIBLE);
            }

            if (mediaBean == null) { //这个是添加的图标
                // The add cell shows the current count against the maximum, for example "3/9" with
                // 3 items and max 9.
                addView = holder.out_layout;
                holder.out_layout.setVisibility(View.VISIBLE);
                holder.addNumText.setText(num + "/" + maxVideoNum);
                holder.add_layout.setVisibility(View.VISIBLE);
                holder.show_layout.setVisibility(View.GONE);
            } else {
                holder.add_layout.setVisibility(View.GONE);
                holder.show_layout.setVisibility(View.VISIBLE);

                String url = mediaBean.path;

                //显示图片
                ImageLoader.load(mContext, url, holder.preImage);
                holder.numText.setText("" + (position + 1));

                // Type 1 hides the small video badge. Every other type shows it.
                if (mediaBean.type == 1) {
                    holder.videoPicImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.videoPicImage.setVisibility(View.VISIBLE);
                }

                // Listeners are set again on bind, besides the ones set when the holder is
                // created.
                holder.closeImage.setOnClickListener(closeOnClickListener);
                holder.add_layout.setOnClickListener(addOnClickListener);
            }// end of else
        }

        private View.OnClickListener closeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the holder through the parent view's tag and removes that index from
                // mediaBeanList, and from allItems when it is long enough. A full refresh then
                // renumbers the cells. Exceptions are printed and ignored.
                try {
                    int pos = ((MViewHolder)(((View)v.getParent()).getTag())).position;

                    mediaBeanList.remove(pos);
                    if (pos < allItems.size()) {
                        allItems.remove(pos);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Sets the drag mark, hides the add cell when the grid is not full, starts the
                // drag by hand, and vibrates for 70 ms. Returning true stops a normal click from
                // also firing.
                MViewHolder viewHolder = ((MViewHolder)(((ViewGroup)v.getParent()).getTag()));
                resShowAdapter.setDrag_mark(true); //长按时立即更新拖拽标识位
                if (mediaBeanList.size() < maxVideoNum) {
                    if (addView != null) {
                        addView.setVisibility(View.INVISIBLE);
                    }
                }

                resShowAdapter.notifyItemChanged(mediaBeanList.size() + 1);

                mItemTouchHelper.startDrag(viewHolder);
                //获取系统震动服务
                Vibrator vib = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);
                return true;
            }
        };

        private View.OnClickListener sigleOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the tapped item's position and builds a list of option labels.
                    // Exceptions are swallowed.
                    final int pos = ((MViewHolder)(((View)v.getParent()).getTag())).position;
                    MediaBean mb = mediaBeanList.get(pos);
                    List<String> sl = new ArrayList<String>();

                    sl.add(ResourceUtil.getString(R.string.select_monochrome));
                    sl.add(ResourceUtil.getString(R.string.select_cutting));
                    sl.add(ResourceUtil.getString(R.string.select_clockwise_90));
                    sl.add(ResourceUtil.getString(R.string.select_counterclockwise_90));
                    sl.add(ResourceUtil.getString(R.string.reselect));
                    sl.add(ResourceUtil.getString(R.string.empty_str));
                } catch (Exception e) {
                }
            }
        };

        View.OnClickListener addOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the add cell opens the picker in append mode, with no callbacks.
                dealAddRes();
            }
        };

        @Override
        public int getItemCount() {
            int num = mediaBeanList.size();

            if (num <= 0) { //小于1 则默认返回1 则只显示空的添加图标
                return 1;
            } else if (num < maxVideoNum) {
                return num + 1; //未满时多一个添加按钮
            } else {
                return mediaBeanList.size();
            }
        }

        /**
         * Clearing the mark shows the add cell at once, before the refresh that follows.
         */
        public void setDrag_mark(boolean drag_mark_) {
            CourseLogger.i("wjw02",
                           "TemplateResShowFragmentRecycler-setDrag_mark-drag_mark_->" + drag_mark_);
            drag_mark = drag_mark_;

            if (!drag_mark) {
                if (addView != null) {
                    addView.setVisibility(View.VISIBLE);
                }
            }
        }

        public class MViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout out_layout;
            RelativeLayout add_layout;
            RelativeLayout show_layout;
            ImageView      addImage;
            TextView       addNumText;
            ImageView      closeImage;
            ImageView      preImage;
            TextView       numText;
            ImageView      videoPicImage;
            public int     position;

            public MViewHolder(View itemView) {
                super(itemView);

                // Cell width is (screen − 2·14dp − 3·4dp) / 4. With a 1080 px screen at 3×
                // density, that is (1080 − 84 − 36) / 4 = 240.
                int displayWidth = ScreenUtil.getScreenWidth(mContext);
                int w = 0;
                int h = 0;
                int space = ViewUtil.dip2px(mContext, 4);
                int margin = ViewUtil.dip2px(mContext, 14);
                w = (displayWidth - margin * 2 - space * 3) / 4;    // 4 item per line, 间隔3个space宽度
                h = w + space;

                out_layout = (RelativeLayout)itemView;
                ViewGroup.LayoutParams lp = out_layout.getLayoutParams();

                // The height of width plus spacing applies only when the inflated view has no
                // layout params. Otherwise width and height are both w, and the 4dp bottom padding
                // forms the row gap.
                if (null == lp) {
                    AbsListView.LayoutParams tempLayoutParams = new AbsListView.LayoutParams(w, h);

                    lp = tempLayoutParams;
                } else {
                    lp.width = w;
                    lp.height = w;
                }
                out_layout.setLayoutParams(lp);
                out_layout.setPadding(0, 0, 0, space);

                add_layout = itemView.findViewById(R.id.add_layout);
                addImage = itemView.findViewById(R.id.add);
                addNumText = itemView.findViewById(R.id.add_num);
                show_layout = itemView.findViewById(R.id.show_layout);
                show_layout = itemView.findViewById(R.id.show_layout);
                preImage = itemView.findViewById(R.id.preImage);
                closeImage = itemView.findViewById(R.id.close);
                numText = itemView.findViewById(R.id.num);// 左下角文字num
                videoPicImage = itemView.findViewById(R.id.video_pic);

                // A vertical gradient from transparent to opaque black is set behind the bg_shadow
                // view.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0xff000000 });

                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                itemView.findViewById(R.id.bg_shadow).setBackground(drawable);

                // Add, close, tap and long-press listeners are attached once per holder, and close
                // and add are set again on bind.
                add_layout.setOnClickListener(addOnClickListener);
                closeImage.setOnClickListener(closeOnClickListener);
                preImage.setOnClickListener(sigleOnClickListener);
                preImage.setOnLongClickListener(mOnLongClickListener);
            }
        }
    }
}
