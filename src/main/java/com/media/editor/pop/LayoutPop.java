/*
 * Base for a bottom-panel menu that inflates a back button and a horizontal RecyclerView of
 * options; subclasses fill the content and react to item selection. show() adds the view to
 * PopManager2's bottom container and pushes this pop onto PopManager's stack. The stack depth
 * after the push, one to three, picks the enter animation and what the level beneath does.
 * dismiss() pops the stack and plays the show animation with a runnable that removes this view
 * from the container. The added flag guards both paths, so a repeated show or dismiss on the same
 * instance does nothing.
 */
package com.media.editor.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.util.ScreenUtil;

import common.logger.Logger2;

import java.util.HashMap;

public abstract class LayoutPop extends BasePop implements View.OnClickListener {

    public RecyclerView recyclerView;
    public OptionListAdapter adapter;
    public LinearLayoutManager layoutManager;
    protected ImageView backButton;

    /**
     * True from a successful show() until the next dismiss() or dismissImmediately(); it blocks a
     * second addView and a second stack push.
     */
    private boolean added = false;

    public LayoutPop(final Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_layout, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setBackgroundColor(Color.parseColor("#0d0d0d"));
        backButton = view.findViewById(R.id.ivPopBack);
        recyclerView = view.findViewById(R.id.rvPop);
        backButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // createAdapter() is overridable and runs inside this constructor, so a subclass override
        // executes before the subclass's own field initialisers.
        adapter = createAdapter();
        // With autoWidth off, cells are sized by screen width / ratio rather than by dividing by
        // the item count; the 40 dp side padding below is converted to pixels first.
        adapter.setAutoWidth(false);
        adapter.setOnItemClickListener(new PopItemClickRelay(this));
        adapter.setSidePadding(ScreenUtil.dipConvertPx(MediaApplication.getContext(), 40));
        recyclerView.setAdapter(adapter);
    }

    public abstract void onCreateContent();

    public abstract void onBindContent();

    public OptionListAdapter createAdapter() {
        return new OptionListAdapter(context);
    }

    public boolean isAdded() {
        return this.added;
    }

    /**
     * Returns an empty string when pos is outside the array; for example, pos 3 on a three-element
     * array. A null array throws.
     */
    public String getStringAt(String[] arr, int pos) {
        if (pos >= 0 && pos < arr.length) {
            return arr[pos];
        }
        return "";
    }

