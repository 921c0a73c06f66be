package com.media.editor.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The static page stack over MainActivity. A page is a full-screen fragment added on top of the
 * pages below it in MainActivity's page container; the first page is the home page. The page a new
 * one covers is hidden (its onHiddenChanged gives up what it shares, e.g. the editor's player view)
 * and shown again when it is back on top. The four ints
 * of the push calls are the enter, exit, pop-enter and pop-exit animations (0 for none).
 */
public class FragmentNavigator {

    private static final List<Fragment> pages = new ArrayList<>();

    /**
     * Pushes a page, hiding the page it covers; a page already on the stack (e.g. hidden) is shown
     * again and moved to the top.
     */
    public static void showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        MainActivity activity = MainActivity.instance;
        if (fragment == null || activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (enter != 0 || exit != 0 || popEnter != 0 || popExit != 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        Fragment top = getTopFragment();
        if (top != null && top != fragment && top.getFragmentManager() == fm) {
            transaction.hide(top);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(activity.getPageContainerId(), fragment, fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
        pages.remove(fragment);
        pages.add(fragment);
    }

    public static void showFragment(Fragment fragment, boolean animate) {
        showFragment(fragment, 0, 0, 0, 0);
    }

    public static void addFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    public static void add(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    public static void open(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    public static void show(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    public static void openFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    public static void addPage(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    /**
     * Pops a page: drops it from the stack and removes it from its manager unless it is already
     * being removed (pages call this from onDestroy too). The page that comes to the top (hidden
     * when it was covered, perhaps by a push still pending) is shown again.
     */
    public static void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        boolean wasTop = !pages.isEmpty() && pages.get(pages.size() - 1) == fragment;
        pages.remove(fragment);
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        boolean changed = false;
        if (fragment.isAdded() && !fragment.isRemoving()) {
            transaction.remove(fragment);
            changed = true;
        }
        Fragment top = getTopFragment();
        if (wasTop && top != null && top.getFragmentManager() == fm) {
            transaction.show(top);
            changed = true;
        }
        if (changed) {
            transaction.commitAllowingStateLoss();
        }
    }

    public static void remove(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void pop(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void popFragment(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void removePage(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void closeFragment(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void close(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void detach(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void release(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void unbind(Fragment fragment) {
        removeFragment(fragment);
    }

    public static void exitRecord(Fragment fragment) {
        removeFragment(fragment);
    }

    /** Hides a page but keeps it (and its state) on the stack; it is shown again when it is back on top. */
    public static void hide(Fragment fragment, boolean animate) {
        if (fragment == null || !fragment.isAdded() || fragment.getFragmentManager() == null) {
            return;
        }
        fragment.getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /** Replaces the top page with the given one. */
    public static void replaceFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        Fragment top = getTopFragment();
        if (top != null && pages.size() > 1) {
            removeFragment(top);
        }
        showFragment(fragment, enter, exit, popEnter, popExit);
    }

    /** Replaces the page of the same class as {@code target} with {@code fragment}, or pushes it. */
    public static void replaceFragment(Fragment fragment, Fragment target, int anim) {
        Fragment old = target == null ? null : findFragment(target.getClass());
        if (old != null) {
            removeFragment(old);
        }
        showFragment(fragment, anim, 0, 0, anim);
    }

    /**
     * Called by a page from onViewCreated with its root view: the four ints are extra left, top,
     * right and bottom padding for the page's content.
     */
    public static void attachView(Fragment fragment, View view, int left, int top, int right, int bottom) {
        if (view == null || (left == 0 && top == 0 && right == 0 && bottom == 0)) {
            return;
        }
        view.setPadding(view.getPaddingLeft() + left, view.getPaddingTop() + top,
                view.getPaddingRight() + right, view.getPaddingBottom() + bottom);
    }

    public static void attach(Fragment fragment, View view, int left, int top, int right, int bottom) {
        attachView(fragment, view, left, top, right, bottom);
    }

    public static void bind(Fragment fragment, View view, int left, int top, int right, int bottom) {
        attachView(fragment, view, left, top, right, bottom);
    }

    public static void bindView(Fragment fragment, View view, int left, int top, int right, int bottom) {
        attachView(fragment, view, left, top, right, bottom);
    }

    public static void adjustView(Fragment fragment, View view, int left, int top, int right, int bottom) {
        attachView(fragment, view, left, top, right, bottom);
    }

    public static void applyPadding(Fragment fragment, View view, int left, int top, int right, int bottom) {
        attachView(fragment, view, left, top, right, bottom);
    }

    public static void setupView(Fragment fragment, View view, int left, int top, int right, int bottom) {
        attachView(fragment, view, left, top, right, bottom);
    }

    /** Pops every page above the first (home) page. */
    public static void closeAll(Context context) {
        while (pages.size() > 1) {
            removeFragment(pages.get(pages.size() - 1));
        }
    }

    /** Pops the pages above the topmost page of the given class. */
    public static void backToFragment(Class<? extends Fragment> pageClass) {
        if (findFragment(pageClass) == null) {
            return;
        }
        while (!pages.isEmpty() && !pageClass.isInstance(pages.get(pages.size() - 1))) {
            removeFragment(pages.get(pages.size() - 1));
        }
    }

    /** The topmost page of the given class, or null. */
    public static Fragment findFragment(Class<? extends Fragment> pageClass) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pageClass.isInstance(pages.get(i))) {
                return pages.get(i);
            }
        }
        return null;
    }

    /** The topmost page whose class has the given name, or null. */
    public static Fragment findFragmentByName(String className) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getClass().getName().equals(className)) {
                return pages.get(i);
            }
        }
        return null;
    }

    public static Fragment getTopFragment() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public static int getCount() {
        return pages.size();
    }

    /** Forgets all pages; MainActivity calls it when it is created anew. */
    public static void clear() {
        pages.clear();
    }
}
