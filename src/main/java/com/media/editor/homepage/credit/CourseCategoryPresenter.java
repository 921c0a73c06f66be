/*
 * Requests the course categories through BaseHttp.getCategoryFlag and shows the given progress bar
 * while the request runs. On success or failure it posts one task to the main thread that hides
 * the bar and notifies each registered callback. The two setCallback overloads store a page
 * callback and a tab callback of different interface types; neither, one or both may be set. The
 * callback fields are read when the posted task runs, so a callback set after the request starts
 * still hears the result.
 */
package com.media.editor.homepage.credit;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import java.util.List;

import common.MainThreadHandler;

/**
 * Loads the course categories (with the flag of the one shown first) for a course category page
 * and hands them, or the error, to the page on the main thread. The optional progress bar shows
 * while the request runs.
 */
public class CourseCategoryPresenter {
    private com.media.editor.material.callback.PlayCourseCategoryCallback pageCallback;
    private com.media.editor.material.listener.PlayCourseCategoryCallback tabCallback;

    /**
     * Both overloads share a name, so a call with a bare null literal will not compile; the
     * argument needs a typed variable or a cast.
     */
    public void setCallback(com.media.editor.material.callback.PlayCourseCategoryCallback callback) {
        this.pageCallback = callback;
    }

    public void setCallback(com.media.editor.material.listener.PlayCourseCategoryCallback callback) {
        this.tabCallback = callback;
    }

    public void requestCategories(Context context, final ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The same anonymous callback handles both outcomes, and each outcome hides the bar before
        // notifying, so the bar never stays visible after an answer.
        BaseHttp.getCategoryFlag(new HttpCallback() {
            @Override
            public void onFailure(final int code, final String msg) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hide(progressBar);
                        if (pageCallback != null) {
                            pageCallback.onCategoryError(code, msg);
                        }
                        if (tabCallback != null) {
                            tabCallback.onPlayCourseCategoryFailure(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // The response is parsed before posting, so the main thread only receives the
                // finished list; whatever JsonUtil.parseArray returns is passed on to both
                // callbacks unchanged.
                final List<PlayCourseCategoryBean> list = JsonUtil.parseArray(response, PlayCourseCategoryBean.class);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hide(progressBar);
                        if (pageCallback != null) {
                            pageCallback.onCategoriesLoaded(list);
                        }
                        if (tabCallback != null) {
                            tabCallback.onPlayCourseCategorySuccess(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null bar is allowed; GONE also removes the bar from layout rather than just hiding it.
     */
    private static void hide(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
