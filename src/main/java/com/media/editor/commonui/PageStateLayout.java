/*
 * Holds a page's content and lays at most one state page over it, full size. Each show method
 * builds a fresh page and hands it to setExtraPage, which swaps the views, records the state and
 * tells the StateChangeListener. setPageState maps a state number to its show method, and refresh
 * rebuilds the current state this way. The pages are built in code from a label, plus a progress
 * bar for loading, coloured by skinMode. Taps are routed by state: empty and error pages call both
 * listener kinds, login calls loginListener, and loading calls the cancel listener only when
 * loadingType is above 0.
 */
package com.media.editor.commonui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

/**
 * Wraps a page's content and lays a state page over it: loading, empty, network error, server
 * error or login. Taps on a state page go to the listener set with setOnStatePageClickListener.
 * States: 0 content, 1 loading, -1 network error, -2 server error, -3 login, -4 empty.
 */
public class PageStateLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR_NET = -1;
    public static final int STATE_ERROR_SERVER = -2;
    public static final int STATE_LOGIN = -3;
    public static final int STATE_EMPTY = -4;
    /** No page has been shown yet: nothing loaded. */
    public static final int STATE_NULL = -100;

    /** Taps on the state pages. */
    public interface PageStateListener {
        void onEmptyStateClick();

        void onErrorNetStateClick();

        void onErrorServerStateClick();

        void onLoginStateClick();
    }

    /** Taps on the empty and error pages, for callers that need only some of them. */
    public interface OnStatePageClickListener {
        default void onEmptyClickListener(View view) {
        }

        default void onErrorClickListener(View view) {
        }

        default void empty() {
        }

        default void error() {
        }
    }

    public interface OnLoadingCancelListener {
        void onCancel();
    }

    public interface StateChangeListener {
        void onStateChanged(int state);
    }

    protected LayoutInflater inflater;
    /**
     * The state stays STATE_NULL until the first show call, and setPageState treats it as content.
     */
    protected int pageState = STATE_NULL;
    /** Layout of the empty page; 0 uses the plain text page. */
    protected int emptyLayoutId;
    protected PageStateListener emptyStateListener;
    public PageStateListener loginListener;

    private PageStateListener pageStateListener;
    private OnStatePageClickListener statePageClickListener;
    private OnLoadingCancelListener loadingCancelListener;
    private StateChangeListener stateChangeListener;
    private View extraPageView;
    private String emptyText;
    private int loadingType;
    private int skinMode;

    public PageStateLayout(Context context) {
        this(context, null);
    }

    public PageStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    // ---- listeners ----

    public void setOnStatePageClickListener(PageStateListener listener) {
        // One listener fills all three fields. loginListener is public, so it can be replaced on
        // its own afterwards.
        pageStateListener = listener;
        emptyStateListener = listener;
        loginListener = listener;
    }

    public void setOnStatePageClickListener(OnStatePageClickListener listener) {
        statePageClickListener = listener;
    }

    public void setOnLoadingCancelListener(OnLoadingCancelListener listener) {
        loadingCancelListener = listener;
    }

    public void setOnPageStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    /** Loading page variant: above 0 a tap on it cancels the loading through the cancel listener. */
    public void setLoadingType(int type) {
        // The type is read when the loading page is built, so a change applies from the next
        // showLoading.
        loadingType = type;
    }

    /** 1 shows the state pages dark, 0 light. */
    public void setSkinMode(int mode) {
        // The mode is read only while a page is built, so a change shows on the current page only
        // after refresh.
        skinMode = mode;
    }

    // ---- states ----

    public int getCurPageState() {
        return pageState;
    }

    /** The state page shown over the content, or null while the content shows. */
    public View getCurExtraPageView() {
        return extraPageView;
    }

    public void setPageState(int state) {
        // A value not listed here, including STATE_CONTENT and STATE_NULL, shows the content.
        switch (state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_ERROR_NET:
                showErrorNet();
                break;
            case STATE_ERROR_SERVER:
                showErrorServer();
                break;
            case STATE_LOGIN:
                showLogin();
                break;
            case STATE_EMPTY:
                showEmpty();
                break;
            default:
                showContent();
                break;
        }
    }

    public void showContent() {
        setExtraPage(null, STATE_CONTENT);
    }

    public void showLoading() {
        setExtraPage(buildLoadingPage(), STATE_LOADING);
    }

    /** Leaves the loading page for the content; other state pages stay. */
    public void hideLoading() {
        // Only the loading state is left here, so an error or empty page that replaced loading
        // stays put.
        if (pageState == STATE_LOADING) {
            showContent();
        }
    }

    public void showEmpty() {
        setExtraPage(getEmptyLayout(), STATE_EMPTY);
    }

    public void showNoData() {
        showEmpty();
    }

    public void showEmptyContent(String text) {
        emptyText = text;
        showEmpty();
    }

    public void showErrorNet() {
        setExtraPage(buildErrorPage(STATE_ERROR_NET), STATE_ERROR_NET);
    }

    public void showNoNetwork() {
        showErrorNet();
    }

    public void showNetworkError() {
        showErrorNet();
    }

    public void showErrorServer() {
        setExtraPage(buildErrorPage(STATE_ERROR_SERVER), STATE_ERROR_SERVER);
    }

    public void showError() {
        showErrorServer();
    }

    public void showLogin() {
        setExtraPage(getLoginLayout(), STATE_LOGIN);
    }

    public void showNotLoggedIn() {
        showLogin();
    }

    /** Builds the current state page again. */
    public void refresh() {
        // A fresh layout has pageState STATE_NULL, so refresh falls to showContent and the state
        // becomes 0.
        setPageState(pageState);
    }

    /** Takes any state page away and shows the content. */
    public void close() {
        showContent();
    }

    /** Called after every state change. */
    public void onPageStateChanged(int state) {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }
    }

    private void setExtraPage(View page, int state) {
        // The old page is removed before the new one is added, so no more than one state page lies
        // over the content.
        if (extraPageView != null) {
            removeView(extraPageView);
        }
        extraPageView = page;
        if (page != null) {
            // A clickable page takes the taps even with no click listener, as with loading and
            // loadingType 0, so they never reach the content beneath.
            page.setClickable(true);
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The state is set and reported only after the views are swapped, so a listener reading
        // getCurExtraPageView sees the new page.
        pageState = state;
        onPageStateChanged(state);
    }

    // ---- pages ----

    protected ViewGroup getEmptyLayout() {
        ViewGroup page;
        if (emptyLayoutId != 0) {
            // The layout is inflated without attaching, because setExtraPage adds it. The cast
            // requires the layout's root to be a ViewGroup.
            page = (ViewGroup) inflater.inflate(emptyLayoutId, this, false);
        } else {
            // Text set by showEmptyContent stays for later showEmpty calls, and null falls back to
            // the string resource.
            String text = emptyText != null ? emptyText : ResourceUtil.getStringResource(R.string.empty_str);
            page = textPage(text);
        }
        // The PageStateListener is called first, then both methods of the
        // OnStatePageClickListener, if each is set.
        page.setOnClickListener(v -> {
            if (emptyStateListener != null) {
                emptyStateListener.onEmptyStateClick();
            }
            if (statePageClickListener != null) {
                statePageClickListener.onEmptyClickListener(v);
                statePageClickListener.empty();
            }
        });
        return page;
    }

    protected ViewGroup getLoginLayout() {
        ViewGroup page = textPage(ResourceUtil.getStringResource(R.string.login));
        page.setOnClickListener(v -> {
            if (loginListener != null) {
                loginListener.onLoginStateClick();
            }
        });
        return page;
    }

    private ViewGroup buildErrorPage(int state) {
        // Only STATE_ERROR_NET gets the network text and callback, and any other value is treated
        // as a server error.
        int textId = state == STATE_ERROR_NET ? R.string.net_error : R.string.load_error_retry;
        ViewGroup page = textPage(ResourceUtil.getStringResource(textId));
        page.setOnClickListener(v -> {
            if (pageStateListener != null) {
                if (state == STATE_ERROR_NET) {
                    pageStateListener.onErrorNetStateClick();
                } else {
                    pageStateListener.onErrorServerStateClick();
                }
            }
            if (statePageClickListener != null) {
                statePageClickListener.onErrorClickListener(v);
                statePageClickListener.error();
            }
        });
        return page;
    }

    private ViewGroup buildLoadingPage() {
        LinearLayout page = column();
        page.addView(new ProgressBar(getContext()));
        page.addView(label(ResourceUtil.getStringResource(R.string.loading_please_wait)));
        // The cancel tap is attached only when loadingType is above 0 at build time.
        if (loadingType > 0) {
            page.setOnClickListener(v -> {
                if (loadingCancelListener != null) {
                    loadingCancelListener.onCancel();
                }
            });
        }
        return page;
    }

    private ViewGroup textPage(String text) {
        LinearLayout page = column();
        page.addView(label(text));
        return page;
    }

    private LinearLayout column() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        // A skinMode of 1 gives a black background and white text, and any other value gives
        // transparent and grey.
        page.setBackgroundColor(skinMode == 1 ? Color.BLACK : Color.TRANSPARENT);
        return page;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(skinMode == 1 ? Color.WHITE : Color.GRAY);
        return view;
    }
}
