/*
 * Builds the overseas login page from three string arrays in the bundle given at view creation:
 * login modes, third-party auth modes and register modes. Each login mode becomes an inflated
 * button with a title and icon, each auth mode a bare icon, and each register mode a button with a
 * title. Titles and icons come from two lookups keyed by the mode string. After the buttons are
 * added, OverseasLayoutAdjuster is posted to fix the bottom margin once the content has been
 * measured. The view is inflated and filled only once and then reused.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.OverseasLoginPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.media.editor.util.DensityUtil;

/**
 * 海外登录页面。
 */
@ViewPresenter(OverseasLoginPresenter.class)
public class OverseasLoginFragment extends BaseViewFragment {
    
    /**
     * Root view of the page, kept across onCreateView calls; OverseasLayoutAdjuster reads it to
     * find the two content boxes.
     */
    View contentView;
    private ViewGroup mContainer;
    
    /**
     * Maps a mode string to an English title in two steps: first to a type index from 0 to 4, then
     * to the text. An unlisted mode, such as "google", keeps type -1 and falls through to the
     * default "Email Login". A null mode throws NullPointerException, because a switch on a String
     * calls hashCode.
     */
    private String getModeTitle(String mode) {
        int type = -1;
        switch (mode) {
            case "emaillogin":
                type = 0;
                break;
            case "mobilelogin":
                type = 1;
                break;
            case "smslogin":
                type = 2;
            break;
            case "emailregister":
                type = 3;
                break;
            case "mobileregister":
                type = 4;
                break;
        }
        String text = "Email Login";
        switch (type) {
            case 0:
                text = "Email Login";
                break;
            case 1:
                text = "Mobile Login";
                break;
            case 2:
                text = "sms Login";
                break;
            case 3:
                text = "Email Registration";
                break;
            case 4:
                text = "Mobile Registration";
                break;
        }
        return text;
    }
    
    /**
     * Maps a mode string to a drawable, covering both login modes and auth providers. Any unlisted
     * mode, including the register modes, gets the email icon; register buttons never call this
     * lookup, though.
     */
    private int getModeIconRes(String mode) {
        int res = R.drawable.but_icon_overseas_email;
        switch (mode) {
            case "emaillogin":
                res = R.drawable.but_icon_overseas_email;
                break;
            case "mobilelogin":
                res = R.drawable.but_icon_overseas_mobile;
                break;
            case "smslogin":
                res = R.drawable.but_icon_overseas_sms;
                break;
            case "google":
                res = R.drawable.but_icon_overseas_google;
                break;
            case "facebook":
                res = R.drawable.but_icon_overseas_fbook;
                break;
            case "weixin":
                res = R.drawable.but_icon_overseas_weixin;
                break;
            case "weibo":
                res = R.drawable.but_icon_overseas_weibo;
                break;
            case "douyin":
                res = R.drawable.but_icon_overseas_douyin;
                break;
            case "qq":
                res = R.drawable.but_icon_overseas_qq;
                break;
        }
        
        return res;
    }
    
    /**
     * With a null bundle no buttons are added, but the layout adjuster is still posted. A missing
     * array key skips only that list.
     */
    private void addLoginButtons(@Nullable Bundle bundle) {
        if (bundle != null) {
            String[] loginWays = bundle.getStringArray("qihoo_account_overseas_login");
            String[] authLoginWays = bundle.getStringArray("qihoo_account_overseas_auth_login");
            String[] registerWays = bundle.getStringArray("qihoo_account_overseas_register");
            if (null != loginWays) {
                ViewGroup loginButLists = (ViewGroup) contentView.findViewById(R.id.qihoo_accounts_login_but_list);
                for (int i = 0; i < loginWays.length; i++) {
                    // Inflating with attachToRoot false applies the list's layout params without
                    // attaching the view; addView below then attaches it once its title and icon
                    // are set.
                    View viewButton = LayoutInflater.from(getAppViewActivity()).inflate(R.layout.add_overseas_login_but_layout,
                            loginButLists, false);
                    TextView title = (TextView) viewButton.findViewById(R.id.qihoo_accounts_but_text);
                    title.setText(getModeTitle(loginWays[i]));
                    ImageView icon = (ImageView) viewButton.findViewById(R.id.qihoo_accounts_but_icon);
                    icon.setImageResource(getModeIconRes(loginWays[i]));
                    loginButLists.addView(viewButton);
                }
                
            }
            
            if (null != authLoginWays) {
                ViewGroup authLoginButLists = (ViewGroup) contentView.findViewById(R.id.qihoo_accounts_other_login_list);
                for (int i = 0; i < authLoginWays.length; i++) {
                   // Auth entries are plain ImageViews, 40 by 40 dp with a 12 dp margin on every
                   // side. The dp values are converted to pixels for the current screen through
                   // DensityUtil.
                   ImageView imageView = new ImageView(getAppViewActivity());
                   imageView.setImageResource(getModeIconRes(authLoginWays[i]));
                   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getAppViewActivity(), 40.0F),
                           DensityUtil.dip2px(getAppViewActivity(), 40.0F));
                   params.setMargins(DensityUtil.dip2px(getAppViewActivity(), 12.0F),
                           DensityUtil.dip2px(getAppViewActivity(), 12.0F),DensityUtil.dip2px(getAppViewActivity(), 12.0F),
                           DensityUtil.dip2px(getAppViewActivity(), 12.0F));
                   imageView.setLayoutParams(params);
                   authLoginButLists.addView(imageView);
                }
            }
            
            if (null != registerWays) {
                ViewGroup registerButLists = (ViewGroup) contentView.findViewById(R.id.qihoo_accounts_register_but_list);
                for (int i = 0; i < registerWays.length; i++) {
                    // Register buttons reuse the login button layout but get only a title; the
                    // icon stays as the layout defines it.
                    View viewButton = LayoutInflater.from(getAppViewActivity()).inflate(R.layout.add_overseas_login_but_layout,
                            registerButLists, false);
                    TextView title = (TextView) viewButton.findViewById(R.id.qihoo_accounts_but_text);
                    title.setText(getModeTitle(registerWays[i]));
                    registerButLists.addView(viewButton);
                }
            }
        }
        
        // Posting defers the adjuster until after onCreateView has returned and the view has been
        // attached. The adjuster reads measured heights, and those are still zero at this point,
        // so running it inline would not work.
        Handler handler = new Handler();
        handler.post(new OverseasLayoutAdjuster(this));
    }
    
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = container;
        // Inflates and fills the page only on the first call. Later calls return the same view, so
        // buttons are never added twice. The bundle passed here is the one that carries the three
        // mode arrays.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_overseas_login_view, container, false);
            addLoginButtons(savedInstanceState);
            
        }
        return contentView;
    }
    
}
