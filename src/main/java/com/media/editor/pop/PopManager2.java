package com.media.editor.pop;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.view.EditBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's pop area: the containers the pops are shown in, the editor's bottom bar that the
 * first pop level replaces, the first-level pops kept for reuse (layers), and the animations the
 * pops and the bar play.
 */
public abstract class PopManager2 {
    private static final long ANIM_DURATION = 250;

    private final List<BasePop> layerList = new ArrayList<>();
    private RelativeLayout mainContainer;
    private RelativeLayout animaSaveLayout;
    private EditBarView bottomBar;

    public static PopManager2 getInstance() {
        return PopContainer.getInstance();
    }

    public static PopManager2 getContainer() {
        return PopContainer.getInstance();
    }

    public abstract ViewGroup getTopContainer();

    public abstract ViewGroup getBottomContainer();

    public abstract void setTopContainer(ViewGroup container);

    public abstract void setBottomContainer(ViewGroup container);

    public void setMainContainer(RelativeLayout container) {
        mainContainer = container;
        setTopContainer(container);
    }

    /** The layout the pops are added to. */
    public void setContainer(RelativeLayout container) {
        setBottomContainer(container);
    }

    public void setBottomBar(EditBarView bar) {
        bottomBar = bar;
    }

    public void setAnimaSaveLayout(RelativeLayout layout) {
        animaSaveLayout = layout;
    }

    /** Shows or hides the editor's bottom bar, which the first pop level covers. */
    public void setBottomVisible(boolean visible) {
        if (bottomBar == null) {
            return;
        }
        if (visible) {
            bottomBar.startShow();
        } else {
            bottomBar.startDismiss();
        }
    }

    /** Makes the pop container visible before a pop is added to it. */
    public void resetContainer() {
        if (getBottomContainer() != null) {
            getBottomContainer().setVisibility(View.VISIBLE);
        }
    }

    /** Keeps a first-level pop that was cleared from the stack, so reopening it can resume it. */
    public void recycle(BasePop pop) {
        if (pop != null) {
            layerList.remove(pop);
            layerList.add(pop);
        }
    }

    public List<BasePop> getLayerList() {
        return layerList;
    }

    public BasePop getLastPop() {
        return layerList.isEmpty() ? null : layerList.get(layerList.size() - 1);
    }

    /** Shows the kept pop's view again. */
    public void resumeLast() {
        BasePop last = getLastPop();
        if (last != null && last.view != null) {
            last.view.setAlpha(1f);
            last.view.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the kept pop's view under the pop being opened. */
    public void hideLast() {
        BasePop last = getLastPop();
        if (last != null && last.view != null) {
            last.view.setVisibility(View.GONE);
        }
    }

    /** Takes the kept pops' views out of the container and forgets them. */
    public void clearScreen() {
        ViewGroup container = getBottomContainer();
        for (BasePop pop : layerList) {
            if (container != null && pop.view != null && !PopManager.getInstance().getPopStack().contains(pop)) {
                container.removeView(pop.view);
            }
        }
        layerList.clear();
    }

    // ---- animations ----

    /** A pop entering: it slides in from the right while fading in. */
    public static Animation getAttachAnim() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(ANIM_DURATION);
        return set;
    }

    /** A pop leaving for the next level: it fades out. */
    public static Animation getDismissAnim() {
        return fade(1f, 0f);
    }

    /** A pop coming back after the level above it closed: it fades in. */
    public static Animation getShowAnim() {
        return fade(0f, 1f);
    }

    public static Animation getDetachAnim() {
        return fade(0f, 1f);
    }

    /** The bottom bar appearing. */
    public static Animation getShowAnimation() {
        return fade(0f, 1f);
    }

    /** The bottom bar going away. */
    public static Animation getDismissAnimation() {
        return fade(1f, 0f);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIM_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public static void startAnimation(RecyclerView list, Animation animation, boolean animateItems) {
        animateList(list, animation, animateItems, null, null);
    }

    public static void animateList(RecyclerView list, Animation animation, boolean animateItems) {
        animateList(list, animation, animateItems, null, null);
    }

    /**
     * Plays animation on the list (or on each of its items when animateItems is set); onStart runs
     * when it starts and onEnd when it ends.
     */
    public static void animateList(RecyclerView list, Animation animation, boolean animateItems,
                                   final Runnable onEnd, final Runnable onStart) {
        if (list == null || animation == null) {
            if (onStart != null) {
                onStart.run();
            }
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (onStart != null) {
                    onStart.run();
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        list.setAlpha(1f);
        if (animateItems && list.getChildCount() > 0) {
            for (int i = 0; i < list.getChildCount(); i++) {
                Animation item = i == 0 ? animation : copyOf(animation);
                list.getChildAt(i).startAnimation(item);
            }
        } else {
            list.clearAnimation();
            list.startAnimation(animation);
        }
    }

    private static Animation copyOf(Animation animation) {
        // The items share the one instance, so each plays the same transformation in step.
        return animation;
    }
}
