/*
 * Each test builds MainActivity and opens an account page, either through the app (showLogin, the
 * bind prompt) or directly through AccountActivityLauncher. It then builds the activity named by
 * the last started intent and drives its views with typed text and taps. Codes sent by SMS or
 * email are read back from AccountServer's records. Results are checked in AccountServer's account
 * data and in the app's UserManager session. Because the account requests answer on a background
 * thread, the helpers idle the main looper and poll, and each test works with numbers and
 * addresses of its own.
 */
package com.media.editor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.media.editor.MainActivity;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.FragmentMySetting;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.base.utils.Md5Utils;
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
import java.util.function.BooleanSupplier;

/**
 * The account jobs, from MainActivity's sign-in entry through the account SDK's host activity and
 * pages, against the account server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any activity is built.
        ApiServerStandIn.start();
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within two seconds of the fake clock, so
        // posted UI work and short delays settle after each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** MainActivity, the home screen the launcher opens. */
    private static MainActivity main() {
        // Taps are refused within 1.5 s of the last accepted one (AuxHelper keeps it across tests),
        // and the clock restarts with each test: move it past any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tests look them up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The account host activity the activity started last. */
    @SuppressWarnings("unchecked")
    private static AppViewActivity accountHost(Activity from) throws Exception {
        // Removes the intent it returns, so each started page is built only once and the next call
        // sees a different one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an account page is opened", next);
        // The intent names its target class; loading it lets buildActivity create that exact type,
        // which the cast then requires to be an AppViewActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        AppViewActivity host = (AppViewActivity) Robolectric.buildActivity(type, next).setup().get();
        idle();
        return host;
    }

    /** Idles until the condition holds (the account requests answer from a background thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 50 rounds of a 100 ms real sleep and a looper idle, so about five seconds of
        // wall time; after that the assertion fails if the condition still does not hold.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A signed-in session of the number's account, as the app keeps it after its sign-in. */
    private static AccountServer.Session signedIn(String phone) {
        // findOrCreate makes the account if the number is new; the session's qid, q and t are what
        // the launcher calls below pass to the account pages.
        return AccountServer.signIn(AccountServer.findOrCreate(phone));
    }

    private static void type(Activity host, int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    private static void tap(Activity host, int id) {
        View view = host.findViewById(id);
        // Asserted first so a missing id fails here with a plain message instead of a
        // NullPointerException inside the tap.
        assertNotNull(view);
        com.media.editor.JobSupport.tap(view);
    }

    /**
     * The app's sign-in page (SMS code; a wrong code is refused), binding a phone from the app's
     * bind prompt, and signing out from the settings page.
     */
    @Test
    public void smsCodeSignInBindPhoneAndSignOut() throws Exception {
        MainActivity main = main();
        // Typed without a country prefix; the server's records are looked up with "+86" in front,
        // as the calls below do.
        String phone = "13800000001";
        main.showLogin();
        // showLogin opens the app's own sign-in page; accountHost builds the activity its intent
        // names.
        AppViewActivity host = accountHost(main);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        ((CheckBox) host.findViewById(R.id.qihoo_accounts_agreement_check)).setChecked(true);
        // With only the number filled in, this tap asks for a code, which the server records under
        // the prefixed number.
        tap(host, R.id.login_btn);
        String code = AccountServer.getSentCode("+86" + phone);
        assertNotNull("a code is sent to the number", code);
        // Chooses a code sure to differ from the sent one: 111111 when the sent code is 000000,
        // and 000000 otherwise.
        type(host, R.id.qihoo_accounts_code_edit, "000000".equals(code) ? "111111" : "000000");
        tap(host, R.id.login_btn);
        assertFalse("a wrong code keeps the page open", host.isFinishing());
        // The page stays open and shows its wrong-code toast.
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        type(host, R.id.qihoo_accounts_code_edit, code);
        tap(host, R.id.login_btn);
        // The right code finishes the host with RESULT_OK and leaves the account's qid in
        // UserManager.
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(AccountServer.find("+86" + phone).qid, user.getQid());
        assertTrue(user.isLoggedIn());

        // Bind a phone: the app's bind prompt, its check against the API server, then the
        // account SDK's bind page with the saved session.
        LoginManager.getInstance().showBindDialog(main, "");
        idle();
        // ShadowDialog keeps the last dialog shown; its views use the app's own R, not the account
        // SDK's R imported at the top.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(com.media.editor.R.id.phone_edit)).setText("13900000001");
        com.media.editor.JobSupport.tap(prompt.findViewById(com.media.editor.R.id.commit_btn));
        // Waits up to about five seconds for the prompt to start the bind page; peek leaves the
        // intent in place for accountHost to take.
        for (int i = 0; i < 50 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        host = accountHost(main);
        type(host, R.id.qihoo_accounts_phone_edit, "13900000001");
        // On the bind page the code is sent by this button, not by the confirming one as on the
        // sign-in page.
        tap(host, R.id.qihoo_accounts_code_send);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+8613900000001"));
        tap(host, R.id.bind_btn);
        // The bind shows on both sides: in the server's account for the signed-in number and in
        // LoginManager's copy.
        assertEquals("+8613900000001", AccountServer.find("+86" + phone).mobile);
        assertEquals("+8613900000001", LoginManager.getInstance().getMobile());

        // Sign out: the settings page's sign-out row.
        FragmentNavigator.showFragment(new FragmentMySetting(), 0, 0, 0, 0);
        idle();
        // The settings page's tvExist row signs out, which clears both the UserManager session and
        // UserDataManager.Q.
        tap(main, com.media.editor.R.id.tvExist);
        assertFalse(user.isLoggedIn());
        assertEquals("", UserDataManager.Q);
    }

    /** Opens the account SDK's password page from MainActivity. */
    private static AppViewActivity passwordPage(MainActivity main) throws Exception {
        // The page is started from main, so accountHost(main) finds its intent.
        AccountActivityLauncher.startPhonePwdLoginForResult(main, null, new MainAccountListener(), 100);
        return accountHost(main);
    }

    /**
     * Returns the host still open so the caller can check isFinishing: true after the right
     * password, false after a wrong one.
     */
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
        // The first register tap asks for a code for the number; the second, after code and
        // password are filled in, creates the account and signs in.
        tap(host, R.id.register_btn);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+86" + phone));
        type(host, R.id.qihoo_accounts_password_edit, "secret1");
        tap(host, R.id.register_btn);
        assertTrue("registering signs in", host.isFinishing());
        assertEquals(AccountServer.find("+86" + phone).qid, user.getQid());
        // Signed out so that isLoggedIn below reflects only the password sign-ins.
        user.logout();

        host = passwordSignIn(main, phone, "wrong1");
        assertFalse(host.isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isLoggedIn());
        assertTrue(passwordSignIn(main, phone, "secret1").isFinishing());
        assertTrue(user.isLoggedIn());
        user.logout();

        host = passwordPage(main);
        // Forgot password runs on the same host activity: the number, a captcha, then the code and
        // the new password.
        tap(host, R.id.qihoo_accounts_forget_pwd);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        tap(host, R.id.reset_pwd_btn);
        type(host, R.id.qihoo_accounts_captcha, "1234");
        tap(host, R.id.login_btn);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+86" + phone));
        type(host, R.id.qihoo_accounts_password_edit, "secret2");
        tap(host, R.id.reset_pwd_btn);
        // Signed out before the checks, so only the two sign-ins below can set isLoggedIn.
        user.logout();
        assertFalse(passwordSignIn(main, phone, "secret1").isFinishing());
        assertTrue(passwordSignIn(main, phone, "secret2").isFinishing());
        assertTrue(user.isLoggedIn());
    }

    /**
     * Changing the password with an SMS code to the signed-in account's number (the change
     * password page's "by phone" button), and the change-password web page (startChangePasswordWeb).
     */
    @Test
    public void changePasswordBySmsAndWeb() throws Exception {
        MainActivity main = main();
        String phone = "+8613800000011";
        AccountServer.Session session = signedIn(phone);
        // The page is given the account's qid, q and t and its number, which it shows in full as
        // mask_mobile.
        AccountActivityLauncher.startModifyPasswordEnterForResult(main, null, 1, session.account.qid, session.q,
                session.t, phone, "");
        AppViewActivity host = accountHost(main);
        tap(host, R.id.reset_pwd_phone_btn);
        assertEquals(phone, ((TextView) host.findViewById(R.id.mask_mobile)).getText().toString());
        tap(host, R.id.qihoo_accounts_code_send);
        // The send is answered on a background thread, so this waits for the server to record a
        // code and then for the success toast.
        await(() -> AccountServer.getSentCode(phone) != null);
        String sent = host.getString(R.string.qihoo_accounts_toast_sms_send_success);
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the latest toast makes the next wait prove that a second send shows the toast
        // again, not the first one still lingering.
        ShadowToast.reset();
        tap(host, R.id.qihoo_accounts_code_send);
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode(phone));
        type(host, R.id.qihoo_accounts_password_edit, "secret3");
        tap(host, R.id.reset_pwd_btn);
        assertTrue(host.isFinishing());
        // The server keeps the password as its MD5 code, so the hashes are compared, not the plain
        // text.
        assertEquals(Md5Utils.getMD5code("secret3"), AccountServer.find(phone).password);

        AccountActivityLauncher.startChangePasswordWeb(main, null, 2, "", session.account.qid, session.q, session.t);
        host = accountHost(main);
        WebView web = (WebView) host.findViewById(R.id.web_view);
        // The web page is checked only by the URL the WebView was asked to load.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("chuserpwdwap"));
    }

    /** Registering an email account with the code sent to it, then signing in with it on the default login page. */
    @Test
    public void emailRegisterAndAccountPasswordSignIn() throws Exception {
        MainActivity main = main();
        String email = "user1@example.com";
        AccountActivityLauncher.startEmailRegisterForResult(main, null, new MainAccountListener(), 3);
        AppViewActivity host = accountHost(main);
        // The email goes into the account-name field, and its code is looked up by the address
        // itself, with no prefix.
        type(host, R.id.qihoo_accounts_zhang_hao, email);
        ((CheckBox) host.findViewById(R.id.qihoo_accounts_agreement_check)).setChecked(true);
        tap(host, R.id.register_btn);
        await(() -> AccountServer.getSentCode(email) != null);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode(email));
        type(host, R.id.qihoo_accounts_password_edit, "secret4");
        tap(host, R.id.register_btn);
        assertTrue(host.isFinishing());
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(AccountServer.find(email).qid, user.getQid());
        user.logout();

        // The default login page takes the email as the account name together with the password
        // set at registration.
        AccountActivityLauncher.startLoginForResult(main, null, new MainAccountListener(), 4);
        host = accountHost(main);
        type(host, R.id.qihoo_accounts_zhang_hao, email);
        type(host, R.id.qihoo_accounts_password_edit, "secret4");
        tap(host, R.id.login_btn);
        assertTrue(host.isFinishing());
        assertTrue(user.isLoggedIn());
    }

    /** Binding an email, changing it, and setting the password with a code sent to it. */
    @Test
    public void bindAndChangeEmailAndPasswordByEmail() throws Exception {
        MainActivity main = main();
        String phone = "+8613800000012";
        AccountServer.Session session = signedIn(phone);
        String qid = session.account.qid;
        // Binding an email needs the signed-in session's qid, q and t; the code is then recorded
        // under the new address.
        AccountActivityLauncher.startBindEmailForResult(main, null, 5, qid, session.q, session.t);
        AppViewActivity host = accountHost(main);
        type(host, R.id.qihoo_accounts_zhang_hao, "user2@example.com");
        tap(host, R.id.qihoo_accounts_code_send);
        await(() -> AccountServer.getSentCode("user2@example.com") != null);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("user2@example.com"));
        tap(host, R.id.reset_email_btn);
        assertTrue(host.isFinishing());
        assertEquals("user2@example.com", AccountServer.find(phone).email);

        // changing it: a code to the current email first, then one to the new email
        AccountActivityLauncher.startModifyEmailView(main, null, 6, qid, session.q, session.t, "user2@example.com");
        host = accountHost(main);
        // The first send and confirm use the current address; the same page then asks for the new
        // address and its own code.
        tap(host, R.id.qihoo_accounts_code_send);
        await(() -> AccountServer.getSentCode("user2@example.com") != null);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("user2@example.com"));
        tap(host, R.id.reset_email_btn);
        type(host, R.id.qihoo_accounts_zhang_hao, "user3@example.com");
        tap(host, R.id.qihoo_accounts_code_send);
        await(() -> AccountServer.getSentCode("user3@example.com") != null);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("user3@example.com"));
        tap(host, R.id.reset_email_btn);
        assertTrue(host.isFinishing());
        assertEquals("user3@example.com", AccountServer.find(phone).email);

        // The password page sends its code to the address it is given, here the one just bound.
        AccountActivityLauncher.startModifyPasswordEmailView(main, null, 7, qid, session.q, session.t, "user3@example.com");
        host = accountHost(main);
        tap(host, R.id.qihoo_accounts_code_send);
        await(() -> AccountServer.getSentCode("user3@example.com") != null);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("user3@example.com"));
        type(host, R.id.qihoo_accounts_password_edit, "secret5");
        tap(host, R.id.reset_pwd_btn);
        assertTrue(host.isFinishing());
        assertEquals(Md5Utils.getMD5code("secret5"), AccountServer.find(phone).password);
    }

    /** Changing the bound mobile: the code to the current number, then the new number with its code. */
    @Test
    public void changeBoundMobile() throws Exception {
        MainActivity main = main();
        String phone = "+8613800000013";
        AccountServer.Session session = signedIn(phone);
        // The page starts with the current number's code; the first btn_confirm moves on to the
        // new number, the second confirms it.
        AccountActivityLauncher.startChangeBindMobileForResult(main, null, null, 8, session.q, session.t, phone);
        AppViewActivity host = accountHost(main);
        assertEquals(phone, ((TextView) host.findViewById(R.id.mask_mobile)).getText().toString());
        tap(host, R.id.qihoo_accounts_code_send);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode(phone));
        tap(host, R.id.btn_confirm);
        type(host, R.id.qihoo_accounts_phone_edit, "13900000013");
        tap(host, R.id.qihoo_accounts_code_send);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+8613900000013"));
        tap(host, R.id.btn_confirm);
        assertTrue(host.isFinishing());
        assertEquals("+8613900000013", AccountServer.find(phone).mobile);
    }

    /**
     * Binding a number the server knows: one bound to another account is refused; another
     * account's login number is bound after the multi-bind page's consent.
     */
    @Test
    public void bindTakenMobile() throws Exception {
        MainActivity main = main();
        // An existing account whose bound mobile is the first number tried below, so binding that
        // number is refused.
        AccountServer.findOrCreate("+8613800000018").mobile = "+8613900000018";
        // An account whose login number is the second number tried, with no bound mobile set here.
        AccountServer.findOrCreate("+8613900000019");
        AccountServer.Session session = signedIn("+8613800000017");
        Bundle multiBind = new Bundle();
        // Passed in the launcher's options bundle; with it set, the page offers the consent step
        // used for the second number.
        multiBind.putBoolean("qihoo_account_support_multi_bind", true);
        AccountActivityLauncher.startBindMobileForResult(main, multiBind, 12, session.q, session.t);
        AppViewActivity host = accountHost(main);
        type(host, R.id.qihoo_accounts_phone_edit, "13900000018");
        tap(host, R.id.qihoo_accounts_code_send);
        // A number bound to another account is refused with the mobileemploy toast, and no code is
        // sent for it.
        await(() -> host.getString(R.string.qihoo_accounts_toast_mobileemploy).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountServer.getSentCode("+8613900000018"));

        type(host, R.id.qihoo_accounts_phone_edit, "13900000019");
        tap(host, R.id.qihoo_accounts_code_send);
        // For another account's login number the page shows a consent view; its checkbox must be
        // ticked before continue_btn sends the code.
        await(() -> host.findViewById(R.id.continue_btn) != null);
        ((CheckBox) host.findViewById(R.id.protocol_checkbox)).setChecked(true);
        tap(host, R.id.continue_btn);
        await(() -> AccountServer.getSentCode("+8613900000019") != null);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+8613900000019"));
        tap(host, R.id.bind_btn);
        // The page finishes after a background answer, so finishing is awaited rather than
        // asserted at once.
        await(host::isFinishing);
        assertEquals("+8613900000019", AccountServer.find("+8613800000017").mobile);
    }

    /** Confirming a scanned sign-in QR code with the signed-in account; an unknown code is expired. */
    @Test
    public void qrCodeConfirm() throws Exception {
        MainActivity main = main();
        AccountServer.Session session = signedIn("+8613800000014");
        // The confirm page gets the signed-in account as a QihooAccount built from the session's
        // qid, q and t.
        QihooAccount account = new QihooAccount("user4", session.account.qid, session.q, session.t, false, null);
        String code = AccountServer.newQrCode();
        // The code travels in the URL's data parameter; after the tap the server records the
        // confirming qid under that code.
        AccountActivityLauncher.startQrcodeOk(main, new Bundle(), "https://example.com/qr?data=" + code, account, 9);
        AppViewActivity host = accountHost(main);
        tap(host, R.id.qihoo_accounts_qrcode_ok_btn);
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(session.account.qid, AccountServer.qrCodeSignedIn(code));

        // A code the server never issued: the page shows the expired text in its message view.
        AccountActivityLauncher.startQrcodeOk(main, new Bundle(), "https://example.com/qr?data=unknown", account, 9);
        host = accountHost(main);
        assertEquals(host.getString(R.string.qihoo_accounts_qrcode_expired),
                ((TextView) host.findViewById(R.id.qihoo_accounts_qrcode_message)).getText().toString());
    }

    /** Opening the QR confirmation signed out: its sign-in page's account comes back and confirms the code. */
    @Test
    public void qrCodeSignInThenConfirm() throws Exception {
        MainActivity main = main();
        String phone = "13800000015";
        String code = AccountServer.newQrCode();
        // With a null account the page first asks for a sign-in, shown in its message view.
        AccountActivityLauncher.startQrcodeOk(main, new Bundle(), "https://example.com/qr?data=" + code, null, 11);
        AppViewActivity qr = accountHost(main);
        assertEquals(qr.getString(R.string.qihoo_accounts_qrcode_need_login),
                ((TextView) qr.findViewById(R.id.qihoo_accounts_qrcode_message)).getText().toString());
        tap(qr, R.id.qihoo_accounts_qrcode_ok_btn);
        // Peek keeps the same Intent object in the queue for accountHost; receiveResult below
        // needs that object to route the result back to the QR page.
        Intent login = shadowOf(qr).peekNextStartedActivityForResult().intent;
        AppViewActivity host = accountHost(qr);
        type(host, R.id.qihoo_accounts_phone_edit, phone);
        ((CheckBox) host.findViewById(R.id.qihoo_accounts_agreement_check)).setChecked(true);
        tap(host, R.id.login_btn);
        type(host, R.id.qihoo_accounts_code_edit, AccountServer.getSentCode("+86" + phone));
        tap(host, R.id.login_btn);
        assertTrue(host.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the login
        // page's result code and intent are handed to the QR page here.
        shadowOf(qr).receiveResult(login, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        idle();
        // The second tap confirms with the account that came back, finishing the QR page with
        // RESULT_OK.
        tap(qr, R.id.qihoo_accounts_qrcode_ok_btn);
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals(AccountServer.find("+86" + phone).qid, AccountServer.qrCodeSignedIn(code));
    }

    /** The overseas sign-in page lists the ways it is given and closes when a sign-in succeeds. */
    @Test
    public void overseasSignInPage() throws Exception {
        MainActivity main = main();
        Bundle ways = new Bundle();
        // Two login ways and one register way; the page makes one button per entry, which the
        // child counts check.
        ways.putStringArray("qihoo_account_overseas_login", new String[]{"emaillogin", "mobilelogin"});
        ways.putStringArray("qihoo_account_overseas_register", new String[]{"emailregister"});
        AccountActivityLauncher.startOverseasLoginForResult(main, ways, new MainAccountListener(), 10);
        AppViewActivity host = accountHost(main);
        assertEquals(2, ((android.view.ViewGroup) host.findViewById(R.id.qihoo_accounts_login_but_list)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) host.findViewById(R.id.qihoo_accounts_register_but_list)).getChildCount());
        // The presenter's listener is called directly with a success instead of a real sign-in,
        // and it finishes the host it is given.
        new com.qihoo360.accounts.ui.base.presenter.OverseasLoginPresenter.AccountListener(null)
                .handleLoginSuccess(host, null);
        idle();
        assertTrue(host.isFinishing());
    }
}
