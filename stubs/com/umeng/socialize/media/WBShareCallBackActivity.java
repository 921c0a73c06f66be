// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK): the activity the
// Weibo app returns a share result to. With no Weibo SDK there is no result to pass on, so it
// closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