    /**
     * Does nothing unless added. With no pops left after popping, it animates out, removes its
     * view and shows the bottom bar again. Otherwise it animates out, removes its view and calls
     * onDetach on the new top, so that level plays its detach animation.
     */
    @Override
    public void dismiss() { // 有隐藏动画的关闭，常用于关闭当前页面进入上一级页面
        // The fresh Exception is only there so the log records the caller's stack trace.
        CourseLogger.logException("tmrLayout", "LayoutPop-dismiss-01-hasAdd->" + added, new Exception());
        if (added) {
            // The stack is popped before its size is read, so popListSize counts only the pops
            // left beneath this one.
            PopManager.getInstance().pop();
            added = false;
            int popListSize = PopManager.getInstance().getPopStack().size();
            CourseLogger.info("tmr02", "LayoutPop-dismiss-popListSize->" + popListSize);
            if (popListSize == 0) {
                RemovePopViewRunnable onShow = new RemovePopViewRunnable(this);
                runOnShow(onShow);
                PopManager2.getContainer().setBottomVisible(true);
            } else if (popListSize > 0) {
                RemovePopViewLaterRunnable removeRunnable = new RemovePopViewLaterRunnable(this);
                runOnShow(removeRunnable);
                try {
                    // Index popListSize - 1 is the new top. Any exception is printed and ignored,
                    // and the removal runnable has already been handed off, so dismissal still
                    // goes ahead.
                    BasePop basePop = PopManager.getInstance().getPopStack().get(popListSize - 1);
                    basePop.onDetach();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the view at once with no animation and pops the stack; unlike dismiss(), it neither
     * calls onDetach on the level beneath nor restores the bottom bar.
     */
    @Override
    public void dismissImmediately() {
        CourseLogger.logException("tmrLayout", "LayoutPop-dismissImmediately-01-hasAdd->" + added, new Exception());
        if (added) {
            PopManager2.getContainer().getBottomContainer().removeView(view);
            PopManager.getInstance().pop();
            added = false;
        }
    }

    @Override
    public void show() {
        CourseLogger.info("tmrLayout", "LayoutPop-show-01-show->" + added);
        if (!added) {
            PopManager.getInstance().clearHandler();
            PopManager2.getContainer().resetContainer();
            PopManager2.getContainer().getBottomContainer().addView(view);
            // Must follow addView: the view was inflated with a null parent, so only after addView
            // does it have layout params for adjustWidth to write into.
            adjustWidth();
            PopManager.getInstance().push(this);
            added = true;
            int popListSize = PopManager.getInstance().getPopStack().size();
            CourseLogger.info("tmr02", "LayoutPop-show-popListSize->" + popListSize);
            // Depths above three only add the view and push; none of the animation branches below
            // runs for them.
            if (popListSize == 1) { // 进入到一级页面
                // At the first level, the container's layer list decides: with no layers the pop
                // animates in and hides the bottom bar; otherwise its class is compared with the
                // container's last pop.
                int layerCount = PopManager2.getContainer().getLayerList().size();
                if (layerCount <= 0) {
                    onAttach();
                    PopManager2.getContainer().setBottomVisible(false);
                } else {
                    String className_last = "";
                    boolean isSameByLast = false;
                    // If reading the last pop's class throws, isSameByLast stays false, and the
                    // attach-and-hide branch is taken.
                    try {
                        className_last = PopManager2.getContainer().getLastPop().getClass().getName();
                        final String className_my = this.getClass().getName();
                        CourseLogger.info("tmr02", "LayoutPop-show-className_last->" + className_last);
                        isSameByLast = className_my.equals(className_last);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A pop of the same class resumes the last layer instead of playing its own
                    // attach animation; a different class attaches and hides the last layer. Both
                    // branches clear the screen.
                    if (isSameByLast) {
                        PopManager2.getContainer().resumeLast();
                        PopManager2.getContainer().clearScreen();
                    } else {
                        onAttach();
                        PopManager2.getContainer().hideLast();
                        PopManager2.getContainer().clearScreen();
                    }
                }
            } else if (popListSize == 2) { // 进入到二级页面
                // The level beneath, at index 0, plays its dismiss animation. Unless levelType is
                // BasePop.LevelType.sanji and that level is a LayoutPop with a root view, the
                // runnable handed over removes that root view from the container; otherwise null
                // is passed.
                onAttach();
                try {
                    RemoveGivenViewRunnable onDismiss = null;
                    if (levelType != BasePop.LevelType.sanji) {
                        BasePop last = PopManager.getInstance().getPopStack().get(popListSize - 2);
                        if (last instanceof LayoutPop) {
                            View rootView = ((LayoutPop) last).getRootView();
                            if (null != rootView) {
                                onDismiss = new RemoveGivenViewRunnable(this, rootView);
                            }
                        }
                    }
                    BasePop runOnShowPop = PopManager.getInstance().getPopStack().get(popListSize - 2);
                    runOnShowPop.runOnDismiss(onDismiss);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (popListSize == 3) { // 进入到三级页面
                // The pop beneath, at index 1, animates out with a runnable that trims
                // PopManager's stack through clearAllButFirst().
                onAttach();
                try {
                    PopStackResetRunnable clearRunnable = new PopStackResetRunnable(this);
                    BasePop runOnShowPop = PopManager.getInstance().getPopStack().get(popListSize - 2);
                    runOnShowPop.runOnDismiss(clearRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public View getRootView() {
        return view;
    }

    /**
     * Restores full opacity first, then plays the attach animation on the back button and the
     * option list.
     */
    @Override
    public void onAttach() {
        view.setAlpha(1f);
        backButton.clearAnimation();
        backButton.startAnimation(PopManager2.getAttachAnim());
        PopManager2.animateList(recyclerView, PopManager2.getAttachAnim(), false);
    }

    /**
     * Hides the view immediately, then plays the dismiss animation, passing onDismiss and an
     * alpha-zero end listener to PopManager2.animateList. onDismiss may be null, as show() passes
     * at depth two.
     */
    @Override
    public void runOnDismiss(Runnable onDismiss) {
        view.setAlpha(0f);
        backButton.clearAnimation();
        backButton.startAnimation(PopManager2.getDismissAnim());
        Runnable endListener = new ExitAlphaRunnable(this);
        PopManager2.animateList(recyclerView, PopManager2.getDismissAnim(), false, onDismiss, endListener);
    }

    /**
     * Plays the show animation; onShow and an alpha-zero listener go to animateList, which decides
     * when each of them runs.
     */
    @Override
    public void runOnShow(Runnable onShow) {
        backButton.clearAnimation();
        backButton.startAnimation(PopManager2.getShowAnim());
        Runnable preListener = new ExitEndAlphaRunnable(this);
        PopManager2.animateList(recyclerView, PopManager2.getShowAnim(), false, onShow, preListener);
    }

    /**
     * Setting alpha back to 1 undoes the alpha of zero that an earlier runOnDismiss left on this
     * level, before the detach animation plays.
     */
    @Override
    public void onDetach() {
        view.setAlpha(1f);
        backButton.clearAnimation();
        backButton.startAnimation(PopManager2.getDetachAnim());
        PopManager2.animateList(recyclerView, PopManager2.getDetachAnim(), false);
    }

    /**
     * Hook that onClick calls last, after this pop is dismissed and the new top is shown again; it
     * is empty by default.
     */
    protected void onDismiss() {
    }

    /**
     * Writes the screen width into the view's current layout params, which exist only once the
     * view has a parent (see show).
     */
    public void adjustWidth() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        Logger2.e("Oskar", "adjustWidth" + lp.width);
        lp.width = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Scrolls only to a valid index of non-empty data; for example, position 5 with five items is
     * ignored.
     */
    public void scrollToPosition(int position) {
        if (adapter != null && adapter.datas != null && adapter.datas.size() != 0) {
            if (position >= 0 && adapter.datas != null && adapter.datas.size() > position) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    /**
     * PopItemClickRelay calls this with the tapped item's adapter position, before onItemClicked.
     */
    protected abstract void onItemSelected(int position);

    protected void onItemClicked(int position, View clickedView) {
    }

    /**
     * On the back button, whatever is now at the top of PopManager's stack is shown again, so the
     * previous level returns; an empty stack shows nothing.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ivPopBack) {
            // For a KeyFrameThirdLevelPop, an analytics event is sent first, unless event
            // reporting is disabled.
            if (this instanceof KeyFrameThirdLevelPop && context != null) {
                if (!MediaApplication.isEventReportDisabled()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "1");
                    EventTracker.onEvent(context, "qhme_video_edit_key_close", params);
                }
            }
            dismiss();
            BasePop currentPop = PopManager.getInstance().peek();
            if (currentPop != null) {
                currentPop.show();
            }
            onDismiss();
        }
    }
}
