package com.media.editor.homepage.credit;

import android.content.Context;

import com.media.editor.widget.WebViewFragment;

/**
 * Opens the credit center (a web page of the app's server): the page itself, its sign-in and its
 * task list. WebViewFragment recognises the page by url.
 */
public class CreditCheatManager {
    public static final String url = "https://www.app.example/edit/h5/credit.html";
    private static final CreditCheatManager INSTANCE = new CreditCheatManager();

    public static CreditCheatManager getInstance() {
        return INSTANCE;
    }

    public void open(Context context) {
        WebViewFragment.createAndAttach(context, url, "", false);
    }

    public void openCreditTask(Context context) {
        WebViewFragment.createAndAttach(context, url + "?action=task", "", false);
    }
}
