/*
 * Shows a login-check page in the publish flow. Each time it resumes it asks UserManager whether
 * the user is logged in; if so it shows the platform list and removes itself, so a user who logs
 * in elsewhere skips this page on return. The login and skip buttons get listener objects that
 * hold this fragment. Back clears the pending output file path and closes the page.
 */
package com.media.editor.publish;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Publish;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.TitleBar;
import com.solradex.wukongtv.account.UserManager;

public class Fragment_Login_Check extends BaseFragment implements KeyEventListener {

    private static final String TAG = "Fragment_Login_Check";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.title);
        // The title bar is built around the "title" layout and, unlike the platform list's, hides
        // both right-side controls.
        TitleBar titleBar = new LoginCheckTitleBar(this, layout);
        titleBar.setTitle("发布视频");
        titleBar.setBackText("包装");
        titleBar.showBackButton();
        titleBar.hideRightText();
        titleBar.hideRightIcon();
        Button loginButton = (Button) view.findViewById(R.id.login_check_login_btn);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        Button skipButton = (Button) view.findViewById(R.id.login_check_skip_btn);
        skipButton.setOnClickListener(new SkipButtonClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one.
        UserManager accountManager = UserManager.getInstance(getContext());
        if(accountManager.isLoggedIn()) {
            Fragment_Platform_List platformList = new Fragment_Platform_List();
            showFragment(platformList);
            // The platform list is shown before this page is removed, so some fragment stays on
            // screen during the swap.
            removeFragment(this);
        }
    }

    /**
     * Package-visible so the button listeners can reach it; adds the publish fragment through
     * FragmentNavigator with all four integer arguments set to zero.
     */
    final void openPublishPage() {
        Fragment_Publish fragmentPublish = new Fragment_Publish();//发布
        fragmentPublish.setContext(getContext());
        FragmentNavigator.addFragment(fragmentPublish, 0,0,0,0);
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clearing the output path drops the video chosen for publishing before the page is
            // removed.
            VideoSettingController.getInstance().setOutputFilePath("");
            removeFragment(this);
        }
        // Returns false even after handling back, so the key event is still reported as not
        // consumed.
        return false;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
