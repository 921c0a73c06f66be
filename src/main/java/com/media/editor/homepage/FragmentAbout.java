/*
 * About screen. onViewCreated binds the views and attaches one listener object per control, each
 * given this fragment, then calls init to fill in the version, uid and device id. onStart
 * registers an accelerometer listener. A hard shake stops further readings and shows the machine
 * and device-id sections. onDraftTemplateTapped and onUpdateTapped count rapid taps to toggle a
 * preference or start an update check. shareToPlatform marks a share as running, and the next
 * OnKeyUp clears that mark. The context field is set in onAttach and cleared in onDetach.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.logger.LogChannels;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.helper.ShareHelper;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.solradex.framework.util.tools.Utils;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentAbout extends BaseFragment implements SensorEventListener, KeyEventListener {
    private final String TAG = "FragmentAbout";
    private LinearLayout thanksTitleLayout;
    private ImageView backButton;
    private RelativeLayout netErrorLayout;
    private ProgressBar progressBar;
    private TextView versionText;
    TextView qqText;
    TextView uidText;
    TextView deviceIdText;
    private LinearLayout deviceIdLayout;
    private TextView privateProtocolText;
    private TextView userProtocolText;
    private TextView shareWxButton;
    private TextView shareWxTimelineButton;
    private TextView shareWeiboButton;
    private TextView shareQqButton;
    private TextView shareQzoneButton;
    private LinearLayout thanksTailLayout;
    LinearLayout logLayout;
    EditText phoneEdit;
    private TextView uploadLogButton;
    private LinearLayout machineLayout;
    RecyclerView thanksGrid;
    private ThanksAdapter thanksAdapter;
    Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Set when a share starts, and cleared by the next OnKeyUp or by onResume.
     */
    private boolean shareInProgress = false;
    /**
     * Rolling windows of the most recent tap times, at most 7 each. tapTimesA serves
     * onDraftTemplateTapped and tapTimesB serves onUpdateTapped.
     */
    private List<Long> tapTimesA = new ArrayList<>();
    private List<Long> tapTimesB = new ArrayList<>();

    /**
     * Shows the machine and device-id sections. It also gives the thanks title and the device-id
     * row a 10dp top margin. The margins are set on the existing params objects without another
     * layout request, so they apply on the next layout pass.
     */
    final void showExtraSections(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thanksTitleLayout.getLayoutParams();
        params.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(),10.0F);
        machineLayout.setVisibility(View.VISIBLE);
        params = (LinearLayout.LayoutParams) deviceIdLayout.getLayoutParams();
        params.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(),10.0F);
        deviceIdLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Fires after 7 taps that span less than 2600 ms. Example: taps every 400 ms at 0, 400, ...
     * 2400 span 2400 ms, so it fires; taps every 450 ms span 2700 ms, so it doesn't. Older taps
     * drop off the front, so any 7 taps in a row can qualify.
     */
    final void onDraftTemplateTapped(){
        try {
            tapTimesA.add(System.currentTimeMillis());
            if (tapTimesA.size() > 7) {
                tapTimesA.remove(0);
            }
            if (tapTimesA.size() == 7) {
                if ((tapTimesA.get(6) - tapTimesA.get(0)) < 2600) {
                    // Clearing means the next trigger needs 7 new taps.
                    tapTimesA.clear();
                    boolean use = (boolean)PreferenceUtil.getPreference(MediaApplication.getContext(),"KEY_SHOW_DRAFTTOTEMPLATE_20210923",false);
                    // Writes the opposite of the stored flag. The toast is chosen from the value
                    // read before the flip.
                    PreferenceUtil.putPreference(MediaApplication.getContext(),"KEY_SHOW_DRAFTTOTEMPLATE_20210923",!use);
                    if ( use)
                        ToastUtil.showShortToast("重启后将开启'草稿制作模板功能'");
                    else
                        ToastUtil.showShortToast("重启后将关闭'草稿制作模板功能'");

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same 7-taps-under-2600-ms rule as onDraftTemplateTapped, but on its own list, and it starts
     * an update check.
     */
    final void onUpdateTapped(){
        try {
            tapTimesB.add(System.currentTimeMillis());
            if (tapTimesB.size() > 7) {
                tapTimesB.remove(0);
            }
            if (tapTimesB.size() == 7) {
                if ((tapTimesB.get(6) - tapTimesB.get(0)) < 2600) {
                    tapTimesB.clear();
                    com.media.editor.update.UpdateHelper.checkUpdate(getContext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupLogUpload() {
        uploadLogButton.setOnClickListener(new AboutUploadLogClickListener(this));
    }

    /**
     * Every platform gets the packaged share image. Only SHARE_MEDIA.SINA also gets a text
     * description. The request goes through the hosting MainActivity, so this fragment must be
     * attached to one.
     */
    final void shareToPlatform(SHARE_MEDIA platform) {
        shareInProgress = true;
        final ShareHelper.ShareParams shareParams = new ShareHelper.ShareParams();
        UMImage image = ShareHelper.createImage(getActivity(), R.drawable.about_share_pic);
        String textContent;
        if (platform == SHARE_MEDIA.SINA) {
            textContent = "#快剪辑# 推荐一个好用又免费的视频剪辑神器，戳链接下载~ http://a.app.qq.com/o/simple.jsp?pkgname=" + MediaApplication.agW() + " 快剪辑，给视频加点料~";
            shareParams.desc = textContent;
            shareParams.image = image;
            shareParams.platform = platform;
        } else {
            shareParams.image = image;
            shareParams.platform = platform;
        }
        ((MainActivity) getActivity()).shareWithCallback(4, shareParams);
    }

    private void share() {
        shareWxButton.setOnClickListener(new AboutShareWxClickListener(this));
        shareWxTimelineButton.setOnClickListener(new AboutShareWxTimelineClickListener(this));
        shareWeiboButton.setOnClickListener(new AboutShareWeiboClickListener(this));
        shareQqButton.setOnClickListener(new AboutShareQqClickListener(this));
        shareQzoneButton.setOnClickListener(new AboutShareQzoneClickListener(this));
    }


    /**
     * Consumes every key-down.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Returns false once after a share was started, passing that key-up on, and true otherwise.
     */
    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        if (shareInProgress) {
            shareInProgress = false;
            return false;
        }
        return true;
    }

    /**
     * Requires the views bound in onViewCreated and an attached context. The uid is read through
     * the context field, which is null once the fragment is detached.
     */
    public void init() {
        {
            String versionName = DeviceInfo2.getAppVersionName(MediaApplication.getContext());
            versionText.setText(versionName);
        }

        {
            String uid = Utils.getM2(context);
            uidText.setText(uid);
        }

        {
            // The device id is tappable. Its click handler is given this fragment.
            String deviceId = LogChannels.getDeviceId(getContext(), "error");
            deviceIdText.setText(deviceId);
            deviceIdText.setOnClickListener(new AboutDeviceIdClickListener(this));
        }

        backButton.setOnClickListener(new AboutBackClickListener(this));

        qqText.setOnClickListener(new AboutQqClickListener(this));

        uidText.setOnClickListener(new AboutUidClickListener(this));

        privateProtocolText.setOnClickListener(new AboutPrivateProtocolClickListener(this));

        userProtocolText.setOnClickListener(new AboutUserProtocolClickListener(this));

        share();

        setupLogUpload();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the host after it is detached; onStart
        // needs it set again.
        context = null;
    }

    @Override
    public void onPause() {
        if(sensorManager != null){// 取消监听器
            // Stops accelerometer events while paused. Registration happens only in onStart.
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag in case the share left without producing a key-up here.
        shareInProgress = false;
        Logger2.e(TAG, " onResume ");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // 17 m/s² is well above gravity's roughly 9.8, so only a hard shake on one axis
            // passes.
            float range = 17;
            if (Math.abs(x) > range || Math.abs(y) > range || Math.abs(z) > range) {
                if(sensorManager != null){// 取消监听器
                    // Unregistered at the first strong shake, so the sections are revealed and the
                    // toast shows once until onStart registers the listener again.
                    sensorManager.unregisterListener(this);
                }
                DeviceInfo2.vibrate(30);
                showExtraSections();
                ToastUtil.showShortToast("手机级别："+ DeviceLevelManager.getInstance().getDeviceLevel());

            }
        }
        Log.e("wjw02", "FragmentAbout-onSensorChanged-Utils.getMid()->"+ HttpClientHelper.getMid()) ;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the context stored in onAttach.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null){// 注册监听器

            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // 第一个参数是Listener; 第二个参数是所得传感器类型; 第三个参数值获取传感器信息的频率
            if(sensor != null){
                // SENSOR_DELAY_UI gives a rate suited to UI updates. Devices without an
                // accelerometer never register, so the shake shortcut is unavailable on them.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deviceIdText = view.findViewById(R.id.devideid_tv);
        deviceIdLayout = view.findViewById(R.id.lldevideid);
        backButton = view.findViewById(R.id.ivBack);
        netErrorLayout = view.findViewById(R.id.rlNetError);
        progressBar = view.findViewById(R.id.progressBar);
        versionText = view.findViewById(R.id.tvVersonValue);
        qqText = view.findViewById(R.id.tvQQ);
        privateProtocolText = view.findViewById(R.id.tvPrivateProtocol);
        userProtocolText = view.findViewById(R.id.tvUserProtocol);
        shareWxButton = view.findViewById(R.id.v_share_wx);
        shareWxTimelineButton = view.findViewById(R.id.v_share_wx_timeline);
        shareWeiboButton = view.findViewById(R.id.v_share_weibo);
        shareQqButton = view.findViewById(R.id.v_share_qq);
        shareQzoneButton = view.findViewById(R.id.v_share_qzone);
        thanksTitleLayout = view.findViewById(R.id.llThanksTitle);
        thanksTitleLayout.setOnClickListener(new AboutThanksTitleClickListener(this));

        View rlTitle = view.findViewById(R.id.rlTitle);
        ViewGroup.MarginLayoutParams rlTitleLayoutParam = (ViewGroup.MarginLayoutParams) rlTitle.getLayoutParams();
        // Pushes the title bar down by the status bar height, so it isn't drawn beneath the status
        // bar.
        rlTitleLayoutParam.topMargin = ScreenUtil.getStatusBarHeight(getContext());
        thanksTailLayout = view.findViewById(R.id.llThanksTail);
        thanksTailLayout.setOnClickListener(new AboutThanksTailClickListener(this));

        logLayout = view.findViewById(R.id.llLog);
        phoneEdit = view.findViewById(R.id.etPhone);
        uploadLogButton = view.findViewById(R.id.tvUploadLog);

        machineLayout = view.findViewById(R.id.llMachine);
        uidText = view.findViewById(R.id.UID);

        thanksGrid = (RecyclerView) view.findViewById(R.id.gridv_thanks);
        thanksAdapter = new ThanksAdapter(thanksGrid.getContext());
        thanksGrid.setAdapter(thanksAdapter);
        // Credits are laid out in a vertical grid of 3 columns.
        GridLayoutManager thanksLayoutManager = new GridLayoutManager(thanksGrid.getContext(), 3);
        thanksGrid.setLayoutManager(thanksLayoutManager);
        thanksLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // The logo has separate long-click and click handlers.
        view.findViewById(R.id.iv_logo).setOnLongClickListener(new AboutLogoLongClickListener(this));
        view.findViewById(R.id.about_id).setOnClickListener(new AboutIdClickListener(this));
        view.findViewById(R.id.iv_logo).setOnClickListener(new AboutLogoClickListener(this));

        // Runs last, because init needs every view above to be bound.
        init();
    }
}
