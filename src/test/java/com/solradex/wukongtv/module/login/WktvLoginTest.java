/*
 * Drives WKTVLoginActivity under Robolectric, opened with the "login_for_ticket_activity" login
 * type, against the local server that ApiServerStandIn starts once for the class. The test fills
 * the phone row, taps the code row's second TextView, reads the code back through
 * AccountServer.getSentCode and ticks the agreement box. It then tries a wrong code and the right
 * one. After the right code it polls, sleeping and running main-looper tasks, until the page is
 * finishing and the server log shows the push-token call. Finally it checks the login state, the
 * saved nickname and the token request.
 */
package com.solradex.wukongtv.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.login.R;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo360.accounts.api.AccountServer;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.data.UserDataManager;
import com.solradex.wukongtv.module.input.ViewFinder;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wukongtv SMS sign-in page, opened as the "my" tab's ticket dialog opens it. */
@RunWith(RobolectricTestRunner.class)
public class WktvLoginTest {
    /**
     * This one number fills the phone field and is also the key used to read the sent code back.
     */
    static final String PHONE = "13800138000";

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs every task that falls due in
        // that span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static EditText field(WKTVLoginActivity activity, int row) {
        // Takes the EditText that ViewFinder.find returns at index 0 within the row's view,
        // because the row id does not name the text field itself.
        return ViewFinder.find(activity.findViewById(row), EditText.class, 0);
    }

    private static boolean tokenSent() {
        // Matches against the whole request log's text, so it holds once any updateToken GET
        // carrying a token parameter has reached the server.
        return ApiServerStandIn.requests().toString().contains("GET /push/apush/updateToken?token=");
    }

    @Test
    public void smsCodeSignsInAndSavesTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WKTVLoginActivity.class).putExtra("loginType", "login_for_ticket_activity");
        WKTVLoginActivity activity = Robolectric.buildActivity(WKTVLoginActivity.class, intent).setup().get();

        field(activity, R.id.phonecode_input_view).setText(PHONE);
        View codeRow = activity.findViewById(R.id.phonesms_check_code_input_view);
        com.media.editor.JobSupport.tap(ViewFinder.find(codeRow, TextView.class, 1));
        String code = AccountServer.getSentCode(PHONE);
        assertNotNull("the code button sends an SMS code", code);
        ViewFinder.find(activity.findViewById(R.id.agreen_doc_view), CheckBox.class, 0).setChecked(true);
        View login = activity.findViewById(R.id.login_button);

        // a wrong code is refused with the server's reason
        field(activity, R.id.phonesms_check_code_input_view).setText(code + "0");
        com.media.editor.JobSupport.tap(login);
        // The wrong code is the real one with "0" appended, so it always differs from the real
        // code; the toast text must match exactly.
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        field(activity, R.id.phonesms_check_code_input_view).setText(code);
        com.media.editor.JobSupport.tap(login);
        // Waits at most 100 rounds of 100 ms sleep plus looper idling, and stops early once both
        // conditions hold.
        for (int i = 0; i < 100 && !(activity.isFinishing() && tokenSent()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("signed in, the page closes", activity.isFinishing());
        assertTrue(UserManager.getInstance(app).isLoggedIn());
        assertEquals("Stand-in user", UserDataManager.getInstance().getUserData().getNickname());
        assertTrue("the push token is sent", tokenSent());
    }
}
