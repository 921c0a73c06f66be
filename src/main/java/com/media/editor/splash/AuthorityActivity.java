/*
 * Shows a copy of the creation home screen and lets the user into MainActivity only once every
 * permission in requiredPermissions passes the check. Tapping the main edit area calls dealEdit,
 * which stores a jump of type 117 as the pending action and checks permissions. If all pass,
 * MainActivity starts at once; otherwise the denied ones are requested, and
 * onRequestPermissionsResult removes each granted entry from the shared denied set. When that set
 * empties, the pending action starts MainActivity with the parameters saved by setLaunchParams. If
 * entries remain, a dialog leading to the app settings page is shown instead, and its kind depends
 * on how long ago startTime was set.
 */
package com.media.editor.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.mainedit.newmainedit.CardAdapter;
import com.media.editor.mainedit.newmainedit.ToolAdapter;
import com.media.editor.mainedit.newmainedit.model.ToolItem;
import com.media.editor.mainedit.newmainedit.topad.TopAdView;
import com.media.editor.mainedit.newmainedit.topad.CreatePageAd;
import com.media.editor.maincutsame.CardPagerAdapter;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AuthorityActivity  extends AppCompatActivity {
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; results with any
     * other request code are only logged.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Built on the first call to showPermissionDialog and reused by later calls.
     */
    CommonBottomDialog permissionDialog;
    /**
     * Static, so it is shared by all instances and outlives each one. Being a LinkedHashSet, it
     * keeps insertion order, so the request array follows the order of requiredPermissions.
     * checkPermission adds entries and onRequestPermissionsResult removes them.
     */
    static Set<String> deniedPermissions = new LinkedHashSet<>();//未授权的权限
    static Set<String> requiredPermissions = new LinkedHashSet<>();//当前app需要的全部权限
    /**
     * Rebuilt from requiredPermissions at the start of every checkPermission call.
     */
    static Set<String> checkPermissions = new LinkedHashSet<>();//当检查权限时需要的权限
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
     * These launch parameters are filled by setLaunchParams and passed unchanged to
     * MainActivity.startWithParams in startMainActivity. They stay null if setLaunchParams was
     * never called.
     */
    static List<VideoListRecommend> recommendList;
    static List<BannerResInfo> bannerList;
    static String mediaTag;
    static String mediaExtra;
    static String videoId;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so the jump stored by one call survives until the permission result arrives. Each
     * PendingAction is an inner-class instance, so running it starts MainActivity from, and
     * finishes, the activity that created it.
     */
    public static Runnable pendingAction;
    /**
     * Must be called before the jump happens for the values to reach MainActivity. Note that the
     * argument order here (tag, id, extra) is the same order startMainActivity forwards them in.
     */
    public static void setLaunchParams(List<VideoListRecommend> recommends, List<BannerResInfo> banners, String tag, String id, String extra) {
        recommendList = recommends;
        bannerList = banners;
        mediaTag = tag;
        videoId = id;
        mediaExtra = extra;
    }
    /**
     * Wraps a jump type so that starting MainActivity can be deferred until permissions are
     * granted.
     */
    class PendingAction implements Runnable {
        private int jumpType;
        PendingAction(int jumpType){
            this.jumpType = jumpType;
        }
        @Override
        public void run() {
            startMainActivity(jumpType);
        }
    }

    /**
     * Runs the stored jump if there is one. If there is none, it only stores a new jump of type -1
     * without running it, so nothing starts until a later call.
     */
    final void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
        } else {
            setPendingAction(-1);
        }
    }

    /**
     * Stores jump 117 before checking, so that if a permission request is made, the result
     * callback can still run that jump. It starts MainActivity directly only when checkPermission
     * returns true. Resetting startTime here feeds the 800 ms comparison in
     * onRequestPermissionsResult.
     */
    final void dealEdit() {
        CourseLogger.d("200903e-AuthorityActivity-jumpType-dealEdit->");
        startTime = System.currentTimeMillis();
        CourseLogger.i("tag02", "200904r-SplashActivity-dealEdit-time->" + System.currentTimeMillis());
        setPendingAction(117);
        if (checkPermission(this)) {
            startMainActivity(117);
        }
    }
    /**
     * Milliseconds from System.currentTimeMillis at the last tap on the edit area or on a tool. It
     * stays 0 until the first tap.
     */
    long startTime=0;
    private Activity getActivity(){
        return this;
    }

    // 更新检测的集合
    private void refreshCheckPermissions() {
        checkPermissions.clear();
        checkPermissions.addAll(requiredPermissions);
    }
    /**
     * A cancelable system dialog. Its confirm button opens this app's details page in system
     * settings through a package: URI built from getPackageName. Its cancel listener adds nothing
     * beyond the dialog's own dismissal.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("快剪辑需要访问您的相册才能编辑视频,前往设置页授权");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog createDia = builder.create();
        createDia.show();
    }

    /**
     * The bottom-sheet alternative to showSettingsDialog, with the same settings-page action. The
     * dialog is built only once, and later calls just show it again.
     */
    private void showPermissionDialog() {
        if (permissionDialog==null){
            permissionDialog = new CommonBottomDialog(this)
                    .setMessage("快剪辑需要访问您的相册才能编辑视频")
                    .setConfirmButton(new CommonBottomDialog.DialogConfirmListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }, "确认", "")
                    .setCancelButton(new CommonBottomDialog.DialogCancelListener() {
                        @Override
                        public void onClick() {

                        }
                    }, "取消", "");
        }
        permissionDialog.showDialog();
    }

    /**
     * 检测权限
     *
     * @param act
     */
    final boolean checkPermission(final Context act) {
        refreshCheckPermissions();
        //遍历每个权限，检查是否授权
        for (String permission_str : checkPermissions) {
            boolean mPermission = ViewUtil.hasPermission(act, permission_str);
            CourseLogger.i("tag02", "200903e-SplashActivity-checkPermission-mPermission->" + mPermission + "-permission_str->" + permission_str);
            if (!mPermission) {
                deniedPermissions.add(permission_str);
            }
        }
        if (deniedPermissions.size() > 0) {
            //至个没有授权的权限
            String[] shouldRequestPermissionlist = deniedPermissions.toArray(new String[0]);

            int length = shouldRequestPermissionlist.length;
            for (int i = 0; i < length; i++) {
                CourseLogger.i("tag02", "200903e-SplashActivity-checkPermission-each-permission_str->" + shouldRequestPermissionlist[i]);
            }

            try {
                CourseLogger.e("tag02", "200903e-SplashActivity-checkPermission-requestPermissions-01");
                ActivityCompat.requestPermissions((Activity) act, shouldRequestPermissionlist, PERMISSION_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                CourseLogger.i("tag02", "200903e-SplashActivity-checkPermission-Exception->" + e.getMessage());
            }

            return false;
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            return true;
        }
    }

    /**
     * Puts the jump type under the "AuthorityActivityType" extra and adds FLAG_ACTIVITY_NEW_TASK.
     * It hands the intent, together with the saved launch parameters, to
     * MainActivity.startWithParams. Finishing afterwards removes this activity from the back
     * stack.
     */
    final void startMainActivity(int jumpType) {
        CourseLogger.d("200903e-AuthorityActivity-dealStartActivity-01->");
        Intent intent = new Intent(AuthorityActivity.this, MainActivity.class);
        intent.putExtra("AuthorityActivityType", jumpType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity.startWithParams(recommendList, bannerList, mediaTag, videoId, mediaExtra, intent);
        finish();
    }
    /**
     * Replaces any previously stored jump.
     */
    final void setPendingAction(final int jumpType) {
        pendingAction = new PendingAction(jumpType);
    }


    private ImageView homeVipImage;
    private ImageView helpVipImage;
    private RecyclerView toolRecyclerView;
    private RecyclerView pageRecyclerView;
    private RelativeLayout mainEditCard;
    private LinearLayout mainEditDots;
    private List<ImageView> dotImages;
    private ViewPager bannerPager;
    private RelativeLayout mainEditLayout;
    private ImageView mainEditImage;

    private TopAdView topAdController;

    ToolAdapter toolAdapter;
    /**
     * Builds a one-page ViewPager holding a four-item tool grid. Both RecyclerViews are inflated
     * from the same layout, but only toolRecyclerView is added as a pager page. With 4 columns and
     * 4 items, the grid fills exactly one row.
     */
    public void initCardLists() {
        dotImages = new ArrayList<ImageView>();
        getActivity().findViewById(R.id.new_maincard_a).setVisibility(View.VISIBLE);
        mainEditImage = (ImageView) getActivity().findViewById(R.id.main_edit_image);
        toolRecyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.new_maincard_a_page1, null);
        pageRecyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.new_maincard_a_page1, null);

        mainEditLayout = (RelativeLayout) getActivity().findViewById(R.id.main_edit_layout);
        mainEditCard = (RelativeLayout) getActivity().findViewById(R.id.main_edit_card);

        mainEditDots = (LinearLayout) getActivity().findViewById(R.id.main_edit_dot);
        bannerPager = (ViewPager) getActivity().findViewById(R.id.pageview);
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        // Sets the pager height to 100 dp, converted to pixels for the current screen density.
        layoutParams.height = ViewUtil.dip2px(this,100f);
        mainEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = System.currentTimeMillis();
                CourseLogger.i("tag02","200904r-SplashActivity-onClick-mainEditLayout-time->"+startTime);
            }
        });
        List<ToolItem> toolItems = new ArrayList<ToolItem>();
        // The numbers 7, 12 and 10 used in these lists are the same values that toolSelectListener
        // switches on.
        toolItems.add(new ToolItem(R.drawable.icons_creation_tools_speed, ResourceUtil.getString(R.string.main_new_vedio_shift), 9));
        toolItems.add(new ToolItem(R.drawable.icons_creation_tools_splicing, ResourceUtil.getString(R.string.main_new_splicing), 7));
        toolItems.add(new ToolItem(R.drawable.icons_creation_tools_double_subtitles, ResourceUtil.getString(R.string.main_new_double_subtitles), 6));
        toolItems.add(new ToolItem(R.drawable.icons_creation_tools_mosaic, ResourceUtil.getString(R.string.main_new_watermark), 12));
        CardAdapter adapter = new CardAdapter(this);
        adapter.setListener(toolSelectListener);
        adapter.setItems(toolItems);
        toolRecyclerView.setAdapter(adapter);
        toolRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        ArrayList<ToolItem> pageItems = new ArrayList<ToolItem>();
        CardAdapter pageAdapter = new CardAdapter(this);
        pageAdapter.setItems(pageItems);
        pageRecyclerView.setAdapter(pageAdapter);
        pageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        List<RecyclerView> pagerPages = new ArrayList<RecyclerView>();
        pagerPages.add(toolRecyclerView);

        CardPagerAdapter pagerAdapter = new CardPagerAdapter(pagerPages);
        pageAdapter.setListener(toolSelectListener);
        bannerPager.setAdapter(pagerAdapter);
        // Defines 12 dp by 4 dp dot parameters with 2 dp margins on the left and right.
        LinearLayout.LayoutParams dotparams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 12f), DensityUtil.dip2px(this, 4f));
        dotparams.setMargins(DensityUtil.dip2px(this, 2f), 0, DensityUtil.dip2px(this, 2f), 0);
    }

    /**
     * Hides the top view, both VIP icons and the image/video layout, then fills the horizontal
     * tool strip with six items. It also wires the main edit area into the permission flow through
     * dealEdit. It must run after setContentView, because every view here is looked up by id.
     */
    public void initView() {
        View mTopView = getActivity().findViewById(R.id.top_view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopView.getLayoutParams();
        // Pushes the top view below the status bar by the status bar's height, even though the
        // view is hidden just after.
        params.topMargin = ScreenUtil.getStatusBarHeight(this);
        mTopView.setVisibility(View.GONE);
        //首页权益功能
        homeVipImage = ((ImageView) getActivity().findViewById(R.id.home_vip_image));
        helpVipImage = ((ImageView) getActivity().findViewById(R.id.help_vip));
        homeVipImage.setVisibility(View.GONE);
        helpVipImage.setVisibility(View.GONE);
        // Ad taps are handled by a listener with an empty body.
        topAdController = new TopAdView(getActivity().findViewById(R.id.rootView), false, new TopAdView.OnAdClickListener() {

            // The permission gate only mirrors the creation home; ad taps do nothing here.
            @Override
            public void onAdClick(CreatePageAd.CreatePageAdBean item) {
            }
        });
        findViewById(R.id.image_video_layout).setVisibility(View.GONE);

        List<ToolItem> mList = new ArrayList<ToolItem>();
        mList.add(new ToolItem(R.drawable.icons_creation_tools_splicing, ResourceUtil.getString(R.string.main_new_splicing), 7));
        mList.add(new ToolItem(R.drawable.icons_creation_tools_mosaic, ResourceUtil.getString(R.string.main_new_watermark), 12));
        mList.add(new ToolItem(R.drawable.icons_creation_tools_frame, ResourceUtil.getString(R.string.main_new_vedio_sameframe), 10));
        mList.add(new ToolItem(R.drawable.icons_creation_tools_speed, ResourceUtil.getString(R.string.main_new_vedio_shift), 9));
        mList.add(new ToolItem(R.drawable.icons_creation_tools_motion, ResourceUtil.getString(R.string.main_new_anim), 11));
        mList.add(new ToolItem(R.drawable.icons_creation_tools_double_subtitles, ResourceUtil.getString(R.string.main_new_double_subtitles), 6));
        // Replaces any RecyclerView that initCardLists may have inflated with the strip from the
        // layout.
        toolRecyclerView = getActivity().findViewById(R.id.recyclerview);
        LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        toolRecyclerView.setLayoutManager(layout);
        toolAdapter = new ToolAdapter(this);
        toolRecyclerView.setAdapter(toolAdapter);
        toolAdapter.setListener(toolSelectListener);
        toolAdapter.setItems(mList);
        // This listener is the only path shown that reaches dealEdit, and through it the
        // permission request.
        getActivity().findViewById(R.id.main_edit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = System.currentTimeMillis();
                CourseLogger.i("tag02","200904r-SplashActivity-onClick-main_edit_layout-time->"+startTime);
                dealEdit();
            }
        });
    }

    /**
     * Only records startTime for tool ids 7, 12 and 10. The other ids used in the lists (9, 11 and
     * 6) match no case and have no effect, and no case starts MainActivity.
     */
    private ToolSelectListener toolSelectListener = new ToolSelectListener(){
        @Override
        public void onToolSelected(int toolId, Context context) {
            switch (toolId){
                case 7:
                    startTime = System.currentTimeMillis();
                    CourseLogger.i("tag02","200904r-SplashActivity-onClick-TOOL_SPLICING-time->"+startTime);
                    break;
                case 12:
                    startTime = System.currentTimeMillis();
                    CourseLogger.i("tag02","200904r-SplashActivity-onClick-TOOL_MIRROR-time->"+startTime);
                    break;
                case 10:
                    startTime = System.currentTimeMillis();
                    CourseLogger.i("tag02","200904r-SplashActivity-onClick-TOOL_SERIES-time->"+startTime);
                    break;
            }
        }
    };

    public interface ToolSelectListener {
        void onToolSelected(int toolType, Context context);
    }
    /**
     * requestWindowFeature has to come before any content is set, and setTheme has to precede
     * setContentView so the layout inflates with the White_Theme style. initView runs last because
     * it looks up views from the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MediaApplication.getInstance().prepare();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setTheme(R.style.White_Theme);

        setContentView(R.layout.new_fragment_main_edit_new);

        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CourseLogger.i("tag02","200903e-SplashActivity-onRequestPermissionsResult-requestCode->"+requestCode+"-permissions.length->"+permissions.length+"-grantResults.length->"+grantResults.length);
        int length_str = permissions.length;
        for (int i=0;i<length_str;i++){
            CourseLogger.i("tag02","200903e-SplashActivity-onRequestPermissionsResult-grantResults-hString->"+permissions[i]);
        }
        length_str = grantResults.length;
        for (int i=0;i<length_str;i++){
            CourseLogger.i("tag02","200903e-SplashActivity-onRequestPermissionsResult-grantResults-value->"+grantResults[i]);
        }
        if (requestCode == PERMISSION_REQUEST_CODE) {
            int length = permissions.length;
            // If either array is empty, nothing is removed from the denied set.
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int i = 0; i < length; i++) {
                    // This guard keeps a grantResults array shorter than permissions from being
                    // indexed out of range.
                    if (i < grantResults.length) {
                        CourseLogger.i("tag02","200903e-SplashActivity-onRequestPermissionsResult-grantResults["+i+"]->"+grantResults[i]);
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.remove(permissions[i]);
                        }
                    }
                }
            }
            CourseLogger.i("tag02","200903e-SplashActivity-onRequestPermissionsResult-grantResults-permissionsSet_now.size()->"+deniedPermissions.size());
            // Android 6.0/7.0 下剩余未授权不超过两个时，忽略这两个权限
            if(Build.VERSION.SDK_INT == 23 || Build.VERSION.SDK_INT == 24){
                if(deniedPermissions.size()<=2){
                    try{

                        deniedPermissions.remove(Manifest.permission.WRITE_SETTINGS);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{

                        deniedPermissions.remove(Manifest.permission.CHANGE_NETWORK_STATE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // After dealEdit, the pending jump is type 117: it starts MainActivity and finishes
            // this activity, and the early return skips the dialogs.
            if (deniedPermissions.size() <= 0) {

                runPendingAction();
                return;
            }
            for (String hString : deniedPermissions) {
                CourseLogger.i("tag02", "190718per-SplashActivity-onRequestPermissionsResult-grantResults-no-hString->" + hString);
            }
            CourseLogger.i("tag02","200904r-SplashActivity-onRequestPermissionsResult-time->"+System.currentTimeMillis());
            // 距离发起请求不足800ms时弹普通对话框，否则弹底部对话框
            if((System.currentTimeMillis()-startTime)<800){

                showSettingsDialog();
            }else{
                showPermissionDialog();
            }
        }
    }
}
