/*
 * Lets the user pick the video background color from a horizontal swatch list in a bottom panel,
 * applying each tap to the editor at once. When the view is created it reads the editor's current
 * color, builds the swatch list from a plist asset, then selects and centers the matching swatch
 * after layout. A successful tap writes the color through editor_context, refreshes the preview
 * near the start, moves the selection and may open a hint dialog. Closing goes through cancel,
 * which hides the panel with the FragmentManager saved by show and wraps a final color write in an
 * EditorHelper beginChange/endChange pair when the color differs from the one read at opening; the
 * cancel button restores that original color first.
 */
package com.media.editor.material.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FragmentTrackBgColor extends BaseEditFragment implements View.OnClickListener {

    /**
     * Set to true just before the programmatic smooth scrolls started by moveToPosition and by the
     * rightward branch of moveToPositionNext.
     */
    boolean isScrolling;
    private EditTitleBarHolder titleBar;
    private RecyclerView.Adapter adapter;
    /**
     * Color last applied, first read back from the editor when the view is created; closing
     * compares it with originalColor to decide whether a change must be recorded.
     */
    String currentColor;
    /**
     * Editor background color captured in onViewCreated; the cancel button writes it back to the
     * editor when the user changed the color.
     */
    String originalColor;
    /**
     * Id of the container view that show adds the fragment into on first display; set through
     * setContainerId.
     */
    private int containerId;

    /**
     * Bound to the main looper; cancel removes every pending callback and message on it before
     * hiding the panel.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RecyclerView colorListView;
    ColorAdapter colorAdapter;

    /**
     * Static cache of the color JSON asset text, so loadFontColors reads the asset only while the
     * cache is empty and shares it across instances.
     */
    private static String fontColorJson;

    private List<String> fontColors;
    /**
     * Backing list of swatches handed to ColorAdapter; each bean carries a color string and a
     * selected flag, and parseBackgroundPlist replaces the list with a new one.
     */
    List<WordartBean.ColorBean> colorBeans;

    /**
     * Same RecyclerView as colorListView, assigned in onViewCreated and used by all the centering
     * code.
     */
    RecyclerView scrollView;
    /**
     * Width of one swatch in pixels (28dp), used to turn an item's left edge into its center and
     * to size the half-width jump.
     */
    private int itemWidth;
    private final boolean isLocked = false;
    /**
     * Asset file read by parseBackgroundPlist for the list of background colors.
     */
    private static String bgPlistAssetName = "qhme_effect_video_background.plist";

    /**
     * The one pending post-layout centering listener; moveToPosition replaces it, and an older
     * listener that still fires does nothing because it no longer equals this field.
     */
    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;


    private Runnable dismissCallback;

    Runnable mRunable;

    /**
     * Returns the shared fragment, creating it on the first call; the first flag is true only on
     * the call that created it and false on every later call until onDestroy clears instance.
     */
    public static FragmentTrackBgColor getInstance() {

        if (instance == null) {
            instance = new FragmentTrackBgColor();
            instance.first = true;
        } else {
            instance.first = false;
        }

        return instance;
    }

    public static FragmentTrackBgColor instance = null;


    private int itemMarginPx;
    /**
     * When true, each accepted swatch tap opens the hint dialog; set by setEditState.
     */
    private boolean showHint = false;
    /**
     * Saved by show and reused by dismiss, so dismiss must not run before show has been called at
     * least once.
     */
    FragmentManager fragmentManager = null;

    /**
     * Builds the horizontal list and its adapter over colorBeans; it must run after
     * parseBackgroundPlist, because the adapter is given the list that exists at this point.
     */
    private void init() {

        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListView.setLayoutManager(manager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorListView.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorAdapter.colorItemClickListener() {


            // currentColor is assigned before the editor is asked, so it holds the tapped value
            // even when the editor refuses it and the method returns early with a toast, leaving
            // the old selection shown.
            public void click(WordartBean.ColorBean colorBean, int position) {
                currentColor = colorBean.getPrimaryColor();
                CourseLogger.i("wjw02", "FragmentTrackBgColor-colorAdapter-click-position->" + position + "-currentColor->" + currentColor);

                // setBackgroundColor reports whether the editor accepted the color; only then is
                // seekToFirstFrame run and the selection moved.
                if (com.media.editor.uiInterface.editor_context.getInstance().setBackgroundColor(currentColor)) {
                    seekToFirstFrame();
                } else {
                    CourseLogger.e("wjw02", "FragmentTrackBgColor-updateSeek-return->");
                    Toast.makeText(getContext(), R.string.cannot_deleclip, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Selection is exclusive: every bean is cleared, the tapped one marked, and the
                // whole list rebound.
                clearSelection();
                colorBean.setSelected(true);
                adapter.notifyDataSetChanged();
                // A position of -1 skips centering; any other value scrolls the tapped swatch
                // toward the middle with an animated scroll.
                if (position != -1) {
                    moveToPositionNext(position, false);
                }
                com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-colorAdapter-11->");
                showHintIfNeeded();
            }
        });
    }

    public static List<VideoListRecommend> recommendList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_bg_color;
    }

    @Override
    public void setContainerId(int id) {
        containerId = id;
    }


    public void setCallbacks(Runnable mRunable, Runnable callbacks) {
        this.mRunable = mRunable;
        this.dismissCallback = callbacks;
    }

    /**
     * Sets showHint, which decides whether taps open the hint dialog, and keeps the edit fragment
     * reference.
     */
    public void setEditState(boolean c, Fragment_Edit fragment_edit) {
        this.showHint = c;
        this.editFragment = fragment_edit;
    }


    Fragment_Edit editFragment;
    /**
     * Color strings collected from the plist, appended in document order; a parse does not clear
     * it first.
     */
    List<String> savedColors = new ArrayList<>();


    /**
     * Adds the fragment into containerId the first time and only unhides it afterwards, with the
     * bottom enter and exit animations; commitAllowingStateLoss lets the commit go through even
     * after the activity state was saved.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-show-01->");
        this.fragmentManager = fragmentManager;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(containerId, this);
        }
        transaction.commitAllowingStateLoss();


    }

    /**
     * Hides instead of removing, so the fragment and its view stay attached for the next show;
     * when the fragment is not added nothing is committed.
     */
    @Override
    public void dismiss() {
        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-dismiss-01->");

        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        dismissAnimationListener = new disMissAnimationListener();
        if (isAdded()) {
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Animation listener whose only action is logging when an animation ends.
     */
    class disMissAnimationListener implements Animation.AnimationListener {


        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {


            com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-onAnimationEnd-01->");


        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }


    /**
     * Order matters here: the current color is read first, the plist builds colorBeans, init binds
     * the adapter to that list, and only then is the matching swatch searched and centered.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_background");

        hasViewCreated = false;
        super.onViewCreated(view, savedInstanceState);

        // Gives the panel a fixed height from resources and pins it to the bottom of its
        // FrameLayout container.
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.edit_dialog_content_height));
        lp1.gravity = Gravity.BOTTOM;
        view.setLayoutParams(lp1);


        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(com.media.editor.util.ResourceUtil.getString(R.string.background));
        titleBar.getCancelView().setOnClickListener(new BackClickListener());
        titleBar.getConfirmView().setOnClickListener(new ConfirmClickListener());


        colorListView = view.findViewById(R.id.rvColor);
        editor_context editor_context = com.media.editor.uiInterface.editor_context.getInstance();
        currentColor = editor_context.getBackgroundColor();
        // originalColor is the restore point used by the cancel button and the baseline cancel
        // compares against.
        originalColor = currentColor;
        com.media.editor.Course.CourseLogger.i("wjw02", "trackbg-FragmentTrackBgColor-onViewCreated-bgColorStr_last->" + currentColor);
        parseBackgroundPlist();

        init();


        scrollView = colorListView;
        adapter = colorAdapter;
        // Swatch width in pixels for the centering math; the 31dp margin below is stored alongside
        // it.
        itemWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 28);
        itemMarginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 31);

        // Matching is exact string equality, so a color written differently from the plist entry
        // selects nothing; a null currentColor throws here and is caught, also leaving nothing
        // selected and the list unscrolled.
        int position = -1;
        try {

            for (int i = 0; i < colorBeans.size(); i++) {
                if (currentColor.equals(colorBeans.get(i).getPrimaryColor())) {
                    position = i;
                    colorBeans.get(i).setSelected(true);
                    break;
                }
            }
            if (position != -1) {
                // Animated request; the real centering happens in a layout listener once the jump
                // has been laid out.
                moveToPosition(position, false);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-onViewCreated-bgColorStr_last->" + currentColor);


    }


    @Override
    public void onClick(View v) {

    }

    /**
     * If the color changed, the original is written back to the editor and the preview refreshed
     * before cancel runs; because currentColor then equals originalColor, cancel records no
     * change.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (originalColor != null && !originalColor.equals(currentColor)) {
                com.media.editor.uiInterface.editor_context.getInstance().setBackgroundColor(originalColor);
                currentColor = originalColor;
                seekToFirstFrame();
            }
            cancel(true);
        }
    }

    /**
     * When the color changed, an empty beginChange/endChange pair is made here, then cancel(false)
     * makes its own pair around setBackgroundColor(currentColor), since the colors still differ.
     */
    class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CourseLogger.i("wjw02", "trackbg-FragmentTrackBgColor-onClick-currentColor->" + currentColor);

            if (currentColor != null && !currentColor.equals(originalColor)) {
                EditorHelper.getInstance().beginChange(getActivity());
                EditorHelper.getInstance().endChange();

            }
            cancel(false);
        }
    }

    private void updateToMlt() {

    }

    /**
     * Acts only when the player's current time is at most 1: it seeks to 26, then to whatever
     * current time the player reports after that seek, then calls refresh. At any later time
     * nothing is done.
     */
    final void seekToFirstFrame() {
        com.media.editor.Course.CourseLogger.e("wjw02", "FragmentTrackBgColor-updateSeek-PlayerLayoutControler.getInstance().getCurrentTime()->" + PlayerLayoutControler.getInstance().getCurrentTime());
        long pCurrentTime = PlayerLayoutControler.getInstance().getCurrentTime();
        if (pCurrentTime <= 1) {
            PlayerLayoutControler.getInstance().seekTo(26L);
            PlayerLayoutControler.getInstance().seekTo(PlayerLayoutControler.getInstance().getCurrentTime());
            PlayerLayoutControler.getInstance().refresh();
        }
    }

    /**
     * Centers swatch n relative to what is visible. With a 1080 px list and 84 px swatches, a
     * target at or before the first visible item shifts the list by (1080-84)/2 = 498 px toward
     * earlier items; a visible target with left edge 300 has center 342, so Toffset = 540-342 =
     * 198 and scrollBy(-198) moves its center to 540; a target past the last visible item shifts
     * 498 px toward later items.
     */
    final void moveToPositionNext(int n, boolean justMove) {
        int curFirst = ((LinearLayoutManager) scrollView.getLayoutManager()).findFirstVisibleItemPosition();
        int curLast = ((LinearLayoutManager) scrollView.getLayoutManager()).findLastVisibleItemPosition();

        if (n <= curFirst) {
            int s = (scrollView.getWidth() - itemWidth) / 2;

            // justMove picks an immediate jump; otherwise the scroll is animated.
            if (justMove)
                scrollView.scrollBy(-s, 0);
            else
                scrollView.smoothScrollBy(-s, 0);

        } else if (n <= curLast) {
            // Child index is the adapter position minus the first visible position, since the
            // layout manager keeps children in adapter order starting from the first visible one.
            View view = scrollView.getChildAt(n - curFirst);
            int left = view.getLeft();
            int center = left + (itemWidth / 2);
            int Toffset = scrollView.getWidth() / 2 - center;
            if (justMove)
                scrollView.scrollBy(-Toffset, 0);
            else
                scrollView.smoothScrollBy(-Toffset, 0);

        } else {
            int s = (scrollView.getWidth() - itemWidth) / 2;

            if (justMove)
                scrollView.scrollBy(s, 0);
            else {
                // Only this branch marks isScrolling and uses a decelerating interpolator.
                isScrolling = true;
                scrollView.smoothScrollBy(s, 0,
                        new android.view.animation.DecelerateInterpolator());
            }
        }


    }

    /**
     * Reads the color JSON asset into the static cache when empty, parses it into FontColorBean
     * and rebuilds colorBeans with one unselected bean per color string. A parse failure is
     * printed, and a null parse result leaves colorBeans as it was.
     */
    private void loadFontColors() {

        if (TextUtils.isEmpty(fontColorJson)) {
            fontColorJson = com.media.editor.util.ResourceUtil.readAssetText("font_color.json");
        }
        try {
            FontColorBean fontColor = com.media.editor.util.JsonUtil.parseObject(fontColorJson, FontColorBean.class);
            if (fontColor != null) {
                fontColors = fontColor.getFontColors();
                colorBeans = new ArrayList<>();
                for (int i = 0; i < fontColors.size(); i++) {
                    WordartBean.ColorBean a = new WordartBean.ColorBean();
                    a.setPrimaryColor(fontColors.get(i));
                    colorBeans.add(a);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A key element whose text is video_background_color turns collection on, and each later
     * string element's text is appended to savedColors; other keys leave the flag unchanged, and a
     * key reading video_background_image returns at once, which still runs the finally block. For
     * example, the color key followed by two string entries and then the image key yields two
     * colors.
     */
    private void parseBackgroundPlist() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open(bgPlistAssetName);
            XmlPullParser parser = Xml.newPullParser();        //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(is, "UTF-8");                    //设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            boolean backgroundColorKey = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-START_DOCUMENT-parser.getName()->" + parser.getName());
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-END_DOCUMENT-parser.getName()->" + parser.getName());

                        break;

                    case XmlPullParser.START_TAG:

                        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-START_TAG-parser.getName()->" + parser.getName());

                        // An element with this name only has its attribute count logged.
                        if (parser.getName().equals("video_background_color")) {


                            int count = parser.getAttributeCount();

                            com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-START_TAG- parser.getAttributeCount()->" + count);


                        } else if (parser.getName().equals("key")) {

                            // nextText returns the element's text and leaves the parser on its end
                            // tag, so the following next() moves past it.
                            String keyNext = parser.nextText();

                            if (keyNext.equals("video_background_color")) {
                                backgroundColorKey = true;
                            } else if (keyNext.equals("video_background_image")) {
                                return;
                            }

                        } else if (parser.getName().equals("string")) {

                            if (backgroundColorKey) {
                                savedColors.add(parser.nextText());
                            }

                        }
                        break;

                    case XmlPullParser.END_TAG:
                        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-END_TAG-parser.getName()->" + parser.getName());
                        break;
                    default:
                        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-default-eventType->" + eventType + "-parser.getName()->" + parser.getName());

                        break;


                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closed in finally so the stream is released on normal end, early return and
            // exceptions alike.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // colorBeans is rebuilt from savedColors on every exit path; an empty or failed parse
            // leaves an empty list, so the adapter shows no swatches.
            try {
                colorBeans = new ArrayList<>();
                for (int i = 0; i < savedColors.size(); i++) {
                    WordartBean.ColorBean a = new WordartBean.ColorBean();
                    a.setPrimaryColor(savedColors.get(i));
                    colorBeans.add(a);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (String mString : savedColors) {
                com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-parse-mString->" + mString);
            }

        }


    }

    /**
     * Clears every selected flag; does nothing while colorBeans is null.
     */
    final void clearSelection() {
        if (colorBeans != null) {
            for (WordartBean.ColorBean bean : colorBeans) {
                bean.setSelected(false);
            }
        }
    }

    /**
     * Returns true for every key-down; the closing action happens on key-up.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Any key-up closes through cancel(false), which keeps and records the current color rather
     * than restoring the original as the cancel button does.
     */
    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {

        cancel(false);

        return true;
    }

    @Override
    public int getContainerId() {
        return containerId;
    }


    /**
     * Clears pending handler work, hides the panel, then records a change only when an original
     * color was read and the current one differs, wrapping setBackgroundColor(currentColor) in
     * beginChange and endChange. The noCallBack argument is only logged.
     */
    final void cancel(boolean noCallBack) {
        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-cancel-01-removeMark->" + noCallBack);

        mHandler.removeCallbacksAndMessages(null);
        dismiss();

        com.media.editor.Course.CourseLogger.i("wjw02", "FragmentTrackBgColor-cancel-99->");
        if (originalColor != null) {
            if (!currentColor.equals(originalColor)) {

                EditorHelper.getInstance().beginChange(getActivity());

                editor_context editor_context = com.media.editor.uiInterface.editor_context.getInstance();

                editor_context.setBackgroundColor(currentColor);

                EditorHelper.getInstance().endChange();


            }

        }

    }

    /**
     * Any exception while building or showing the hint dialog is printed and swallowed, so a tap
     * never fails because of it.
     */
    final void showHintIfNeeded() {
        if (showHint) {
            try {
                showHintDialog(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Dialog showHintDialog(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_trackbg_select_hint, null);
        View contentParent = contentView.findViewById(R.id.contentParent);

        View mTitleContainer = contentView.findViewById(R.id.hint_pic);

        // The card is 312dp wide unless that plus 32dp on each side exceeds the screen: on a 1080
        // px screen at 3x density, 936 + 2*96 = 1128 > 1080, so w becomes 1080 - 192 = 888.
        int w = ViewUtil.dip2px(context, 312);
        int h = ViewUtil.dip2px(context, 360);
        int margin = ViewUtil.dip2px(context, 32);


        int screenWidth = ScreenUtil.getScreenWidth(context);
        if (w + margin * 2 > screenWidth) {
            w = screenWidth - margin * 2;
        }

        contentParent.getLayoutParams().width = w;
        contentParent.requestLayout();
        // Taps on the card are consumed here so they do not reach the root view's dismiss
        // listener.
        contentParent.setOnClickListener(new ContentClickListener());

        mTitleContainer.getLayoutParams().width = w;
        // The picture keeps a fixed ratio to the card width: 888 px wide gives (int)(888 *
        // 0.5769231) = 512 px tall.
        mTitleContainer.getLayoutParams().height = (int) (w * 0.5769231f);
        mTitleContainer.requestLayout();

        contentParent.setBackground(ViewUtil.getCornerDrawable(Color.WHITE, ViewUtil.dip2px(context, 8)));

        final TextView hintButton = contentView.findViewById(R.id.hint_button);
        hintButton.setBackground(ViewUtil.getSelectorCornerDrawable(0xFFFA323C, 0x99FA323C, ViewUtil.dip2px(context, 4)));


        final Dialog dialog = new Dialog(context, R.style.DialogFullTransparentSlideUp);
        final View closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(new closeClickListener(dialog));

        // The root view fills the window, so a tap outside the card lands here and closes the
        // dialog.
        contentView.setOnClickListener(new rootClickListener(dialog));
        hintButton.setOnClickListener(new hintButtonClickListener(context, dialog));
        // Back dismisses the dialog, while outside-touch cancelling is off and left to the root
        // view listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        // Full-width, wrap-height window centered on screen with a scale animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimaDialogScale);

        dialog.show();

        return dialog;
    }

    /**
     * Jumps the list so item n is laid out, then centers it in a one-shot layout listener, since
     * child positions are only known after that layout pass. Any earlier pending listener is
     * removed first so only the latest target is centered.
     */
    public void moveToPosition(int n, boolean justMove) {

        if (!justMove) {
            isScrolling = true;
        }

        scrollView.scrollToPosition(n);

        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeOnGlobalLayoutListener(scrollView.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        curOnGlobalLayoutListener = new ScrollGlobalLayoutListener(n, justMove);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);

    }


    /**
     * One-shot centering for moveToPosition, using the same math as moveToPositionNext; a target
     * past the last visible item is left where the jump put it.
     */
    class ScrollGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        int n;
        boolean justMove;

        ScrollGlobalLayoutListener(int n, boolean justMove) {

            this.n = n;

            this.justMove = justMove;
        }

        @Override
        public void onGlobalLayout() {

            // Listeners from an earlier request no longer match the field and skip the work.
            if (curOnGlobalLayoutListener == this) {
                int curFirst = ((LinearLayoutManager) scrollView.getLayoutManager()).findFirstVisibleItemPosition();
                int curLast = ((LinearLayoutManager) scrollView.getLayoutManager()).findLastVisibleItemPosition();
                if (this.n <= curFirst) {
                    int s = (scrollView.getWidth() - itemWidth) / 2;

                    if (justMove)
                        scrollView.scrollBy(-s, 0);
                    else
                        scrollView.smoothScrollBy(-s, 0);

                } else if (n <= curLast) {
                    View view = scrollView.getChildAt(n - curFirst);
                    int left = view.getLeft();
                    int center = left + (itemWidth / 2);
                    int Toffset = ((scrollView.getWidth() / 2) - center);
                    if (justMove)
                        scrollView.scrollBy(-Toffset, 0);
                    else

                        scrollView.smoothScrollBy(-Toffset, 0);
                }

                // Removes itself so the centering runs on one layout pass only;
                // curOnGlobalLayoutListener still refers to it afterwards.
                ViewUtil.removeOnGlobalLayoutListener(scrollView.getViewTreeObserver(), this);
            }
        }
    }

    /**
     * Dismisses the dialog when a tap reaches the full-window root.
     */
    class rootClickListener implements View.OnClickListener {
        Dialog dialog;

        rootClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Close button dismisses the dialog.
     */
    class closeClickListener implements View.OnClickListener {
        Dialog dialog;

        closeClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Empty handler whose only effect is that the card consumes its own taps.
     */
    class ContentClickListener implements View.OnClickListener {
        ContentClickListener() {

        }

        @Override
        public void onClick(View v) {

            //do nothing
        }
    }

    /**
     * Dismisses the dialog; the stored context is not read by onClick.
     */
    class hintButtonClickListener implements View.OnClickListener {
        Context context;
        Dialog dialog;


        hintButtonClickListener(Context context, Dialog dialog) {

            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Clears the singleton so the next getInstance builds a fresh fragment with first set to true.
     */
    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
