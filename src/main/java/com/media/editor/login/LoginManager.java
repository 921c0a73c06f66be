/*
 * Runs the app's account flows around a set of account SDK entry points: opening login,
 * quick-login, phone-bind and avatar pages, saving and refreshing the login session, and uploading
 * avatars. It is reached through a lazily created singleton and shares two static values, loginTag
 * and bindMode, which callers set through the setTag/setLoginState family before opening a page.
 * Those values are then read by event reporting, by the listener notification and by the avatar
 * prompt. Session fields are stored in one private preferences file, and the avatar flag and
 * nickname stored there are combined into the profile-completion codes. Network results come back
 * through small callback objects built with this manager, such as UserInfoCallback and
 * CheckPhoneCallback.
 */
package com.media.editor.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.config.RemoteConfig;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.CloudConfigLoader;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.helper.UserInfoHelper;
import com.media.editor.homepage.FragmentChangeAvatar;
import com.media.editor.homepage.FragmentMySetting;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.qihoo.socialize.quick.base.QucQuickCloudCheck;
import com.solradex.wukongtv.account.LoginPrefs;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.data.UserDataManager;

import common.MainThreadHandler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class LoginManager {

    private static final String TAG = "LoginUtils";

    /**
     * Name of the private preferences file that holds every key below; getPrefs opens it in
     * MODE_PRIVATE.
     */
    private static final String loginPrefsName = "wk_login";
    private static final String qPhoneKey = "q_phone";
    /**
     * Key for the stored session token, written by saveUserSession and read back by bindMobile
     * when no token is passed in.
     */
    private static final String tokenKey = "t";
    private static final String avatarPhoneKey = "avatar_phone";
    private static final String qidKey = "qid";
    private static final String usernamePhoneKey = "username_phone";
    private static final String nicknameKey = "nickname";
    /**
     * Key for the mobile number taken from the login result; setCacheMobile writes it and
     * getMobile reads it.
     */
    private static final String cacheMobileKey = "cache_mobile";
    /**
     * Stores "0" once saveAvatarPhone records an avatar and "1" after clearUserInfo; a missing
     * value is read as "1" by getLoginStateCode and getLoginStage.
     */
    private static final String avatarFlagKey = "cache_key_avatar_flag";
    /**
     * The one value in the file stored as an int rather than a string.
     */
    private static final String cacheUserVersionKey = "cache_userv";

    public static final int requestCodeLogin = 5001;

    /**
     * Created on the first getPrefs call with whatever context is passed then; later contexts are
     * ignored.
     */
    private LoginPrefs prefs;

    /**
     * Created lazily in saveLoginResult and reused for each later login.
     */
    private UserInfoHelper accountSyncer;

    CloudConfigLoader statusHelper;

    private static LoginManager instance;

    /**
     * Checked in this order by showLoginDialog and openLoginPage, so bind mode wins over login
     * mode, and login mode wins over register mode; all three false selects the general login
     * entry.
     */
    boolean numberBindMode = false;
    boolean numberLoginMode = false;
    boolean numberRegisterMode = false;
    /**
     * The number handed to the number-specific entry points; it stays empty unless something
     * assigns it.
     */
    String mNumber = "";

    boolean enabled = true;

    /**
     * Shared by every caller: its toString() becomes the "tag" of each login event, and it is also
     * passed to UserManager listeners. showChangeAvatar compares it against page names.
     */
    private static Object loginTag;
    /**
     * Decides which bound-phone check onBindSuccess uses and whether FragmentChangeAvatar requires
     * completion.
     */
    private static boolean bindMode;

    /**
     * Last activity passed to checkQuickLogin, showLoginDialog, openLoginWithListener or
     * openLoginPage.
     */
    Activity activity;


    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from creating two
     * instances.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Records the avatar value and marks the avatar as set ("0") in one apply, so getLoginStage no
     * longer counts the avatar as missing.
     */
    final void saveAvatarPhone(Context context, String s) {
        LoginPrefs prefs = getPrefs(context);
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(avatarPhoneKey, s);
        editor.putString(avatarFlagKey, "0");
        editor.apply();
    }

    final LoginPrefs getPrefs(Context context) {
        if (prefs == null) {
            prefs = new LoginPrefs(context, loginPrefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Sets the tag and resets bindMode to false; use setLoginState to keep bind mode on.
     */
    public static void setTag(Object tag) {
        setLoginState(tag, false);
    }


    /**
     * Tells the listeners waiting on UserManager how the login ended, against the current loginTag.
     */
    private void removeCallbacks(boolean checkInvalid) {
        // loginTag is read at call time, so the tag the listeners receive is whichever one was set
        // most recently.
        UserManager.getInstance(MediaApplication.getContext()).notifyListeners(checkInvalid, loginTag);
    }

    public static void setLoginState(Object tag, boolean bindMode) {
        loginTag = tag;
        LoginManager.bindMode = bindMode;
    }

    /**
     * The page a login starts from, under the names the pages use; see setTag and setLoginState.
     */
    public static void setLoginFrom(String from) {
        setTag(from);
    }

    /**
     * setLoginFrom(String, boolean), setLoginSource and setFromPage are aliases that only forward
     * to setLoginState or setTag.
     */
    public static void setLoginFrom(String from, boolean bindMode) {
        setLoginState(from, bindMode);
    }

    public static void setLoginSource(String from, boolean bindMode) {
        setLoginState(from, bindMode);
    }

    public static void setFromPage(String from) {
        setTag(from);
    }

    /**
     * Keeps the activity in the shared field before the asynchronous check, so QuickCheckCallback
     * and later calls can reach it.
     */
    public void checkQuickLogin(Activity context) {
        this.activity = context;
        QucQuickCloudCheck.a(context, new QuickCheckCallback(this, context));
    }

    /**
     * Always uses request code 100; call openLoginPage directly to choose another code.
     */
    public void startLogin(Activity activity){
        openLoginPage(activity, 100);
    }

    /**
     * The same as startLogin, under the name the editor pages use.
     */
    public void login(Activity activity) {
        startLogin(activity);
    }

    public void showLoginDialog(Activity activity){
        // Returns silently when AuxHelper refuses the click, which drops rapid repeat taps before
        // any event or page is opened.
        if (!AuxHelper.getInstance().isClickAllowed()) {
            return;
        }
        this.activity = activity;

        if (!MediaApplication.isEventReportDisabled()) {
            try {
                HashMap<String, String> map = new HashMap<>();
                // With a null loginTag, toString() throws inside the try, so only the event is
                // skipped and the dialog still opens.
                map.put("tag", loginTag.toString());
                EventTracker.onEvent(activity, "open_login_activity_dialog", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // reset() runs first so that the vn and vm calls below start from an empty configuration
        // instead of adding to the state left by an earlier call.
        com.qihoo360.accounts.ui.b.a_2.bxo().reset();
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("weixin");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("Sina");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("qq");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("default_360");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("PhonePwd");

        // Each platform name is first registered with a class through n and then passed to vm; the
        // same names, douyin, weixin and Sina, appear in the sso array below.
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("douyin", com.qihoo.socialize.douyin.f.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("douyin");
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("weixin", com.qihoo360.accounts.ui.widget.a.a.u.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("weixin");
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("Sina", com.qihoo360.accounts.ui.widget.a.a.r.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("Sina");


        // Passed to LoginTypeHelper both for the last-login text and for the list of login types
        // shown in the default branch.
        String[] sso = new String[]{
                "SMS",
                "douyin",
                "weixin",
                "Sina"
        };

        Bundle base = new com.qihoo360.accounts.ui.base.c.b_2().mf(false).uo(ResourceUtil.getStringResource(R.string.phone_login))
                .uE(LoginTypeHelper.getQuickLoginTitle(activity)).uF(LoginTypeHelper.getLastLoginText(activity, sso)).bwq();
        // The same extra is set on every bundle this class builds before it is passed to an entry
        // point.
        base.putString("socialize_login_set_userinfo", "2");

        // The number branches use this.activity, which was just assigned from the parameter, so
        // both refer to the same activity.
        if (numberBindMode) {
            com.qihoo360.accounts.ui.a_2.b(this.activity, base,
                    mNumber, new MainAccountListener(), 100);
        } else if (numberLoginMode) {
            com.qihoo360.accounts.ui.a_2.a(this.activity, base,
                    mNumber, new MainAccountListener(), 100);
        } else if (numberRegisterMode) {
            com.qihoo360.accounts.ui.a_2.c(this.activity, base,
                    mNumber, new MainAccountListener(), 100);
        } else {
            // Only this branch receives the display login types; the number branches pass mNumber
            // instead.
            com.qihoo360.accounts.ui.a_2.a(activity, base, new MainAccountListener(), 100, LoginTypeHelper.getDisplayLoginTypes(activity, sso));
        }
    }


    public void onBindSuccess(Activity activity) {
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("tag", loginTag.toString());
                EventTracker.onEvent(MediaApplication.getContext(), "bind_success", map);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // In bind mode isBandPhoneDone decides; otherwise isPhoneBound decides. In both cases the
        // prompt still depends on MediaApplication.canShowChangeAvatar().
        if (bindMode) {
            if (isBandPhoneDone(activity)) {
                if (!MediaApplication.canShowChangeAvatar()) {
                    return;
                }
                showChangeAvatar(activity, ResourceUtil.getStringResource(R.string.band_phone_success));
            }
        } else {
            if (isPhoneBound(activity)) {
                if (!MediaApplication.canShowChangeAvatar()) {
                    return;
                }
                showChangeAvatar(activity, ResourceUtil.getStringResource(R.string.band_phone_success));
            }
        }
    }

    /**
     * Empties the nickname and sets the avatar flag to "1", so afterwards getLoginStateCode
     * returns "00" and getLoginStage returns 0.
     */
    public void clearUserInfo(Activity activity) {
        LoginPrefs prefs = getPrefs(activity);
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(nicknameKey, "");
        editor.putString(avatarFlagKey, "1");
        editor.apply();
    }

    /**
     * Unlike openLoginPage, it ignores the number modes and always uses the general entry, and it
     * hands recommendid and requestCode to the listener.
     */
    public void openLoginWithListener(Activity activity, int recommendid, int requestCode) {
        if (!AuxHelper.getInstance().isClickAllowed()) {
            return;
        }
        this.activity = activity;

        if (!MediaApplication.isEventReportDisabled()) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("tag", loginTag.toString());
                EventTracker.onEvent(activity, "open_login_activity", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Bundle base = new com.qihoo360.accounts.ui.base.c.b_2().mf(false).uo(ResourceUtil.getStringResource(R.string.phone_login)).bwq();
        base.putString("socialize_login_set_userinfo", "2");

        com.qihoo360.accounts.ui.b.a_2.bxo().reset();
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("weixin");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("Sina");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("qq");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("default_360");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("PhonePwd");

        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("douyin", com.qihoo.socialize.douyin.f.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("douyin");
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("weixin", com.qihoo360.accounts.ui.widget.a.a.u.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("weixin");
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("Sina", com.qihoo360.accounts.ui.widget.a.a.r.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("Sina");

        MainAccountListener listener = new MainAccountListener();
        listener.setRecommendid(recommendid);
        listener.setRequestCode(requestCode);
        com.qihoo360.accounts.ui.a_2.a(activity, base, listener, requestCode);
    }

    /**
     * Does nothing for a null activity; when offline it shows the network message instead of
     * sending the request.
     */
    public void queryBindStatus(final Activity activity, String mobile, final PhoneInputDialog dialog, final String s) {
        if (activity == null)
            return;
        if (!NetworkUtil.isConnected(activity)) {
            UiMessages.showNetDisconnectIfOffline(activity);
            return;
        }

        // CheckPhoneCallback keeps the dialog, activity, mobile and s, so the result can be
        // applied to the same dialog.
        BaseHttp.checkMobileBind(activity, mobile, new CheckPhoneCallback(this, dialog, activity, mobile, s));
    }

    /**
     * Opens the bind-phone page. Empty credentials are first filled from the stored session, and
     * the call returns without opening anything if either value is still empty.
     */
    public void bindMobile(Activity activity, String qPhone, String token, String title, String subTitle) {
        if (!AuxHelper.getInstance().isClickAllowed()) {
            return;
        }

        if (activity == null)
            return;

        try {
            if (!MediaApplication.isEventReportDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                // The title selects the pageId and replaces loginTag; for example, the like prompt
                // title sets both to the like string. A non-empty title that matches none of the
                // four prompts sends an empty map and leaves loginTag unchanged.
                if (!title.isEmpty()) {
                    if (title.equals(ResourceUtil.getStringResource(R.string.you_could_like_after_band_phone))) {
                        map.put("pageId", ResourceUtil.getStringResource(R.string.like));
                        loginTag = ResourceUtil.getStringResource(R.string.like);
                    } else if (title.equals(ResourceUtil.getStringResource(R.string.you_could_comment_after_band_phone))) {
                        map.put("pageId", ResourceUtil.getStringResource(R.string.layout_fragment_notify));
                        loginTag = ResourceUtil.getStringResource(R.string.layout_fragment_notify);
                    } else if (title.equals(ResourceUtil.getStringResource(R.string.you_could_share_video_after_band_phone))) {
                        map.put("pageId", ResourceUtil.getStringResource(R.string.share));
                        loginTag = ResourceUtil.getStringResource(R.string.share);
                    } else if (title.equals(ResourceUtil.getStringResource(R.string.you_could_remove_watermark_after_band_phone))) {
                        map.put("pageId", ResourceUtil.getStringResource(R.string.view_watermark_remove));
                        loginTag = ResourceUtil.getStringResource(R.string.view_watermark_remove);
                    }
                }else {
                    map.put("pageId", ResourceUtil.getStringResource(R.string.login));
                    loginTag = ResourceUtil.getStringResource(R.string.login);
                }
                EventTracker.onEvent(activity, "open_bind_ativity", map);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Stored values are used only when the caller passes an empty string; non-empty
            // arguments are kept as given.
            if (qPhone.isEmpty()) {
                qPhone = getPrefs(activity).getString(qPhoneKey, "");
            }
            if (token.isEmpty()) {
                token = getPrefs(activity).getString(tokenKey, "");
            }
        } catch (Exception e) {
            // If reading prefs throws, both are blanked so the emptiness check below ends the
            // call.
            qPhone = "";
            token = "";
            e.printStackTrace();
        }

        if (qPhone.isEmpty() || token.isEmpty()) {
            return;
        } else {


            com.qihoo360.accounts.ui.base.c.b_2 base = new com.qihoo360.accounts.ui.base.c.b_2();

            if (!title.isEmpty()) {
                // Posted to the main looper, so the tip runs after this method returns even when
                // it is called on the main thread.
                new Handler(Looper.getMainLooper()).post(new BindTipRunnable(this, title));
            }

            if (!subTitle.isEmpty()) {
                base.ae(subTitle, true);
            }

            Bundle baseBundle = base.bwq();
            baseBundle.putString("socialize_login_set_userinfo", "2");

            com.qihoo360.accounts.ui.a_2.a(activity, baseBundle, new MainBindMobileCallback(), qPhone, token);
        }
    }

    /**
     * Forwards with requestRefresh set to true; refreshLogin also arrives here with checkInvalid
     * true.
     */
    public void refreshUser(Activity activity, boolean checkInvalid, String key) {
        fetchUserInfo(activity, checkInvalid, key, true);
    }

    public void fetchUserInfo(Activity activity, boolean refresh, String key, boolean requestRefresh) {
        // Only the activity is used for the request; UserInfoCallback receives the outcome.
        BaseHttp.getUserInfo(activity, new UserInfoCallback(this, activity));
    }

    /**
     * Saves a new session: the raw values go into UserDataManager, then the decoded values are
     * persisted and profile sync starts. Listeners are notified afterwards.
     */
    public void saveLoginResult(Context applicationContext, final com.qihoo360.accounts.api.a.b.b_2 loginResult) {


        // reset session;
        UserDataManager.Q = loginResult.q;
        // These static fields get the values before URL decoding, while the preferences below get
        // the decoded values.
        UserDataManager.T = loginResult.t;

        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run; if it did, nothing would be saved and the listeners would still be
            // notified.
            String q = URLDecoder.decode(loginResult.q, "UTF-8");
            String t = URLDecoder.decode(loginResult.t, "UTF-8");
            String qid = URLDecoder.decode(loginResult.qid, "UTF-8");
            // Stores the decoded q and t under the q_phone and t keys, which bindMobile later
            // reads back.
            saveUserSession(applicationContext, q, t, loginResult.iMJ, qid, loginResult.iMG, loginResult.iMH, loginResult.btz().bth());
            // Keeps the result's mobile, the same field loginSuccess uses to report "bind".
            setCacheMobile(loginResult.iMN);

            RemoteConfig.setUserId(applicationContext, qid);

            if (accountSyncer == null) {
                accountSyncer = new UserInfoHelper();
            }
            // UserInfoListener holds this manager so the fetched profile can be applied to it.
            accountSyncer.requestUserInfo(qid, new UserInfoListener(this));

            // Posted to the main thread; it runs after this method finishes, so it comes after the
            // removeCallbacks call below.
            MainThreadHandler.post(new LoginNotifyRunnable(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs on both the success and the decoding-failure paths, with checkInvalid set to true.
        removeCallbacks(true);
    }

    /**
     * The credentials come from UserManager rather than from the preferences here;
     * LoginResultAdapter passes the answer to callback.
     */
    public void requestAccountInfo(Context context, String fields, final FragmentMySetting.LoadCallback callback) {
        com.qihoo360.accounts.api.a.aa request = new com.qihoo360.accounts.api.a.aa(context, com.qihoo360.accounts.api.a.c.d.btE(), new LoginResultAdapter(this, callback));
        request.F(UserManager.getInstance(context).getPhone(), UserManager.getInstance(context).getToken(), fields);
    }

    /**
     * All seven values are written in one apply, so the stored session is replaced as a whole
     * rather than field by field.
     */
    public void saveUserSession(Context context, String qPhone, String token, String avatarPhone, String qid,
                                String usernamePhone, String nickname, String cacheAvatarFlag) {
        LoginPrefs prefs = getPrefs(context);
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(qPhoneKey, qPhone);
        editor.putString(tokenKey, token);
        editor.putString(avatarPhoneKey, avatarPhone);
        editor.putString(qidKey, qid);
        editor.putString(usernamePhoneKey, usernamePhone);
        editor.putString(nicknameKey, nickname);
        editor.putString(avatarFlagKey, cacheAvatarFlag);
        editor.apply();
    }

    /**
     * The qid argument is not used in the request.
     */
    public void refreshAccount(Context context, String qid ) {
        final UserInfoCallback accountInfo = new UserInfoCallback(this, context);
        BaseHttp.getAccountInfo(accountInfo);
    }

    /**
     * A non-empty nickname changes getLoginStage from 1 to 0 when the avatar is set, or from 0 to
     * 2 when the avatar flag is "1".
     */
    public void setNickname(Context context, String nickname) {
        LoginPrefs prefs = getPrefs(context);
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(nicknameKey, nickname);
        editor.apply();
    }

    public void requestVerifyCode(Activity activity, String phoneNumber, String image) {
        BaseHttp.sendVerifyCode(activity, phoneNumber, image, new VerifyCodeCallback(this));
    }

    /**
     * Checks run in order: an empty path returns without calling back, then a wrong suffix and
     * then a missing file each report failure. Only after both pass does the upload start.
     */
    public void uploadAvatar(Context context, String filepath, final FragmentMySetting.LoadCallback callback) {
        if (filepath.isEmpty()) {
            return;
        }
        // Suffix check on the whole path: "a.png" passes, while "a.jpg" fails because it ends in
        // "jpg".
        if (!(filepath.endsWith("jpeg") || filepath.endsWith("pjpeg") || filepath.endsWith("png"))) {
            if (callback != null) {
                callback.onFailed(ResourceUtil.getStringResource(R.string.file_type_not_support));
            }
            return;
        }

        final File file = new File(filepath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailed(ResourceUtil.getStringResource(R.string.file_not_exist2));
            }
            return;
        }
        com.qihoo360.accounts.api.a.ag uploader = new com.qihoo360.accounts.api.a.ag(context, com.qihoo360.accounts.api.a.c.d.btE(),
                new BindLoginCallback(this, context, callback));
        DataInputStream fileinput = null;
        try {
            fileinput = new DataInputStream(new FileInputStream(file));
            // Takes the text after the last dot, so "me.png" gives "png"; a name without a dot,
            // such as "myjpeg", gives the whole name because lastIndexOf returns -1.
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            uploader.a(UserManager.getInstance(context).getPhone(),
                    UserManager.getInstance(context).getToken(), "q", fileinput, ext);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isPhoneBound(Context context) {
        return false;
    }

    public boolean isBandPhoneDone(Context context) {
        return false;
    }

    /**
     * Two digits: whether a custom avatar is set, then whether a nickname is set.
     */
    public String getLoginStateCode(Context context) {
        // Example: flag "0" with nickname "Ann" gives "11"; missing values give "1" and "" and so
        // "00".
        LoginPrefs prefs = getPrefs(context);
        if (prefs == null)
            return "00";
        String flag = prefs.getString(avatarFlagKey, "1");
        String nickname = prefs.getString(nicknameKey, "");
        return (flag.equals("1") ? "0" : "1") + (nickname.isEmpty() ? "0" : "1");
    }

    /**
     * Returns 1 when only the nickname is missing, 2 when only the avatar is unset, otherwise 0.
     */
    /** True while the account still has a profile step (avatar or nickname) to complete. */
    public boolean isProfileIncomplete(Context context) {
        return getLoginStage(context) != 0;
    }

    /**
     * Cases in order: nickname "" and flag "1" give 0; nickname "" and flag "0" give 1; nickname
     * "Ann" and flag "1" give 2; nickname "Ann" and flag "0" give 0. With both parts missing,
     * isProfileIncomplete is therefore false.
     */
    public int getLoginStage(Context context) {
        LoginPrefs prefs = getPrefs(context);
        if (prefs == null)
            return 0;
        String flag = prefs.getString(avatarFlagKey, "1");
        String nickname = prefs.getString(nicknameKey, "");
        if (nickname.isEmpty() && flag.equals("1")) {
            return 0;
        }else if(nickname.isEmpty()){
            return 1;
        }else if(flag.equals("1")){
            return 2;
        }else {
            return 0;
        }
    }

    /**
     * A null context falls back to the application context; the call returns early when the user
     * is not logged in or has no username.
     */
    public void refreshLoginSession(Context context) {
        if (context == null) {
            context = MediaApplication.getContext();
        }
        if (!UserManager.getInstance(context).isLoggedIn()) {
            return;
        }
        String username = UserManager.getInstance(context).getUsername();
        if (TextUtils.isEmpty(username))
            return;

        // The username, phone and token are all read from UserManager; SessionRefreshListener
        // handles the reply.
        com.qihoo360.accounts.api.a.an request = new com.qihoo360.accounts.api.a.an(context, com.qihoo360.accounts.api.a.c.d.btE(), new SessionRefreshListener(this));
        request.G(username, UserManager.getInstance(context).getPhone(), UserManager.getInstance(context).getToken());
    }

    /**
     * Requires completion (mf(true)) and shows the title through ae; unlike the other openers it
     * calls vn without any n or vm registration and sends no open event.
     */
    public void openBandLogin(Activity activity, String title) {
        if (!AuxHelper.getInstance().isClickAllowed()) {
            return;
        }

        Bundle loginBundle = new com.qihoo360.accounts.ui.base.c.b_2().mf(true).ae(title, true).uo(ResourceUtil.getStringResource(R.string.phone_login)).bwq();

        loginBundle.putString("socialize_login_set_userinfo", "2");

        com.qihoo360.accounts.ui.b.a_2.bxo().reset();
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("qq");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("default_360");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("Sina");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("weixin");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("PhonePwd");


        // setBandLogin returns the listener, so it can be built inline and passed straight in.
        com.qihoo360.accounts.ui.a_2.a(activity, loginBundle,
                (new MainAccountListener()).setBandLogin(1, title), 100);
    }

    /**
     * requestCode goes both into the listener and into the entry call, so the result can be
     * matched to the caller.
     */
    public void openLoginPage(Activity activity, int requestCode) {
        if (!AuxHelper.getInstance().isClickAllowed()) {
            return;
        }
        this.activity = activity;

        if (!MediaApplication.isEventReportDisabled()) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("tag", loginTag.toString());
                EventTracker.onEvent(activity, "open_login_activity", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Bundle base = new com.qihoo360.accounts.ui.base.c.b_2().mf(false).uo(ResourceUtil.getStringResource(R.string.phone_login)).bwq();
        base.putString("socialize_login_set_userinfo", "2");

        com.qihoo360.accounts.ui.b.a_2.bxo().reset();
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("weixin");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("Sina");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("qq");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("default_360");
        com.qihoo360.accounts.ui.b.a_2.bxo().vn("PhonePwd");

        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("douyin", com.qihoo.socialize.douyin.f.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("douyin");
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("weixin", com.qihoo360.accounts.ui.widget.a.a.u.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("weixin");
        com.qihoo360.accounts.ui.widget.a.a.h.bya().n("Sina", com.qihoo360.accounts.ui.widget.a.a.r.class);
        com.qihoo360.accounts.ui.b.a_2.bxo().vm("Sina");

        MainAccountListener listener = new MainAccountListener();

        listener.setRequestCode(requestCode);

        // The same precedence as showLoginDialog: bind, then login, then register, then the
        // general entry.
        if (numberBindMode) {
            com.qihoo360.accounts.ui.a_2.b(activity, base,
                    mNumber, listener, requestCode);
        } else if (numberLoginMode) {
            com.qihoo360.accounts.ui.a_2.a(activity, base,
                    mNumber, listener, requestCode);
        } else if (numberRegisterMode) {
            com.qihoo360.accounts.ui.a_2.c(activity, base,
                    mNumber, listener, requestCode);
        } else {
            com.qihoo360.accounts.ui.a_2.a(activity, base, listener, requestCode);
        }
    }

    /**
     * Shows the change-avatar page unless loginTag names the like or notify page; if reading the
     * tag throws, it also returns early.
     */
    public void showChangeAvatar(Activity activity, String s) {

        try {
            if (loginTag != null && !loginTag.toString().isEmpty()) {
                if (loginTag.toString().equals(ResourceUtil.getStringResource(R.string.like)) ||
                        loginTag.toString().equals(ResourceUtil.getStringResource(R.string.layout_fragment_notify))) {
                    return;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            if (!MediaApplication.isEventReportDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                // An empty s falls back to the login string, so the event always has a pageId.
                if (!s.isEmpty()) {
                    map.put("pageId", s);
                } else {
                    map.put("pageId", ResourceUtil.getStringResource(R.string.login));
                }
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_update_change_show", map);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        // A null activity skips the page but the event above is still sent; the application flag
        // is cleared only when the page is shown.
        if (activity != null) {
            FragmentChangeAvatar fragment = new FragmentChangeAvatar();
            // Carries the current static bindMode into the fragment.
            fragment.setCompleteRequired(bindMode);
            FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
            MediaApplication.setShowChangeAvatar(false);
        }
    }

    /**
     * BindDialogListener gets the dialog itself so it can act on the same instance that is shown
     * here.
     */
    public void showBindDialog(Activity activity, String s) {
        final PhoneInputDialog dialog = new PhoneInputDialog(activity);
        dialog.setListener(new BindDialogListener(this, activity, dialog, s));
        dialog.showDialog();
    }

    /**
     * Returns "" when no mobile has been cached.
     */
    public String getMobile() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null)
            return "";
        return prefs.getString(cacheMobileKey, "");
    }

    public void refreshLogin(Activity activity, String key) {
        refreshUser(activity, true, key);
    }

    /**
     * Sends an event only when bindPromptState is 1 and CloudConfig does not report the feature as
     * disabled.
     */
    public void reportBindPrompt(String title) {
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                if (bindPromptState == 1 && !CloudConfig.isNowaterNotifyDisabled(MediaApplication.getContext())) {
                    HashMap<String, String> map = new HashMap<>();
                    if (!title.isEmpty()) {
                        map.put("pageId", title);
                    } else {
                        map.put("pageId", ResourceUtil.getStringResource(R.string.login));
                    }
                    EventTracker.onEvent(MediaApplication.getContext(), "open_notneed_bind_ativity", map);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0, so reportBindPrompt sends nothing until something sets it to 1.
     */
    int bindPromptState = 0;

    /**
     * The parameter hides the static key of the same name, which is why the key below is qualified
     * with the class name and the parameter is written as the value.
     */
    public void setCacheMobile(String cacheMobileKey) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LoginManager.cacheMobileKey, cacheMobileKey);
        editor.apply();
    }

    /**
     * Only reports an event: "bind" is "true" when the result has a non-empty mobile. A null
     * loginTag throws inside the try, so the event is skipped.
     */
    public void loginSuccess(Activity activity, com.qihoo360.accounts.api.a.b.b_2 loginResult) {
        try {

        if (!MediaApplication.isEventReportDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            if (loginResult.iMN != null && !loginResult.iMN.isEmpty()) {
                map.put("bind", "true");
            } else {
                map.put("bind", "false");
            }
            map.put("tag", loginTag.toString());
            map.put("platform", loginResult.iMM);
            EventTracker.onEvent(activity, "login_success", map);
        }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        // Logout work is posted to the main thread and runs after this call returns.
        MainThreadHandler.post(new LogoutRunnable(this));
    }

    /**
     * The code is sent as its decimal string; for example, 1020 becomes "1020".
     */
    public void reportLoginFail(int errorCode) {
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("tag", loginTag.toString());
                map.put("errorCode", errorCode + "");
                EventTracker.onEvent(MediaApplication.getContext(), "login_fail", map);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored with putInt, unlike the string values above, so it has to be read back as an int.
     */
    public void setCacheUserVersion(int version){
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(cacheUserVersionKey, version);
        editor.apply();
    }
}
