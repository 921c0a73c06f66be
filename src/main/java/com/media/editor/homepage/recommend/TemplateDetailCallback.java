/*
 * Parses the template detail answer and then, on the main thread, opens a one-item template pager
 * at index 0; failures are dropped without any effect.
 */
package com.media.editor.homepage.recommend;

import com.media.editor.MainActivity;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.media.editor.video.template.TemplateData;
import com.media.editor.video.template.TemplateListFragment;

import java.util.ArrayList;
import java.util.List;

import common.MainThreadHandler;

/** The template a course video links to: opens it in the template pager. */
class TemplateDetailCallback extends HttpCallback {
    final VerticalVpCommentFragment fragment;

    TemplateDetailCallback(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
        // A null parse result ends the callback without opening anything.
        final TemplateData template = JsonUtil.parseObject(response, TemplateData.class);
        if (template == null) {
            return;
        }
        // OkHttp delivers this callback on a background thread, so opening views is posted to the
        // main thread; template is final so the runnable can capture it.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Falls back to the app-wide MainActivity when this fragment is detached or sits
                // in another activity.
                MainActivity activity = fragment.getActivity() instanceof MainActivity
                        ? (MainActivity) fragment.getActivity() : MainActivity.getInstance();
                if (activity == null) {
                    return;
                }
                List<TemplateData> list = new ArrayList<>();
                list.add(template);
                // Index 0 selects the single template in the list.
                TemplateListFragment.startViewPager(0, activity, list, null);
            }
        });
    }
}
