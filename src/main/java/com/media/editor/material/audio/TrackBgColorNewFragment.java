/*
 * Lets the user pick a background color for the edited video from a horizontal list, and can put
 * that color back if the user cancels. loadColors reads color strings from a plist asset into
 * colorBeans. onViewCreated records the editor's current color as initialColor, marks the matching
 * bean as selected and scrolls the list so that bean is centered. cancel writes initialColor back
 * to editor_context when selectedColor differs from it, and confirm runs the stored callback and
 * reports whether the color changed. A single shared instance is handed out by getInstance and
 * cleared in onDestroy, and the helper listener classes all receive this fragment.
 */
package com.media.editor.material.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TrackBgColorNewFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared instance: getInstance creates it when it is null, and onDestroy sets it back to null.
     */
    public static TrackBgColorNewFragment instance;
    public static List<VideoListRecommend> recommendList;
    /**
     * Name of the asset file that loadColors opens through the AssetManager.
     */
    private static String bgPlistName = "qhme_effect_video_background.plist";
    private static String bgLabel;
    public boolean viewCreated = false;
    public boolean first = false;
    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;
    RecyclerView trackRecycler;
    Fragment_Edit editFragment;
    EditVideoScaleFragment scaleFragment;
    String initialColor; //MLT中某个元素的初始值
    /**
     * Stays null until a selection is made. While it is null, isChange returns false and cancel
     * leaves the editor alone.
     */
    String selectedColor;
    Runnable mRunable;
    ColorAdapter colorAdapter;
    private final boolean debug = false;
    private List<String> fontColors;
    private RecyclerView colorRecycler;
    private RecyclerView.Adapter trackAdapter;
    private EditTitleBarHolder titleBarHelper;
    /**
     * Pixel widths converted from 28dp and 31dp in onViewCreated. moveToPositionNext centers items
     * using itemWidth.
     */
    private int itemWidth, selectedItemWidth;
    private Runnable cancelRunnable;
    private BgDialog bgDialog;
    private boolean needsHint = false;
    /**
     * Handler bound to the main looper. cancel removes every pending callback and message on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    List<WordartBean.ColorBean> colorBeans = new ArrayList<>();
    List<String> colorStrings = new ArrayList<>();
    /**
     * Set to true by moveToPosition for non-immediate moves, and by moveToPositionNext before an
     * interpolated forward scroll.
     */
    boolean userScrolling = false;

    /**
     * Walks the plist as a stream of pull-parser events. A key whose text is
     * video_background_color turns collection on, and each later string element adds its text to
     * the list. A key whose text is video_background_image returns early. For example, the
     * elements key(video_background_color), string A, string B, key(video_background_image)
     * produce two beans, A then B. The finally block always rebuilds colorBeans from whatever was
     * collected, so the early return and a parse exception both still fill the caller's list. A
     * missing asset leaves it empty.
     */
    public static void loadColors(Resources res, List<WordartBean.ColorBean> colorBeans) {
        List<String> list = new ArrayList<>();
        InputStream in = null;

        try {
            in = res.getAssets().open(bgPlistName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();

            boolean inColorSection = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-START_DOCUMENT-parser.getName()->" + parser.getName());
                        break;
                    case XmlPullParser.START_TAG:

                        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-START_TAG-parser.getName()->" + parser.getName());
                        // An element with this tag name is only logged. Collection is driven by
                        // the text of key elements, not by tag names.
                        if (parser.getName().equals("video_background_color")) {
                            CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-START_TAG- parser.getAttributeCount()->" + parser.getAttributeCount());
                        } else if (parser.getName().equals("key")) {
                            // nextText reads the element's text and leaves the parser on the
                            // matching END_TAG. The next() call at the bottom of the loop then
                            // moves past it.
                            String key = parser.nextText();

                            if (key.equals("video_background_color")) {
                                inColorSection = true;
                            } else if (key.equals("video_background_image")) {
                                // A return inside try still runs the finally block, so the colors
                                // gathered so far are stored before the method exits.
                                return;
                            }

                        } else if (parser.getName().equals("string") && inColorSection) {
                            list.add(parser.nextText());

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-END_TAG-parser.getName()->" + parser.getName());
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-END_DOCUMENT-parser.getName()->" + parser.getName());
                        break;
                    default:
                        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-default-eventType->" + eventType + "-parser.getName()->" + parser.getName());
                        break;


                }
                // Each loop pass must advance the parser; otherwise eventType never changes and
                // the loop never ends.
                eventType = parser.next();//这个很重要
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // The caller's list is cleared first, so calling loadColors again replaces the
                // beans instead of adding duplicates.
                colorBeans.clear();
                for (int i = 0; i < list.size(); i++) {
                    WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
                    colorBean.setPrimaryColor(list.get(i));
                    colorBeans.add(colorBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (String mString : list) {
                CourseLogger.i("bgcolor02", "FragmentTrackBgColor-parse-mString->" + mString);
            }

        }
    }

    /**
     * scaleFragment must already be set through setup, or this call throws a NullPointerException.
     * Any exception thrown while showing the dialog is caught and printed.
     */
    final void checkHint() {
        needsHint = scaleFragment.needsBgHint();
        if (needsHint) {
            try {
                showHintDialog(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the playhead is at or before 1. It seeks to 26, then seeks again to whatever
     * getCurrentTime reports after that and refreshes. Later playhead times leave the player
     * untouched.
     */
    final void updateSeek() {
        CourseLogger.e("bgcolor02", "FragmentTrackBgColor-updateSeek-PlayerLayoutControler.getInstance().getCurrentTime()->" + PlayerLayoutControler.getInstance().getCurrentTime());
        if (PlayerLayoutControler.getInstance().getCurrentTime() <= 1L) {
            PlayerLayoutControler.getInstance().seekTo(26L);
            PlayerLayoutControler.getInstance().seekTo(PlayerLayoutControler.getInstance().getCurrentTime());
            PlayerLayoutControler.getInstance().refresh();
        }
    }

    private void updateToMlt() {
    }

    /**
     * Clears the selected flag on every bean. The adapter is not notified here.
     */
    final void clearSelection() {
        if (colorBeans != null) {
            for (WordartBean.ColorBean colorBean : colorBeans) {
                colorBean.setSelected(false);
            }
        }
    }

    /**
     * Does nothing while bgDialog is null.
     */
    final void dismissBgDialog() {
        if (bgDialog != null) {
            bgDialog.dismiss();
        }
    }

    /**
     * The first flag is true only on the call that creates the instance, and false on every later
     * call until onDestroy clears instance.
     */
    public static TrackBgColorNewFragment getInstance() {
        if (instance == null) {
            instance = new TrackBgColorNewFragment();
            instance.first = true;
        } else {
            instance.first = false;
        }
        return instance;
    }

    /**
     * The card is 312dp wide, shrunk when needed so that a 32dp margin fits on each side. For
     * example, a 1080px screen at density 3 gives 936 + 2*96 = 1128, which is more than 1080, so
     * the width becomes 1080 - 192 = 888px. The picture is as wide as the card, with height =
     * width * 0.5769231, which is 180dp at the full 312dp width.
     */
    private Dialog showHintDialog(Context context) {
        final View mDialog = LayoutInflater.from(context).inflate(R.layout.dialog_trackbg_select_hint, null);

        View contentView = mDialog.findViewById(R.id.contentParent);
        View img = mDialog.findViewById(R.id.hint_pic);

        int dstWidth = ViewUtil.dip2px(context, 312);
        ViewUtil.dip2px(context, 360);
        int margin = ViewUtil.dip2px(context, 32);
        int screenWidth = ScreenUtil.getScreenWidth(context);

        if (dstWidth + 2 * margin > screenWidth) { // 32为默认间距
            dstWidth = screenWidth - 2 * margin;
        }

        contentView.getLayoutParams().width = dstWidth;
        contentView.requestLayout();
        // The card has its own listener, so a tap on the card is handled there and not by the root
        // view's dismiss listener.
        contentView.setOnClickListener(new TrackBgColorNoopClick(this));

        img.getLayoutParams().width = dstWidth;
        img.getLayoutParams().height = (int) (dstWidth * 0.5769231f);
        img.requestLayout();
        contentView.setBackground(ViewUtil.getCornerDrawable(0xFFFFFFFF, ViewUtil.dip2px(context, 8)));

        TextView mButton = (TextView) mDialog.findViewById(R.id.hint_button);
        mButton.setBackground(ViewUtil.getRoundRectDrawable(0xFF0087FF, 0x990087FF, ViewUtil.dip2px(context, 4)));

        final Dialog mCameraDialog = new Dialog(context, R.style.DialogFullTransparentSlideUp);
        mDialog.findViewById(R.id.close).setOnClickListener(new TrackBgDismissClick(this, mCameraDialog));
        mDialog.setOnClickListener(new TrackBgDismissSecondClick(this, mCameraDialog));
        mButton.setOnClickListener(new TrackBgConfirmClick(this, context, mCameraDialog));
        // The back key closes the dialog, but a touch outside it does not.
        mCameraDialog.setCancelable(true);
        mCameraDialog.setCanceledOnTouchOutside(false);

        mCameraDialog.setContentView(mDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = mCameraDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the width and sizes its height to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimaDialogScale);
        mCameraDialog.show();
        // checkHint discards the returned dialog.
        return mCameraDialog;
    }

    /**
     * Pending handler work and the dialog are cleared first. The editor color is then restored
     * only when a selection exists and it differs from initialColor.
     */
    final void cancel(boolean removeMark) {
        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-cancel-01-removeMark->" + removeMark);
        mHandler.removeCallbacksAndMessages(null);
        dismissBgDialog();

        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-cancel-99->");

        if (selectedColor != null) { //如果有修改还原元素颜色
            if (selectedColor == null || !selectedColor.equals(initialColor)) {
                // The color change is made between EditorHelper prepare and finish, with prepare
                // first.
                EditorHelper.getInstance().prepare(getActivity());
                editor_context.getInstance().setBgColor(initialColor);
                EditorHelper.getInstance().finish();
            }
        }
    }

    /**
     * The adapter is built on the same colorBeans list that loadColors filled, so loadColors must
     * run before this method. The selection listener receives this fragment.
     */
    private void init() {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(layoutManager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorRecycler.setAdapter(colorAdapter);

        colorAdapter.setOnColorSelectListener(new TrackBgColorSelectListener(this));
    }

    // Scrolls the list so that the item at the given position ends up centered.
    final void moveToPositionNext(int position, boolean immediate) {
        // The casts require trackRecycler's layout manager to be a LinearLayoutManager. A target
        // at or before the first visible item scrolls back by a fixed (width - itemWidth) / 2, and
        // a target past the last visible item scrolls forward by the same amount. For example, a
        // width of 1080 and an itemWidth of 84 give 498.
        int firstVisible = ((LinearLayoutManager) trackRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisible = ((LinearLayoutManager) trackRecycler.getLayoutManager()).findLastVisibleItemPosition();
        if (position <= firstVisible) {
            int offset = (trackRecycler.getWidth() - itemWidth) / 2;
            if (immediate) {
                trackRecycler.scrollBy(-offset, 0);
            } else {
                trackRecycler.smoothScrollBy(-offset, 0);
            }
        } else if (position <= lastVisible) {
            // A visible target is centered exactly. With a child left edge of 700 and an itemWidth
            // of 84, itemCenter is 742 and offset is 540 - 742 = -202. Scrolling by 202 moves the
            // item's center to 540.
            int itemCenter = trackRecycler.getChildAt(position - firstVisible).getLeft() + itemWidth / 2;
            int offset = trackRecycler.getWidth() / 2 - itemCenter;
            if (immediate) {
                trackRecycler.scrollBy(-offset, 0);
            } else {
                trackRecycler.smoothScrollBy(-offset, 0);
            }
        } else {
            int offset = (trackRecycler.getWidth() - itemWidth) / 2;
            if (immediate) {
                trackRecycler.scrollBy(offset, 0);
            } else {
                userScrolling = true;
                TrackBgScrollInterpolator interpolator = new TrackBgScrollInterpolator(this);
                trackRecycler.smoothScrollBy(offset, 0, interpolator);
            }
        }
    }

    /**
     * Must be called before checkHint, which reads scaleFragment and overwrites needsHint.
     */
    public void setup(boolean needsHint, Fragment_Edit editFragment, EditVideoScaleFragment scaleFragment) {
        this.needsHint = needsHint;
        this.editFragment = editFragment;
        this.scaleFragment = scaleFragment;
    }

    /**
     * Returns false without doing anything until onViewCreated has run. Otherwise it runs the
     * confirm callback, if one is set, before reporting the change.
     */
    public boolean confirm() {
        if (!viewCreated) {
            return false;
        }
        dismissBgDialog();
        if (mRunable != null) {
            mRunable.run();
        }
        return isChange();
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setCallbacks(Runnable mRunable, Runnable cancelRunnable) {
        this.mRunable = mRunable;
        this.cancelRunnable = cancelRunnable;
    }

    /**
     * Returns false when nothing was selected. Otherwise it returns true when the selected color
     * differs from initialColor, including when initialColor is null.
     */
    public boolean isChange() {
        if (selectedColor == null) {
            return false;
        }
        return selectedColor == null || !selectedColor.equals(initialColor);
    }

    /**
     * Jumps to the position first, then waits for a global layout pass through
     * TrackBgLayoutListener. Any listener still pending from an earlier call is removed first, so
     * at most one is registered at a time.
     */
    public void moveToPosition(int position, boolean immediate) {
        if (!immediate) {
            userScrolling = true;
        }
        trackRecycler.scrollToPosition(position);
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeOnGlobalLayoutListener(trackRecycler.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        curOnGlobalLayoutListener = new TrackBgLayoutListener(this, position, immediate);
        trackRecycler.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it.
        return inflater.inflate(R.layout.fragment_track_bg_color, container, false);
    }

    @Override
    public void onDestroy() {
        // Clearing the shared reference makes the next getInstance build a new fragment with first
        // set to true.
        TrackBgColorNewFragment.instance = null;

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The tracking event is sent only for non-VIP users, and only when the view is created.
        if (!VipManager.getInstance().isVip()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_background");
        }
        super.onViewCreated(view, savedInstanceState);

        // From this point on, confirm actually does its work.
        viewCreated = true;

        titleBarHelper = new EditTitleBarHolder(view);
        titleBarHelper.setTitle(ResourceUtil.getString(R.string.background));
        titleBarHelper.getCancelView().setOnClickListener(new TrackBgCancelClick(this));

        titleBarHelper.getConfirmView().setOnClickListener(new TrackBgSureClick(this));

        colorRecycler = view.findViewById(R.id.rvColor);

        // The current color must be read before the lookup below, which matches it against the
        // loaded colors.
        initialColor = editor_context.getInstance().getBgColor();
        CourseLogger.i("bgcolor02", "190409btc-trackbg-FragmentTrackBgColor-onViewCreated-bgColorStr_last->" + initialColor);

        loadColors(getResources(), colorBeans);
        init();

        // trackRecycler and trackAdapter are set only after init, so moveToPosition is safe to
        // call only after this step.
        trackRecycler = colorRecycler;
        trackAdapter = colorAdapter;

        itemWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 28);
        selectedItemWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 31);

        // Matching uses exact string equality. If the third bean matches, for example, index 2 is
        // marked selected and the list scrolls there with a smooth move. If initialColor is null,
        // equals throws, the exception is caught, and no bean is selected.
        int selectedPosition = -1;
        try {
            for (int index = 0; index < colorBeans.size(); index++) {
                if (initialColor.equals(colorBeans.get(index).getPrimaryColor())) {
                    colorBeans.get(index).setSelected(true);
                    selectedPosition = index;
                    break;
                }
            }
            // When no color matches, the list is not scrolled and no bean is marked selected.
            if (selectedPosition != -1) {
                moveToPosition(selectedPosition, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CourseLogger.i("bgcolor02", "FragmentTrackBgColor-onViewCreated-bgColorStr_last->" + initialColor);
    }
}
