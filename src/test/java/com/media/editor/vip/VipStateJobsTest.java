package com.media.editor.vip;

import static com.media.editor.homepage.MyPageJobsTest.settle;
import static com.media.editor.homepage.MyPageJobsTest.signInOnOpenedPage;
import static com.media.editor.homepage.MyPageJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmenVipActivationCode;
import com.media.editor.homepage.FragmentVipClause;
import com.media.editor.homepage.MyPageJobsTest;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.server.MyAnswers;
import com.media.editor.util.CloudConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** VIP jobs: the VIP page's plans, VIP from activation codes, the code field, the clause page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipStateJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @org.junit.After
    public void closeActivity() {
        MyPageJobsTest.closeMyTab();
    }

    /** Draws the activity's window as laid out into target/screens-vip/NAME.png. */
    static void screen(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens-vip");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The creation tab's VIP icon tapped: the VIP page. */
    private static FragmentVipBaseFragment vipPage(MainActivity main) throws Exception {
        // VipManager keeps its page for the process; each test has a new activity
        java.lang.reflect.Field kept = VipManager.class.getDeclaredField("vipFragment");
        kept.setAccessible(true);
        kept.set(VipManager.getInstance(), null);
        tap(main, R.id.wanfa_layout);
        tap(main, R.id.home_vip_image);
        settle(() -> main.getCurrentFragment() instanceof FragmentVipBaseFragment);
        return (FragmentVipBaseFragment) main.getCurrentFragment();
    }

    /** Settings' exchange-code row (signing in with phone when asked): the code page. */
    private static Fragment codePage(MainActivity main, String phone) throws Exception {
        tap(main, R.id.my_layout);
        tap(main, R.id.iv_setting);
        RecyclerView rows = main.findViewById(R.id.rVOther);
        JobSupport.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl));
        if (phone != null) {
            signInOnOpenedPage(main, phone);
        }
        Fragment top = main.getCurrentFragment();
        assertTrue(String.valueOf(top), top instanceof FragmentVipActivationCode);
        return top;
    }

    /** Types the code into the page's field (tapped first, as shown) and exchanges it. */
    private static void redeem(Fragment page, String code) throws Exception {
        MyAnswers.issueActivationCode(code);
        EditText field = page.getView().findViewById(R.id.etCode);
        JobSupport.tap(field);
        field.setText(code);
        JobSupport.tap(page.getView().findViewById(R.id.tvExchange));
        // a VIP is told the days are added, and confirms
        for (Fragment f : page.isAdded() ? page.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
            if (f instanceof DialogFragmenVipActivationCode) {
                JobSupport.tap(f.getView().findViewById(R.id.tvExchange));
            }
        }
        settle(() -> !page.isAdded());
    }

    /** The VIP page's plans: each can be scrolled to, seen and picked. */
    @Test
    public void everyPlanCanBeSeenAndPicked() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        FragmentVipBaseFragment page = vipPage(main);
        RecyclerView plans = page.getView().findViewById(R.id.vip_list_recycler);
        settle(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        JobSupport.idle();
        screen(main, "vip_plans");
        View last = plans.findViewHolderForAdapterPosition(2).itemView;
        // the page scrolls to the last plan
        last.requestRectangleOnScreen(new android.graphics.Rect(0, 0, last.getWidth(), last.getHeight()), true);
        JobSupport.idle();
        TextView title = last.findViewById(R.id.title_tv);
        assertEquals("Quarterly", title.getText().toString());
        assertTrue("the plan's name is readable", title.getHeight() >= 14 * main.getResources().getDisplayMetrics().density);
        JobSupport.tap(last);
        assertEquals(2, page.selectedIndex);
    }

    /** A code's VIP stays when the creation tab's VIP icon asks the sign state (vip/sign). */
    @Test
    public void aCodesVipStaysAfterTheVipIcon() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        redeem(codePage(main, "13800000381"), "STANDIN381");
        settle(() -> VipManager.getInstance().isVip());
        long end = CloudConfig.getVipExpireTime();
        assertTrue(VipManager.getInstance().isVip());

        // back from the settings page the code page returns to
        main.onBackPressed();
        JobSupport.idle();
        int before = ApiServerStandIn.requests().size();
        tap(main, R.id.wanfa_layout);
        tap(main, R.id.home_vip_image);
        settle(() -> ApiServerStandIn.requests().subList(before, ApiServerStandIn.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET /vip/sign")));
        JobSupport.idle();
        JobSupport.idle();
        assertTrue(ApiServerStandIn.requests().subList(before, ApiServerStandIn.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET /vip/sign")));
        assertEquals(end, CloudConfig.getVipExpireTime());
        assertTrue(VipManager.getInstance().isVip());
    }

    /** The code field, tapped while empty; a second code adds its 30 days to the end of the first. */
    @Test
    public void aSecondCodeAddsItsDaysToTheEnd() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        Fragment page = codePage(main, "13800000382");
        EditText field = page.getView().findViewById(R.id.etCode);
        screen(main, "vip_code");
        float dp = main.getResources().getDisplayMetrics().density;
        assertTrue("the empty field is " + field.getWidth() + "x" + field.getHeight(),
                field.getWidth() > 200 * dp && field.getHeight() >= 40 * dp);
        redeem(page, "STANDIN382");
        settle(() -> VipManager.getInstance().isVip());
        long first = CloudConfig.getVipExpireTime();
        assertTrue(first > System.currentTimeMillis() / 1000);

        main.onBackPressed(); // from the settings page to the tabs
        JobSupport.idle();
        redeem(codePage(main, null), "STANDIN383");
        settle(() -> CloudConfig.getVipExpireTime() != first);
        assertEquals(first + 30 * 86400L, CloudConfig.getVipExpireTime());
    }

    private static Fragment clausePage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentVipClause && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The VIP page's help opens the clause page: opaque, its terms in rows that scroll. */
    @Test
    public void theClausePageCoversTheVipPageAndScrolls() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        FragmentVipBaseFragment page = vipPage(main);
        JobSupport.tap(page.getView().findViewById(R.id.help));
        settle(() -> clausePage(main) != null);
        View clause = clausePage(main).getView();
        screen(main, "vip_clause");
        assertTrue(clause.getBackground() != null && clause.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        android.view.ViewGroup terms = clause.findViewById(R.id.content_ll);
        assertTrue("the terms are taller than the screen: " + terms.getHeight(), terms.getHeight() > clause.getHeight());
        assertTrue(terms.getParent() instanceof ScrollView);
    }
}
