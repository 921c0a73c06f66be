package com.media.editor.weiboshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shares a link to Weibo: the Weibo title (else the title) and the link are handed to the Weibo
 * app as a text share. The caller gets RESULT_OK when the Weibo app took it, RESULT_CANCELED when
 * it is not installed.
 */
public class WeiboShareActivity extends FragmentActivity {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String EXTRA_TEXT = "weibo_share_text";

    /**
     * Starts the share for a result under requestCode. image, type and qid are not needed by a
     * text share.
     */
    public static void startShare(FragmentActivity activity, int requestCode, String title, String image,
                                  String url, int type, String weiboTitle, String qid) {
        String text = TextUtils.isEmpty(weiboTitle) ? title : weiboTitle;
        text = TextUtils.isEmpty(text) ? url : text + " " + url;
        Intent intent = new Intent(activity, WeiboShareActivity.class).putExtra(EXTRA_TEXT, text);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(WEIBO_PACKAGE)
                    .putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(EXTRA_TEXT));
            startActivity(send);
            setResult(Activity.RESULT_OK);
        } catch (PackageManager.NameNotFoundException | android.content.ActivityNotFoundException e) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /** Closes the page on top (a web page opened over the share), or the activity when there is none. */
    public void popFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
