/*
 * Applies a successful template-list response to the host fragment. An empty JSON object shows the
 * no-content view, while a parsed list is filtered, appended and shown. allDataMark is set once no
 * further pages are expected. The footer refresh is hidden in the finally block, so it runs on
 * every path past the abandon check, including the early return and parse exceptions.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.JsonUtil;
import com.media.editor.video.template.TemplateData;

import java.util.ArrayList;
import java.util.List;

class TemplateListSuccessRunnable implements Runnable {
    final TemplateListCallback callback;
    final String response;

    TemplateListSuccessRunnable(TemplateListCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.host.stopLoading();
        CourseLogger.info("wjw02", "MainTemplateRVFragment-getTempListList-onResponse->" + response + "-abandon->" + callback.isAbandon());
        if (callback.isAbandon()) {
            return;
        }
        try {
            List<TemplateData> listBean;
            if ("{}".equals(response)) {
                callback.host.allDataMark = true;
                callback.host.noContentLayout.setVisibility(View.VISIBLE);
                callback.host.recyclerView.setVisibility(View.INVISIBLE);
            } else {
                listBean = JsonUtil.parseArray(response, TemplateData.class);
                if (listBean != null && listBean.size() != 0) {
                    callback.host.recyclerView.setVisibility(View.VISIBLE);
                    // From page 3 on, entries whose templatetype is 4 are dropped before the page
                    // is counted.
                    if (callback.page > 2) {
                        List<TemplateData> templateDatas = new ArrayList<>();
                        for (TemplateData data : listBean) {
                            if (data.templatetype != 4) {
                                templateDatas.add(data);
                            }
                        }
                        listBean = templateDatas;
                    }

                    // Fewer than 20 entries after filtering ends paging. For example, a page-3
                    // reply of 20 with 2 filtered out leaves 18, so allDataMark is set and
                    // mPageIndex stays where it is.
                    if (listBean.size() < 20) {
                        callback.host.allDataMark = true;
                    }

                    callback.host.appendTemplates(listBean);

                    callback.host.adapter.update();

                    CourseLogger.info("wjw02", "MainTemplateRVFragment-getTempListList-onResponse-update-listBean.size()->" + listBean.size());
                    // The page index advances only while more data is expected, so the next
                    // load-more requests the following page.
                    if (!callback.host.allDataMark) {
                        callback.host.mPageIndex++;
                    }
                } else {
                    // A null or empty parsed list also ends paging, without changing any view's
                    // visibility.
                    callback.host.allDataMark = true;
                    return;
                }
            }
            CourseLogger.info("wjw02", "MainTemplateRVFragment-getTempListList-onResponse-last-templateDataList.size()->" + callback.host.templateDataList.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            callback.host.showFootRefresh(false);
        }
    }
}
