/*
 * Runs the start-up screen: it prepares app services, checks a fixed set of permissions, and then
 * either shows a paged guide or moves straight on through startMainActivity. setupViewPager
 * derives the page size, the ViewPager side padding and the vertical spacing in pixels from screen
 * metrics, in a fixed order, and the results feed the adapter and the page-number label.
 * Permission state lives in static sets shared by every instance in the process. checkPermissions
 * fills pendingPermissions, onRequestPermissionsResult drains it, and startMainActivity does
 * nothing while the set is non-empty. The two guide flags read in onCreate decide whether any
 * layout is shown at all.
 */
package com.media.editor.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.engine.logger.EngineLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.startup.AppInitializer;
import com.media.editor.settings.SettingsManager;
import com.media.editor.fragment.Fragment_packaging_water_mark;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.CloudConfigLoader;
import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.adapter.ScalePageTransformer;
import com.media.editor.homepage.bean.HelpBean;
import com.media.editor.util.ScreenUtil;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GuideActivity extends Activity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    List<HelpBean> dataList;
    /**
     * Largest page height in pixels the screen allows, from computeMaxHeight; computePageSize caps
     * pageHeight at this value.
     */
    private int maxHeight;
    TextView pageNumText;
    GuideBannerAdapter bannerAdapter;
    /**
     * Page height and width in pixels are set together by computePageSize, and the width is always
     * pageHeight times 0.62240666.
     */
    float pageHeight;
    float pageWidth;

    private FrameLayout contentLayout;
    private Button closeButton;
    private ViewPager viewPager;
    private LinearLayout rootLayout;

    private final static String TAG = "SplashActivity";
    private static List<VideoListRecommend> recommendList;
    private static List<BannerResInfo> bannerList;
    /**
     * Static, so entries survive across instances of this activity in the same process;
     * checkPermissions is the only code that adds to it and onRequestPermissionsResult the only
     * code that removes from it.
     */
    static Set<String> pendingPermissions = new LinkedHashSet<>();
    static Set<String> requiredPermissions = new LinkedHashSet<String>();
    /**
     * Union built by mergePermissions; because it is a set, repeated merges add no duplicates.
     */
    static Set<String> allPermissions = new LinkedHashSet<String>();
    /**
     * Pixel gaps below and above the page, from computeSpacing; both feed updatePageNumMargin, and
     * topSpacing also goes to the adapter.
     */
    float bottomSpacing;
    float topSpacing;
    /**
     * Overwritten in onCreate from AudioEditFlags; when either guide flag is true the guide layout
     * is shown and permission results never launch MainActivity directly.
     */
    boolean showGuide = true;
    private boolean showGuideNew = true;

    /**
     * Starts true so the first onResume calls bannerAdapter.resume(); onStop sets it again, giving
     * one resume call per return to the foreground.
     */
    private boolean needRefresh = true;

    /**
     * True once computePageSize had to shrink the page to maxHeight; it is passed to the adapter
     * together with the page size.
     */
    boolean scaledToMax = false;
    float scaledHeight;
    boolean unusedFlag = false;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);


    static {
        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.VIBRATE);
        requiredPermissions.add(Manifest.permission.INTERNET);
        requiredPermissions.add(Manifest.permission.CHANGE_WIFI_STATE);
        requiredPermissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
        requiredPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        requiredPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
    }

    /**
     * Stores both lists statically so startMainActivity can hand them on later, then starts the
     * intent from the application context; a null intent or a missing context only stores the
     * lists.
     */
    public static void launch(List<VideoListRecommend> lv, List<BannerResInfo> bv, Intent intent) {
        recommendList = lv;
        bannerList = bv;
        if (intent != null && MediaApplication.getContext() != null) {
            MediaApplication.getContext().startActivity(intent);
        }
    }

    private void mergePermissions() {
        allPermissions.addAll(requiredPermissions);
    }

    final void startMainActivity() {
        // Gate: nothing happens while any permission is still pending, so callers can invoke this
        // without checking first.
        if (pendingPermissions.size() > 0) {
            return;
        }
        EngineLogger.i("wjw02", "191009g-GuideActivity-dealStartActivity-01-time->" + System.currentTimeMillis());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // Missing extras become empty strings, so startVideoDetail never receives null for them.
        String h5 = getIntent().getStringExtra("mH5");
        String videoId = getIntent().getStringExtra("videoId");
        String dstPage = getIntent().getStringExtra("dstPage");

        MainActivity.startVideoDetail(recommendList, bannerList, h5 == null ? "" : h5, videoId == null ? "" : videoId, dstPage == null ? "" : dstPage, intent);
        // Finishing here means Back from the next screen does not return to the guide.
        GuideActivity.this.finish();
    }

    final void placeholder(){

    }

    int navBarHeight = 0;

    private void setupLayoutListener() {
        contentLayout = (FrameLayout) findViewById(android.R.id.content);
        // The runnable is queued on the content view's message queue, while the global layout
        // listener fires on every later layout of the view tree.
        contentLayout.post(new SetupLayoutRunnable(this));

        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void hideStatusBar() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void bindCloseButton() {
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    final void updatePageNumMargin() {
        // Places the page-number label under the page at 16.5dp plus pageHeight plus both
        // spacings. At density 3, with pageHeight 1369, topSpacing 100 and bottomSpacing 18, the
        // top margin is about 50 + 1369 + 100 + 18 = 1537 px. It reads values set by
        // computeSpacing, so it must run after that method.
        float pageTv_margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16.5f) + pageHeight + topSpacing + bottomSpacing;
        RelativeLayout.LayoutParams pageTvParams = (RelativeLayout.LayoutParams) pageNumText.getLayoutParams();
        pageTvParams.topMargin = (int) pageTv_margin;
        pageNumText.setLayoutParams(pageTvParams);
    }

    private void prepareData() {
        HelpBean pageOne = new HelpBean();
        if (MediaApplication.isInitReady()) {
            boolean currentShowGuide = showGuide;
        }
    }

    private int computeMaxHeight() {
        // hasNavigationBar() is what sets navBarHeight, so this log call must stay before the
        // subtraction below; otherwise navBarHeight would still be 0 there.
        Logger2.e("mtest", "isNavigationBarShow: " + hasNavigationBar());

        // Example: screen height 2340, status bar 72, 198.5dp at density 3 (about 595) and a nav
        // bar of 126 give a maxHeight near 1547 px.
        int maxHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext()) - ScreenUtil.getStatusBarHeight(MediaApplication.getContext())
                - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 198.5f) - navBarHeight;
        Logger2.e("mtest", "maxHeight: " + maxHeight);
        return maxHeight;
    }

    private float computePadding() {
        // Centres one page by splitting the leftover width evenly into left and right padding. A
        // screen 1080 wide and a page 852 wide give 114 px on each side, and the same value is
        // handed to the page transformer.
        float padding = (ScreenUtil.getScreenWidth(MediaApplication.getContext()) - pageWidth) / 2;
        viewPager.setPadding((int) padding, 0, (int) padding, 0);
        return padding;
    }

    private void computeSpacing() {
        // Height left after the status bar, the nav bar, the page, 179.5dp and 22dp; when
        // positive, half of it becomes the space above the page.
        float rest_height = ScreenUtil.getScreenHeight(MediaApplication.getContext()) -
                ScreenUtil.getStatusBarHeight(MediaApplication.getContext()) -
                ScreenUtil.dipConvertPx(MediaApplication.getContext(), 179.5f) - navBarHeight
                - pageHeight
                - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 22);

        // Default gap under the page, kept whenever there is spare height.
        bottomSpacing = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6);

        if (rest_height > 0) {
            topSpacing = rest_height / 2;
        } else {
            // No spare height: retry with 16dp instead of 22dp, which equals the first result plus
            // 6dp. Example at density 3: a first result of -6 px gives 12 px, so bottomSpacing
            // shrinks from 18 toward 0 as the shortfall grows.
            topSpacing = 0;
            rest_height = ScreenUtil.getScreenHeight(MediaApplication.getContext()) -
                    ScreenUtil.getStatusBarHeight(MediaApplication.getContext()) -
                    ScreenUtil.dipConvertPx(MediaApplication.getContext(), 179.5f) - navBarHeight
                    - pageHeight
                    - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16);
            if (rest_height > 0) {
                bottomSpacing = rest_height;
            } else {
                bottomSpacing = 0;
            }
        }
    }

    private void setupViewPager() {

        // Order matters: the page size needs maxHeight, the padding needs pageWidth, and the
        // spacing needs pageHeight.
        maxHeight = computeMaxHeight();
        computePageSize(maxHeight);
        float padding = computePadding();
        computeSpacing();

        // Whatever prepareData adds to this list is what the adapter pages through and what the
        // page counter in onCreate counts.
        dataList = new ArrayList<HelpBean>();
        prepareData();
        bannerAdapter = new GuideBannerAdapter(dataList);
        bannerAdapter.setPageSize((int) pageWidth, (int) pageHeight, scaledToMax);
        bannerAdapter.setTopSpacing((int) topSpacing);
        viewPager.setAdapter(bannerAdapter);

        //设置缩放动画
        ScalePageTransformer transformer = new ScalePageTransformer();
        transformer.updateOffsets(padding);
        viewPager.setPageTransformer(false, transformer);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Applies the transformer once to the second child at position 1.0, so that child starts
        // in its off-centre state before any scroll; this is skipped when there is at most one
        // page.
        if (bannerAdapter.getCount() > 1) {
            transformer.transformPage(viewPager.getChildAt(1), 1.0f);
        }
    }

    final void checkPermissions(Context context) {
        // Adds requiredPermissions to allPermissions first, so the loop below checks at least that
        // set.
        mergePermissions();

        Iterator<String> iterator = allPermissions.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();

            boolean granted = ViewUtil.hasPermission(context, permission);
            if (!granted) {
                pendingPermissions.add(permission);
            }
        }

        // With nothing pending and no guide, the activity goes straight on. Otherwise the system
        // dialog is shown only when something is pending; if every permission is granted but a
        // guide flag is set, nothing happens here and the guide stays up.
        if (pendingPermissions.size() > 0 || showGuide || showGuideNew) {
            if (pendingPermissions.size() > 0) {
                String[] permissionsAry = pendingPermissions.toArray(new String[0]);
                try {
                    // The cast requires context to be an Activity; any failure to request is
                    // caught and logged, and the permissions stay pending.
                    ActivityCompat.requestPermissions((Activity) context, permissionsAry, PERMISSION_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            startMainActivity();
        }
    }

    private void computePageSize(int maxHeight) {
        Logger2.e("mtest", "density :" + ScreenUtil.getDensity(MediaApplication.getContext()));

        // Example: a width of 1080 at density 3 gives (1080 - 228) * 964 / 600, about 1369 px. If
        // that fits under maxHeight, the width comes back to about 852 px. Otherwise the height is
        // cut to maxHeight and the width follows the same ratio.
        scaledHeight = (ScreenUtil.getScreenWidth(MediaApplication.getContext())
                - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 76.0f)) * 964.0f / 600.0f;
        if (scaledHeight <= maxHeight) {
            pageHeight = scaledHeight;
            pageWidth = pageHeight * 0.62240666f;
        } else {
            pageHeight = maxHeight;
            pageWidth = pageHeight * 0.62240666f;
            scaledToMax = true;
        }
    }

    public boolean hasNavigationBar() {
        int versionCode = Build.VERSION.SDK_INT;
        boolean hasNavigationBar = false;
        // Before API 17 there is no real-size query, so a bar is assumed when the device has
        // neither a permanent menu key nor a back key; navBarHeight keeps its previous value in
        // that case.
        if (versionCode < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                hasNavigationBar = true;
            }
        } else {
            Display display = getWindowManager().getDefaultDisplay();

            Point size = new Point();

            Point realSize = new Point();

            display.getSize(size);

            display.getRealSize(realSize);

            // Real height minus usable height: 2340 real and 2214 usable give a navBarHeight of
            // 126, while equal heights give 0 and a result of false.
            navBarHeight = realSize.y - size.y;

            if (realSize.y != size.y) {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MediaApplication.getInstance().prepare();
        super.onCreate(savedInstanceState);
        // Window features must be requested before any setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EngineLogger.i("wjw02", "191009g-GuideActivity-onCreate-01-time->" + System.currentTimeMillis());
        if (MediaApplication.isInitReady()) {
            SettingsManager.getInstance().load();
        }
        new CloudConfigLoader(this).release();
        AppInitializer.init();
        AppInitializer.bindActivity(this);

        // Both flags must be read before checkPermissions, which uses them to decide whether to
        // launch MainActivity right away.
        showGuide = AudioEditFlags.getInstance().isHomeGuideNeeded();
        showGuideNew = AudioEditFlags.getInstance().isHomeGuideAnimNeeded();

        // When initialization is not ready, the permission check is skipped, so nothing in
        // onCreate starts MainActivity in that case.
        if (MediaApplication.isInitReady()) {
            checkPermissions(this);
        }
        if (Fragment_packaging_water_mark.isWatermarkAvailable()) {
            Fragment_packaging_water_mark.copyWatermarkAssets(this);
        }

        ScreenUtil.attachActivity(this);

        Logger2.e("mtest", " isShowGuide: " + showGuide);
        // Only the guide path inflates a layout; otherwise the window has no content unless
        // onRequestPermissionsResult later installs permissionFrame.
        if (showGuide || showGuideNew) {
            setContentView(R.layout.activity_guide);
            closeButton = (Button) findViewById(R.id.btnClose);
            pageNumText = (TextView) findViewById(R.id.tvPageNum);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            // Keeps up to three pages on each side alive, so neighbouring pages stay laid out
            // while swiping.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setKeepScreenOn(true);
            bindCloseButton();
            setupViewPager();
            pageNumText.setText("1 / " + dataList.size());
        }
        EngineLogger.i("wjw02", "191009g-GuideActivity-onCreate-99-time->" + System.currentTimeMillis());
        Logger2.e("mtest", "GuideActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenUtil.detachActivity(this);
        // Both objects exist only when the guide layout was inflated, hence the null checks.
        if (bannerAdapter != null) {
            bannerAdapter.destroy();
        }
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is routed to the close button. Every key-up is consumed, so before the guide layout
        // exists Back does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Logger2.e("mtest", "onKeyUp   btnClose: " + closeButton);
            if (closeButton == null) {
                return true;
            }
            closeButton.performClick();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Removes each permission the user granted; the index guard stops at the shorter of
            // the two arrays.
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (i >= grantResults.length) {
                        break;
                    }
                    int result = grantResults[i];
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        pendingPermissions.remove(permissions[i]);
                    }
                }
            }

            // On API 23 and 24, once at most two permissions remain, WRITE_SETTINGS and
            // CHANGE_NETWORK_STATE stop blocking. Example: pending {WRITE_EXTERNAL_STORAGE,
            // CHANGE_NETWORK_STATE} with storage granted leaves {CHANGE_NETWORK_STATE}, which is
            // then dropped, so the set becomes empty.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                if (pendingPermissions.size() <= 2) {
                    try {
                        pendingPermissions.remove(Manifest.permission.WRITE_SETTINGS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        pendingPermissions.remove(Manifest.permission.CHANGE_NETWORK_STATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (pendingPermissions.size() <= 0) {
                if (!showGuide && !showGuideNew) {
                    startMainActivity();
                }
            } else {
                // Something is still missing and no guide is shown, so a blank full-window frame
                // is installed and its click listener takes over.
                if (!showGuide && !showGuideNew) {
                    permissionFrame = new FrameLayout(this);
                    setContentView(permissionFrame);
                    permissionFrame.setOnClickListener(new PermissionFrameClickListener(this));
                }
            }
        }
    }

    FrameLayout permissionFrame;


    @Override
    protected void onResume() {
        super.onResume();
        // bannerAdapter is null when no guide was shown, so this method and onStop do nothing in
        // that case.
        if (bannerAdapter != null && needRefresh) {
            bannerAdapter.resume();
            needRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerAdapter != null) {
            bannerAdapter.stop();
        }

        needRefresh = true;
    }
}
