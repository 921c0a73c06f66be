/*
 * HTTP callback chain for the template home: the config response is handled on the fragment's
 * handler, which builds the banner, then requests the template categories and parses them into
 * pages. A failure of either request ends in showDefault, which shows the network error and still
 * sets up the pager.
 */
package com.media.editor.maincutsame;

import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;

/**
 * The template home's config answer: its banners are shown, then the template categories are
 * asked for and become the pages. A failure shows the network error with the default page.
 */
class TemplateHttpCallback extends HttpCallback {
    final Fragment_MainTemplate fragment;

    TemplateHttpCallback(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String response) {
        // Results are posted to mHandler so the fragment and its views are touched from that
        // handler's thread.
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if the callback was abandoned or the fragment has no view
                // anymore.
                if (isAbandon() || fragment.getView() == null) {
                    return;
                }
                // Banner data is parsed first, then initBanner and onBannerRefreshed run, and only
                // after that are the categories requested.
                fragment.parseBannerData(response);
                fragment.initBanner(fragment.getView());
                fragment.onBannerRefreshed();
                BaseHttp.requestTemplateTypes(new HttpCallback() {
                    @Override
                    public void onResponse(final String types) {
                        fragment.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The view is checked again, since the fragment may have lost it
                                // while the second request ran.
                                if (fragment.getView() != null) {
                                    fragment.parseTemplateTypes(types);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int httpStatus, int errorCode, String msg) {
                        showDefault();
                    }
                });
            }
        });
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        showDefault();
    }

    private void showDefault() {
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getView() == null) {
                    return;
                }
                fragment.showNetError();
                fragment.setupPager();
            }
        });
    }
}
