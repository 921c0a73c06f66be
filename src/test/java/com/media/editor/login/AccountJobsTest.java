package com.media.editor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.media.editor.MainActivity;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.FragmentMySetting;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.ui.AccountActivityLauncher;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.AppViewActivity;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.data.UserDataManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account jobs, from MainActivity's sign-in entry through the account SDK's host activity and
 * pages, against the account server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** MainActivity, the home screen the launcher opens. */
    private static MainActivity main() {
        // Taps are refused within 1.5 s of the last accepted one (AuxHelper keeps it across tests),
        // and the clock restarts with each test: move it past any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The account host activity the activity started last. */
    @SuppressWarnings("unchecked")
    private static AppViewActivity accountHost(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an account page is opened", next);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        AppViewActivity host = (AppViewActivity) Robolectric.buildActivity(type, next).setup().get();
        idle();
        return host;
    }

    private static void type(Activity host, int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    private static void tap(Activity host, int id) {
        View view = host.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /**
     * The app's sign-in page (SMS code; a wrong code is refused), binding a phone from the app's
     * bind prompt, and signing out from the settings page.
     */
    @Test
    public void smsCodeSignInBindPhoneAndSignOut() throws Exception {
        MainActivity main = main();
        String phone = "13800000001";
        main.showLogin();
        AppViewActivity host = accountHost(main);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        ((CheckBox) host.findViewById(R.id.qihoo_accounts_agreement_check)).setChecked(true);
        tap(host, R.id.login_btn);
        String code = AccountServer.getSentCode("+86" + phone);
        assertNotNull("a code is sent to the number", code);
        type(host, R.id.qihoo_accounts_code_edit, "000000".equals(code) ? "111111" : "000000");
        tap(host, R.id.login_btn);
        assertFalse("a wrong code keeps the page open", host.isFinishing());
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        type(host, R.id.qihoo_accounts_code_edit, code);
        tap(host, R.id.login_btn);
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(AccountServer.find("+86" + phone).qid, user.getQid());
        assertTrue(user.isLoggedIn());

        // Bind a phone: the app's bind prompt, its check against the API server, then the
        // account SDK's bind page with the saved session.
        LoginManager.getInstance().showBindDialog(main, "");
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(com.media.editor.R.id.phone_edit)).setText("13900000001");
        prompt.findViewById(com.media.editor.R.id.commit_btn).performClick();
        for (int i = 0; i < 50 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        host = accountHost(main);
        type(host, R.id.qihoo_accounts_phone_edit, "13900000001");
        tap(host, R.id.qihoo_accounts_code_send);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+8613900000001"));
        tap(host, R.id.bind_btn);
        assertEquals("+8613900000001", AccountServer.find("+86" + phone).mobile);
        assertEquals("+8613900000001", LoginManager.getInstance().getMobile());

        // Sign out: the settings page's sign-out row.
        FragmentNavigator.showFragment(new FragmentMySetting(), 0, 0, 0, 0);
        idle();
        tap(main, com.media.editor.R.id.tvExist);
        assertFalse(user.isLoggedIn());
        assertEquals("", UserDataManager.Q);
    }

    /** Opens the account SDK's password page from MainActivity. */
    private static AppViewActivity passwordPage(MainActivity main) throws Exception {
        AccountActivityLauncher.startPhonePwdLoginForResult(main, null, new MainAccountListener(), 100);
        return accountHost(main);
    }

    private static AppViewActivity passwordSignIn(MainActivity main, String phone, String password) throws Exception {
        AppViewActivity host = passwordPage(main);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        type(host, R.id.qihoo_accounts_password_edit, password);
        ((CheckBox) host.findViewById(R.id.qihoo_accounts_agreement_check)).setChecked(true);
        tap(host, R.id.login_btn);
        return host;
    }

    /**
     * The account SDK's password page (AccountActivityLauncher; the app's own sign-in page leaves
     * it out): register from its link, sign in with a wrong and the right password, change the
     * password with an SMS code ("forgot password") and sign in with the new one.
     */
    @Test
    public void registerPasswordSignInAndChangePassword() throws Exception {
        MainActivity main = main();
        String phone = "13800000002";
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        AppViewActivity host = passwordPage(main);
        tap(host, R.id.qihoo_accounts_register_link);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        ((CheckBox) host.findViewById(R.id.qihoo_accounts_agreement_check)).setChecked(true);
        tap(host, R.id.register_btn);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+86" + phone));
        type(host, R.id.qihoo_accounts_password_edit, "secret1");
        tap(host, R.id.register_btn);
        assertTrue("registering signs in", host.isFinishing());
        assertEquals(AccountServer.find("+86" + phone).qid, user.getQid());
        user.logout();

        host = passwordSignIn(main, phone, "wrong1");
        assertFalse(host.isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isLoggedIn());
        assertTrue(passwordSignIn(main, phone, "secret1").isFinishing());
        assertTrue(user.isLoggedIn());
        user.logout();

        host = passwordPage(main);
        tap(host, R.id.qihoo_accounts_forget_pwd);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        tap(host, R.id.reset_pwd_btn);
        type(host, R.id.qihoo_accounts_captcha, "1234");
        tap(host, R.id.login_btn);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+86" + phone));
        type(host, R.id.qihoo_accounts_password_edit, "secret2");
        tap(host, R.id.reset_pwd_btn);
        user.logout();
        assertFalse(passwordSignIn(main, phone, "secret1").isFinishing());
        assertTrue(passwordSignIn(main, phone, "secret2").isFinishing());
        assertTrue(user.isLoggedIn());
    }
}
