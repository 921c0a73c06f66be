package com.media.editor.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.vip.FragmentVipActivationCode;
import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.ui.base.AppViewActivity;
import com.solradex.wukongtv.account.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The my page's jobs from MainActivity's "my" tab: its settings page, a user's works and likes,
 * the activation code, against the API server and account stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Lets the stand-ins' answers and the main thread run until the condition holds (5 s at most). */
    public static void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The account session lives in two process-wide caches (UserManager's and LoginManager's) that
     * keep the preferences of the application they first saw; each Robolectric test has a new
     * application, so both are pointed at this test's.
     */
    public static void freshSession() throws Exception {
        java.lang.reflect.Field users = UserManager.class.getDeclaredField("instance");
        users.setAccessible(true);
        users.set(null, null);
        java.lang.reflect.Field prefs = com.media.editor.login.LoginManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(com.media.editor.login.LoginManager.getInstance(), null);
    }

    private static org.robolectric.android.controller.ActivityController<MainActivity> shown;

    @org.junit.After
    public void closeActivity() {
        closeMyTab();
    }

    /** The activity myTab made goes with its test: its settings page, listening for sign-ins, would open its code page over the next test's pages. */
    public static void closeMyTab() {
        // (one made by another test, in its own application, is only let go)
        if (shown != null && shown.get().getApplication() == RuntimeEnvironment.getApplication()) {
            shown.pause().stop().destroy();
        }
        shown = null;
    }

    /** MainActivity with its "my" tab tapped. */
    public static MainActivity myTab() throws Exception {
        freshSession();
        // taps are refused within 1.5 s of the last one; AuxHelper keeps its time across tests,
        // while the clock restarts with each
        java.lang.reflect.Field last = com.media.editor.helper.AuxHelper.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        last.set(com.media.editor.helper.AuxHelper.getInstance(), 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        idle();
        tap(main, R.id.my_layout);
        return main;
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        com.media.editor.JobSupport.tap(view);
    }

    /** Signs in with an SMS code on the account page the activity opened last. */
    public static void signInOnOpenedPage(Activity from, String phone) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the sign-in page is opened", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        AppViewActivity host = (AppViewActivity) Robolectric.buildActivity(type, next).setup().get();
        idle();
        ((EditText) host.findViewById(com.qihoo360.accounts.ui.R.id.qihoo_accounts_phone_edit)).setText(phone);
        ((CheckBox) host.findViewById(com.qihoo360.accounts.ui.R.id.qihoo_accounts_agreement_check)).setChecked(true);
        tap(host, com.qihoo360.accounts.ui.R.id.login_btn);
        ((EditText) host.findViewById(com.qihoo360.accounts.ui.R.id.qihoo_accounts_code_edit))
                .setText(AccountServer.getSentCode("+86" + phone));
        tap(host, com.qihoo360.accounts.ui.R.id.login_btn);
        assertTrue(host.isFinishing());
        idle();
    }

    /** The text of the app's last toast (ToastUtil shows it in its own view). */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return String.valueOf(((TextView) toast.getView().findViewById(R.id.txt_toast)).getText());
    }

    /** The my tab shows the own pages, and its settings entry opens the settings page. */
    @Test
    public void myTabOpensItsSettings() throws Exception {
        MainActivity main = myTab();
        tap(main, R.id.iv_setting);
        Fragment top = main.getCurrentFragment();
        assertTrue(String.valueOf(top), top instanceof FragmentMySetting);
        RecyclerView rows = main.findViewById(R.id.rVOther);
        assertEquals(6, rows.getAdapter().getItemCount());
    }

    /** A user's page (from a video's author) lists their works, and the likes tab what they liked. */
    @Test
    public void aUsersPageShowsWorksAndLikes() throws Exception {
        RecyclerView works = usersWorks(myTab());
        // two works, each under its day's header
        assertEquals(4, works.getAdapter().getItemCount());
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("GET /user/works?") && r.contains("qid=author7")));
    }

    /** The works list of a user's page (from a video's author), once loaded. */
    private static RecyclerView usersWorks(MainActivity main) throws Exception {
        FragmentMy page = FragmentMy.newInstance("author7", "Author seven");
        FragmentNavigator.showFragment(page, 0, 0, 0, 0);
        settle(() -> page.getView() != null && page.getView().findViewById(R.id.production_rv) != null
                && ((RecyclerView) page.getView().findViewById(R.id.production_rv)).getAdapter().getItemCount() > 0);
        return page.getView().findViewById(R.id.production_rv);
    }

    /** A user's work: its row shows the picture with title and counts beside it; a tap opens the video. */
    @Test
    public void aUsersWorkRowOpensItsVideo() throws Exception {
        MainActivity main = myTab();
        View row = usersWorks(main).findViewHolderForAdapterPosition(1).itemView;
        android.graphics.Rect picture = new android.graphics.Rect();
        android.graphics.Rect likes = new android.graphics.Rect();
        row.findViewById(R.id.item_production_bg).getGlobalVisibleRect(picture);
        assertTrue(row.findViewById(R.id.likeTextView).getGlobalVisibleRect(likes));
        assertTrue(picture + " " + likes, likes.left >= picture.right && likes.top < picture.bottom);
        com.media.editor.JobSupport.tap(row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.media.editor.video.VideoDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Settings -> exchange code asks for sign-in, opens the code page; an unknown code is refused, an issued one makes the account VIP. */
    @Test
    public void anUnknownActivationCodeIsRefused() throws Exception {
        MainActivity main = myTab();
        tap(main, R.id.iv_setting);
        com.media.editor.JobSupport.tap(settingsRow(main, 0));
        signInOnOpenedPage(main, "13800000031");
        Fragment top = main.getCurrentFragment();
        assertTrue(String.valueOf(top), top instanceof FragmentVipActivationCode);
        ((EditText) top.getView().findViewById(R.id.etCode)).setText("ABCDEF12");
        com.media.editor.JobSupport.tap(top.getView().findViewById(R.id.tvExchange));
        settle(() -> "激活码无效".equals(toastText()));
        assertEquals("激活码无效", toastText());
        assertTrue(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
        org.junit.Assert.assertFalse(com.media.editor.vip.VipManager.getInstance().isVip());

        // a code the server issued: redeemed, the page closes and the account is VIP
        com.media.editor.server.MyAnswers.issueActivationCode("STANDIN8");
        ((EditText) top.getView().findViewById(R.id.etCode)).setText("STANDIN8");
        com.media.editor.JobSupport.tap(top.getView().findViewById(R.id.tvExchange));
        settle(() -> com.media.editor.vip.VipManager.getInstance().isVip() && !top.isAdded());
        assertTrue(com.media.editor.vip.VipManager.getInstance().isVip());
        org.junit.Assert.assertFalse("the code page closes", top.isAdded());
    }

    /** The settings page's row at position, as laid out. */
    static View settingsRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.rVOther);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl);
    }

    /** Settings -> nickname: an empty name is refused; a new one goes to the account server and is shown. */
    @Test
    public void nicknameGoesToTheAccountServer() throws Exception {
        MainActivity main = myTab();
        main.showLogin();
        signInOnOpenedPage(main, "13800000035");
        tap(main, R.id.iv_setting);
        tap(main, R.id.nick_rl);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.media.editor.JobSupport.tap(dialog.findViewById(R.id.sure_btn));
        settle(() -> "昵称不能为空".equals(toastText()));
        assertEquals("昵称不能为空", toastText());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Newname");
        com.media.editor.JobSupport.tap(dialog.findViewById(R.id.sure_btn));
        settle(() -> !dialog.isShowing());
        assertEquals("Newname", AccountServer.find("+8613800000035").nickname);
        assertEquals("Newname", ((TextView) main.findViewById(R.id.user_nick)).getText().toString());
    }

    /** Settings rows: clear watch history (after its confirm), computer video, feedback. */
    @Test
    public void settingsRowsClearHistoryShowPcVideosAndFeedback() throws Exception {
        MainActivity main = myTab();
        com.media.editor.homepage.bean.MyWatchHistoryBean watched = new com.media.editor.homepage.bean.MyWatchHistoryBean();
        watched.setId("201");
        watched.setName("Stand-in course 201");
        watched.setTime(System.currentTimeMillis());
        com.media.editor.watchhistory.WatchHistoryDbManager.getInstance().addRecord(watched);
        tap(main, R.id.iv_setting);
        com.media.editor.JobSupport.tap(settingsRow(main, 1));
        com.media.editor.JobSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnClear));
        assertTrue(com.media.editor.watchhistory.WatchHistoryDbManager.getInstance().getAll().isEmpty());

        com.media.editor.JobSupport.tap(settingsRow(main, 2));
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof com.media.editor.pc.Fragment_PCMsg);
        com.media.editor.JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.bar_left));
        com.media.editor.JobSupport.tap(settingsRow(main, 4));
        Fragment web = main.getCurrentFragment();
        assertTrue(String.valueOf(web), web instanceof com.media.editor.widget.WebViewFragment);
    }
    /** The page of the my tab's pager at {@code index}, selected. */
    public static Fragment myPage(MainActivity main, int index) {
        androidx.viewpager.widget.ViewPager pager = null;
        for (Fragment f : main.getHomePageFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentMy && f.getView() != null) {
                pager = findPager(f.getView());
            }
        }
        assertNotNull("the my tab's pages", pager);
        pager.setCurrentItem(index, false);
        idle();
        return ((com.media.editor.homepage.adapter.MyTabAdapter) pager.getAdapter()).getCurrentFragment();
    }

    private static androidx.viewpager.widget.ViewPager findPager(View view) {
        if (view instanceof androidx.viewpager.widget.ViewPager) {
            return (androidx.viewpager.widget.ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.viewpager.widget.ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The productions page asks for sign-in; signing in from its button reloads it with the user's videos, signing out empties it. */
    @Test
    public void productionsReloadOnSignIn() throws Exception {
        MainActivity main = myTab();
        Fragment page = myPage(main, 1);
        assertTrue(String.valueOf(page), page instanceof Fragment_MyProduction);
        View login = page.getView().findViewById(R.id.btnLogin);
        assertEquals(View.VISIBLE, login.getVisibility());
        com.media.editor.JobSupport.tap(login);
        signInOnOpenedPage(main, "13800000032");
        // a new user has uploaded nothing: the empty hint that starts a first edit
        RecyclerView list = page.getView().findViewById(R.id.production_rv);
        settle(() -> list.getAdapter() != null);
        assertEquals(View.GONE, login.getVisibility());
        assertTrue(((Fragment_MyProduction) page).videos.isEmpty());
        assertTrue(page.getView().findViewById(R.id.tvHint).isShown());

        // signing out (settings) empties the list and asks for sign-in again
        tap(main, R.id.iv_setting);
        tap(main, R.id.tvExist);
        settle(() -> ((Fragment_MyProduction) page).videos.isEmpty());
        assertTrue(((Fragment_MyProduction) page).videos.isEmpty());
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    /** A video the user put on the feed is listed under productions; its download gives the uploaded file. */
    @Test
    public void anUploadedWorkDownloadsAsUploaded() throws Exception {
        new com.media.editor.homepage.recommend.TemplateMakeTest().wifiAndDownloadService();
        MainActivity main = myTab();
        Fragment page = myPage(main, 1);
        com.media.editor.JobSupport.tap(page.getView().findViewById(R.id.btnLogin));
        signInOnOpenedPage(main, "13800000482");
        com.media.editor.material.fragment.FragmentDialogSharePublish panel =
                com.media.editor.publish.PublishJobsTest.sharePanel(main);
        byte[] uploaded = java.nio.file.Files.readAllBytes(new java.io.File(
                com.media.editor.video.VideoSettingController.getInstance().getOutputFilePath()).toPath());
        int before = ApiServerStandIn.requests().size();
        com.media.editor.JobSupport.tap(panel.getView().findViewById(R.id.v_share_kjj));
        View progress = main.findViewById(R.id.rl_video_upload_pb);
        settle(() -> ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /upload/video"))
                && progress.getVisibility() == View.GONE);
        panel.dismiss();
        // back on the tab, the list is loaded again
        tap(main, R.id.wanfa_layout);
        tap(main, R.id.my_layout);
        RecyclerView list = page.getView().findViewById(R.id.production_rv);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        VideoListBean work = ((Fragment_MyProduction) page).videos.get(0);
        com.media.editor.JobSupport.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_production_action));
        java.io.File saved = new java.io.File(com.media.editor.video.constants.VideoConfig.getVideoOutputDir(), "QV_" + work.uni + ".mp4");
        settle(() -> saved.length() == uploaded.length);
        assertTrue("the stand-in served the upload: " + work.v_url, ApiServerStandIn.requests().stream().skip(before)
                .anyMatch(r -> r.startsWith("GET /" + work.v_url.substring(work.v_url.indexOf("files/upload/")))));
        org.junit.Assert.assertArrayEquals(uploaded, java.nio.file.Files.readAllBytes(saved.toPath()));
    }

    /** The PC messages page lists the videos sent from a computer once signed in. */
    @Test
    public void pcMessagesAreListed() throws Exception {
        MainActivity main = myTab();
        Fragment page = myPage(main, 2);
        assertTrue(String.valueOf(page), page instanceof com.media.editor.pc.Fragment_PCMsg);
        com.media.editor.JobSupport.tap(page.getView().findViewById(R.id.btnLogin));
        signInOnOpenedPage(main, "13800000033");
        RecyclerView list = page.getView().findViewById(R.id.rv_pc_msg);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
    }
    /** The view under root showing text (a dialog's button built without ids). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Settings -> avatar -> album; the picked picture opens the crop page, whose commit uploads the avatar. */
    @Test
    public void anAvatarIsPickedCroppedAndUploaded() throws Exception {
        MainActivity main = myTab();
        main.showLogin();
        signInOnOpenedPage(main, "13800000034");
        tap(main, R.id.iv_setting);
        tap(main, R.id.icon_rl);
        View album = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && album == null) {
                album = withText(shown.getWindow().getDecorView(), main.getString(R.string.photo_album));
            }
        }
        assertNotNull("the avatar sources are offered", album);
        com.media.editor.JobSupport.tap(album);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        java.io.File picture = java.io.File.createTempFile("album", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        idle();
        Fragment crop = main.getCurrentFragment();
        assertTrue(String.valueOf(crop), crop instanceof FragmentCrop);
        tap(main, R.id.sure_btn);
        settle(() -> !(main.getCurrentFragment() instanceof FragmentCrop));
        assertTrue("the crop page closes once the avatar is up", main.getCurrentFragment() instanceof FragmentMySetting);
    }

    /** Settings of a user signed in by SMS (no avatar picture): the avatar row shows the default face and its word. */
    @Test
    public void avatarRowShowsADefaultFaceAndItsWord() throws Exception {
        MainActivity main = myTab();
        main.showLogin();
        signInOnOpenedPage(main, "13800000037");
        tap(main, R.id.iv_setting);
        android.widget.ImageView face = main.findViewById(R.id.user_icon);
        assertTrue(face.isShown() && face.getWidth() > 0);
        assertNotNull(face.getDrawable());
        assertTrue(face.getDrawable().getIntrinsicWidth() > 0);
        View word = withText(main.findViewById(R.id.icon_rl), main.getString(R.string.avatar));
        assertTrue("the row says what it is", word != null && word.isShown());
    }

    /** The dialog on screen showing text, as found by its text. */
    static View shownWithText(String text) {
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View found = shown.isShowing() ? withText(shown.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The settings page (as the os home opens it): clearing the cache, and the language page. */
    @Test
    public void settingsClearTheCacheAndOpenTheLanguagePage() throws Exception {
        MainActivity main = myTab();
        FragmentSetting settings = new FragmentSetting();
        settings.setRecycled(true);
        FragmentNavigator.open(settings, 0, 0, 0, 0);
        idle();
        java.io.File cached = new java.io.File(com.media.editor.MediaApplication.getContext().getCacheDir(), "stale.tmp");
        java.nio.file.Files.write(cached.toPath(), new byte[16]);
        tap(main, R.id.layout_clean);
        View confirm = shownWithText(main.getString(R.string.setting_cleancache_confirm));
        assertNotNull("the clean-up asks first", confirm);
        com.media.editor.JobSupport.tap(confirm);
        assertEquals(main.getString(R.string.success_clear_cache), toastText());
        org.junit.Assert.assertFalse("the cache is emptied", cached.exists());
        tap(main, R.id.layout_language);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof FragmentLanguageSetting);
    }
}
