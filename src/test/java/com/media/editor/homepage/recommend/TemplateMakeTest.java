package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.video.template.TemplateVpFragment;
import com.media.editor.video.template.TemplateVpFragmentItem;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A template opened in the vertical preview, "make the same" downloads it and opens the picker. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class TemplateMakeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * The device is on WiFi (a download on mobile data first asks the user), and the host binds the
     * download library's service in this process, as the device would in its own.
     */
    @Before
    public void wifiAndDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // a normal permission the device grants at install
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    static TemplateVpFragmentItem shownItem(TemplateVpFragment pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof TemplateVpFragmentItem && f.getView() != null) {
                return (TemplateVpFragmentItem) f;
            }
        }
        return null;
    }

    @Test
    public void templatePreviewThenMakeTheSameOpensThePicker() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the feed's "try" on a video that links template 7
        BaseHttp.getTemplateDetail("7", new TemplateDetailCallback(new VerticalVpCommentFragment()));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment
                && shownItem((TemplateVpFragment) main.getCurrentFragment()) != null);
        TemplateVpFragmentItem item = shownItem((TemplateVpFragment) main.getCurrentFragment());
        assertEquals("Stand-in template 7", ((TextView) item.getView().findViewById(R.id.title)).getText().toString());

        // taps closer than the guard's interval to the last one are dropped; the clock counts from boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JobSupport.tap(item.getView().findViewById(R.id.start_make));
        settle(() -> main.getCurrentFragment() instanceof Fragment_Select);
        assertTrue("the template is downloaded, unpacked and read; the picker opens",
                main.getCurrentFragment() instanceof Fragment_Select);
    }

    /**
     * The served cloud settings offer the template unlock by a reward ad to a user installed
     * before today: "make the same" asks for it, and with no ad to show the user is told. (Runs
     * last here: the launcher's start leaves the download library bound to its own app.)
     */
    @Test
    public void templateUnlockByAdToldNoFill() throws Exception {
        MainActivity main = JobSupport.main().get();
        PreferenceUtil.putPreference(main, PreferenceUtil.FIRST_INSTALL_TIME_KEY, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        BaseHttp.getTemplateDetail("7", new TemplateDetailCallback(new VerticalVpCommentFragment()));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment
                && shownItem((TemplateVpFragment) main.getCurrentFragment()) != null);
        JobSupport.idle();
        JobSupport.tap(shownItem((TemplateVpFragment) main.getCurrentFragment()).getView().findViewById(R.id.start_make));
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.go_video));
        settle(() -> main.getString(R.string.remove_watermark_net_error).equals(JobSupport.toastText()));
        assertEquals("no ad: the user is told", main.getString(R.string.remove_watermark_net_error), JobSupport.toastText());
    }

    /** The picker's shown tab's media list. */
    static RecyclerView tabList(Fragment picker) {
        for (Fragment f : picker.getChildFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }
}
