/*
 * Walks the VIP page through MainActivity with helpers from MyPageJobsTest. It opens the page from
 * the home VIP icon, waits for three plans, taps buy once to reach sign-in, and taps it again once
 * signed in. It then checks the buy request for product 2 while VIP stays off. Last, it waits for
 * the promotion products and checks that restore shows the "none" toast. Requests are matched by
 * their prefix in ApiServerStandIn's request log.
 */
package com.media.editor.vip;

import static com.media.editor.homepage.MyPageJobsTest.idle;
import static com.media.editor.homepage.MyPageJobsTest.settle;
import static com.media.editor.homepage.MyPageJobsTest.signInOnOpenedPage;
import static com.media.editor.homepage.MyPageJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.homepage.MyPageJobsTest;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP page from the home's VIP icon, its plans, a purchase the pay app leaves unpaid, and restore. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void plansAreShownAndBuyingStaysUnpaid() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = PayChannelHelper.ALIPAY_PACKAGE;
        // The pay package is installed before the activity is built, just as in the share test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        MainActivity main = MyPageJobsTest.myTab();
        // The wanfa_layout tab is opened first, then the VIP icon on it.
        tap(main, R.id.wanfa_layout);
        tap(main, R.id.home_vip_image);
        Fragment top = main.getCurrentFragment();
        // The fragment's string is the failure message, so a failed check names the page that was
        // on top.
        assertTrue(String.valueOf(top), top instanceof FragmentVipBaseFragment);
        RecyclerView plans = top.getView().findViewById(R.id.vip_list_recycler);
        settle(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0);
        assertEquals(3, plans.getAdapter().getItemCount());

        // The first buy tap happens with no account. A sign-in follows on whatever page that tap
        // opened, and buy is tapped again.
        tap(main, R.id.buy_btn);
        signInOnOpenedPage(main, "13800000041");
        // The log size is taken before the second tap, so subList(before, size) searches only the
        // requests made after it.
        int before = ApiServerStandIn.requests().size();
        tap(main, R.id.buy_btn);
        settle(() -> ApiServerStandIn.requests().subList(before, ApiServerStandIn.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET /vip/buy")));
        idle();
        assertTrue(ApiServerStandIn.requests().subList(before, ApiServerStandIn.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET /vip/buy") && r.contains("prod_id=2")));
        assertFalse("the pay app answered unpaid", VipManager.getInstance().isVip());
        // the buy asks the promotion products too (offered when a payment is cancelled)
        FragmentVipBaseFragment page = (FragmentVipBaseFragment) top;
        // The promotion list fills in later, so this waits for it before its size is checked.
        settle(() -> page.productExtList != null);
        assertEquals(3, page.productExtList.getList().size());

        // restore: the server knows no VIP period of the account, and the page says so
        tap(main, R.id.btn_restore);
        // The toast is compared with the string resource rather than a literal, so it holds in any
        // locale.
        settle(() -> main.getString(R.string.vip_restore_none).equals(MyPageJobsTest.toastText()));
        assertEquals(main.getString(R.string.vip_restore_none), MyPageJobsTest.toastText());
    }
}
