/*
 * Hosts a picture-in-picture material picker: a title bar, a preview player and a child area whose
 * fragments PipMaterialDownloadHelper switches. onCreate reads the classify bean from the
 * arguments, and onViewCreated binds the views, wraps the texture view in a VideoPlayerHelper,
 * sets up the switcher with FragmentPIPMaterialClassify as root and shows that bean. playMaterial
 * previews a chosen material: images load into an ImageView, while videos play from the local
 * server cache, a local file, or the remote URL, with a mobile-data hint first. netHintDismissed
 * and the static mobileDataBlocked are reset when the fragment is destroyed.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.PIPDownLoadingDialog;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.helper.PipMaterialDownloadHelper;
import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.NavTitleBar;
import com.qihoo.videocloud.view.QHVCTextureView;

import common.logger.Logger2;

import java.io.File;

import net.renrira.videocloud.LocalServer;

public class FragmentPIP extends Fragment {
    BaseMaterialHelper materialPresenter;
    private NavTitleBar titleBar;
    private Context context;

    private DecorateClassifyBean classifyBean;
    private String materialId;

    PIPMaterialHelper presenterFragment;
    FragmentPIPMaterialClassify classifyFragment;
    private FragmentPIPOfficialList officialListFragment;

    private Button officialMaterialButton;//官方贴图
    private Button officialPhotoButton;//官方相片
    private Button playButton;
    private ImageView playImage;
    private ImageView noPlayImage;
    private Button netPlayButton;
    private PIPDownLoadingDialog downloadDialog;

    /**
     * Set by playMaterial as materialId, a dash and the user id, for example "12-7".
     */
    String cacheKey;
    String localPath;
    VideoPlayerHelper playerHelper;
    QHVCTextureView playView;
    FrameLayout listContainer;
    LinearLayout netHintLayout;
    private TextView netHintText;
    private Button continuePlayButton;
    /**
     * Once the user taps continue on the mobile-data hint, later previews skip the hint until
     * onDestroy resets this.
     */
    boolean netHintDismissed = false;
    PipMaterialDownloadHelper fragmentSwitcher;


    int scaleMode = 0;
    int displayMode = 0;
    /**
     * Static, so it is shared by every instance; onCreate and onDestroy both reset it to false.
     */
    public static boolean mobileDataBlocked = false;
    FileDownloadHelper fileDownloadHelper;

    /**
     * Stores the bean under "DecorateClassifyBean" and the caller tag under "from"; onCreate reads
     * both keys back.
     */
    public static FragmentPIP newInstanceFor(String from, DecorateClassifyBean classifyBean) {
        Bundle args = new Bundle();
        args.putSerializable("DecorateClassifyBean", classifyBean);
        args.putString("from", from);
        FragmentPIP fragment = new FragmentPIP();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, the stored bean must be non-null, since its id is read at once.
        if (getArguments() != null) {
            classifyBean = (DecorateClassifyBean) getArguments().getSerializable("DecorateClassifyBean");
            materialId = classifyBean.getId();
            String from = getArguments().getString("from");
            Logger2.e(getClass().getName(), " from :" + from + "  onCreate");
        }
        mobileDataBlocked = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pip, container, false);
        // Returning true consumes every touch, so views below this fragment receive none.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // playerHelper is only created in onViewCreated, hence the null check.
        if (playerHelper != null) {
            playerHelper.releasePlayer();
        }
        netHintDismissed = false;
        mobileDataBlocked = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RelativeLayout rlTitle = view.findViewById(R.id.title_pip);
        // Back and next are left empty, so the title bar's buttons trigger nothing here.
        titleBar = new NavTitleBar(rlTitle) {
            @Override
            public void back() {

            }

            @Override
            public void next() {

            }
        };
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.select_res));
        titleBar.setRightText(ResourceUtil.getStringResource(R.string.add));
        titleBar.setLeftText(ResourceUtil.getStringResource(R.string.cancel));
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        playView = view.findViewById(R.id.playView);
        playImage = view.findViewById(R.id.ivPlayView);
        noPlayImage = view.findViewById(R.id.ivNoPlay);
        playButton = view.findViewById(R.id.btnPlay);
        netPlayButton = view.findViewById(R.id.btnPlayNet);
        officialMaterialButton = view.findViewById(R.id.btnOfficialM);
        officialPhotoButton = view.findViewById(R.id.btnOfficialPhotoM);
        listContainer = view.findViewById(R.id.flListContainer);
        netHintLayout = view.findViewById(R.id.llNetHint);
        netHintText = view.findViewById(R.id.tvNetHint);
        continuePlayButton = view.findViewById(R.id.btnContinuePlay);

        // The player must exist before playMaterial is called; until then playMaterial returns
        // early.
        playerHelper = new VideoPlayerHelper(playView);
        initClassifyFragment();
        playView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        officialMaterialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Must follow initClassifyFragment, which creates the switcher that showClassify uses.
        showClassify(classifyBean);
    }

    private void showClassify(DecorateClassifyBean classifyBean) {
        fragmentSwitcher.showRootFragment();
        if (classifyFragment != null) {
            classifyFragment.setClassifyBean(classifyBean);
        }
    }

    private void initClassifyFragment() {
        // Child fragments go into flContainer; the cast gives back the helper type from the value
        // setContainerId returns.
        fragmentSwitcher = (PipMaterialDownloadHelper) new PipMaterialDownloadHelper(this).setContainerId(R.id.flContainer);
        classifyFragment = new FragmentPIPMaterialClassify();
        classifyFragment.setPipFragment(this);
        fragmentSwitcher.setRootFragment(classifyFragment);
        fragmentSwitcher.setDownloadListener(new PipMaterialDownloadHelper.OnDownloadListener() {
            @Override
            public void onLatestClick(View v) {

            }

            @Override
            public void onDownloadFinished(PIPMaterialBean bean, String cacheKey) {

            }

            @Override
            public void onDownloadStateChanged(boolean isDownload) {

            }
        });
    }

    /**
     * An empty URL shows the no-play image and returns; a null player also returns. Only "pic" and
     * "video" media types show anything. For video the order is: a finished local-server cache
     * plays the URL, then an existing non-empty local file plays that path, and only otherwise is
     * the network used.
     */
    public void playMaterial(PIPMaterialBean material, String userId) {
        String remoteUrl = material.getPlayurl();
        String size = material.getSizeformat();
        String localPath = material.getFilePath();


        scaleMode = material.getScaleInt();
        displayMode = material.getModeInt();
        cacheKey = materialId + "-" + userId;
        this.localPath = localPath;

        if (TextUtils.isEmpty(remoteUrl)) {
            noPlayImage.setVisibility(View.VISIBLE);
        }
        if (playerHelper == null || TextUtils.isEmpty(remoteUrl)) {
            return;
        }
        noPlayImage.setVisibility(View.GONE);
        String type = FileUtil.getMediaType(remoteUrl);
        if ("pic".equals(type)) {
            playImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context, remoteUrl, playImage);
        } else if ("video".equals(type)) {
            playImage.setVisibility(View.GONE);
            if (LocalServer.isCacheFinished(userId, remoteUrl)) {
                playerHelper.playRemote(remoteUrl, userId);
            } else if (!TextUtils.isEmpty(localPath) && new File(localPath).exists() && new File(localPath).length() > 0) {
                playerHelper.playRemote(localPath, userId);
            } else {
                // The hint appears only when connected but not on Wi-Fi and not yet dismissed;
                // when offline or on Wi-Fi, the URL plays at once.
                if (!netHintDismissed && NetworkUtil.isConnected(MediaApplication.getContext())
                        && !NetworkUtil.isWifiConnected(MediaApplication.getContext())) {
                    netHintLayout.setVisibility(View.VISIBLE);
                    // With a known size the hint includes it through the formatted string;
                    // otherwise the plain hint is used.
                    String hint= TextUtils.isEmpty(size)? ResourceUtil.getStringResource(R.string.download_not_wifi_hint)
                            : String.format(ResourceUtil.getStringResource(R.string.download_not_wifi_hint2), size);
                    netHintText.setText(hint);
                    continuePlayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            netHintDismissed = true;
                            netHintLayout.setVisibility(View.GONE);
                            playerHelper.playRemote(remoteUrl, userId);
                        }
                    });
                } else {
                    netHintLayout.setVisibility(View.GONE);
                    playerHelper.playRemote(remoteUrl, userId);
                }
            }
        }
    }

    /**
     * Only forwards the fragment to BaseMaterialHelper's constructor.
     */
    public class PIPMaterialHelper extends BaseMaterialHelper {
        public PIPMaterialHelper(Fragment fragment) {
            super(fragment);
        }
    }
}
