package com.media.editor.publish;

import java.io.File;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.video.VideoSettingController;
import com.media.editor.util.FileUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.fragment.FragmentDialogSharePublish;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.video.EditorController;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.OnComposeListener;
import com.media.editor.video.template.TemplateFileConverter;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.qihoo.qme_glue.QhException;

import java.util.List;

/**
 * The export page: composes the edited project into a video through the engine, shows the
 * progress, then opens the share panel on the finished file. A failed export closes the page.
 */
public class FragmentCompose extends BaseFragment implements OnComposeListener, BackPressHandler {
    /** Where the export was started from. */
    public static final String DEFAULT_FROM = "fragment_edit";
    public static final String FROM_TEMPLATE = "template";
    public static final String FROM_FUNCTION = "function";
    public static final String FROM_MAIN_SINGLE = "main_single";
    /** The template type of an export that is not from a template, and of the split screen. */
    public static final int DEFAULT_TYPE = 0;
    public static final int TEMPLATE_TYPE_3 = 3;
    /** Export modes of the single functions. */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_BEAUTIFY = 1;

    String from = DEFAULT_FROM;
    int type = DEFAULT_TYPE;
    String templateId = "";
    boolean imageTextToVideo;
    FragmentVideoBeautify.FromTypeEnum fromType;
    Bitmap cover;
    String title;
    List<String> tags;
    TemplateFileConverter templateFileConverter;
    FragmentDialogSharePublish shareDialog;
    Context context;

    private ProgressBar progressBar;
    private TextView progressText;
    private boolean composing;

    public static FragmentCompose newInstance(String from, int type, String templateId) {
        return newInstance(from, type, templateId, false);
    }

    public static FragmentCompose newInstance(String from, int type, String templateId, boolean imageTextToVideo) {
        FragmentCompose fragment = new FragmentCompose();
        fragment.from = from;
        fragment.type = type;
        fragment.templateId = templateId;
        fragment.imageTextToVideo = imageTextToVideo;
        return fragment;
    }

    public static FragmentCompose create(String from, int type, String templateId) {
        return newInstance(from, type, templateId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFromType(FragmentVideoBeautify.FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /** The picture shown while exporting and handed on as the video's cover. */
    public void setCover(FragmentVideoBeautify.FromTypeEnum fromType, Bitmap cover) {
        if (fromType != null) {
            this.fromType = fromType;
        }
        this.cover = cover;
    }

    public void setBeautifyInfo(FragmentVideoBeautify.FromTypeEnum fromType, Bitmap cover) {
        setCover(fromType, cover);
    }

    public void setTemplateFileConverter(TemplateFileConverter converter) {
        this.templateFileConverter = converter;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The share panel opened on the finished file; it clears itself here when it closes. */
    public void setShareDialog(FragmentDialogSharePublish shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(0xff000000);
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (cover != null) {
            ImageView coverView = new ImageView(ctx);
            coverView.setAdjustViewBounds(true);
            coverView.setImageBitmap(cover);
            int side = ctx.getResources().getDisplayMetrics().widthPixels / 2;
            column.addView(coverView, new LinearLayout.LayoutParams(side, side));
        }
        progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int width = ctx.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        column.addView(progressBar, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressText = new TextView(ctx);
        progressText.setTextColor(0xffffffff);
        progressText.setGravity(Gravity.CENTER);
        column.addView(progressText);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onComposeProgress(0);
        composing = true;
        // The video goes to the app's export folder under a timestamped name; the encoder adds
        // ".mp4". Resolution and bitrate are the project's, as the packaging page left them.
        FileUtils.createDir(VideoConfig.getVideoOutputDir());
        VideoSettingController.getInstance().setOutputFilePath(
                VideoConfig.getVideoOutputDir() + File.separator + "QV_" + System.currentTimeMillis());
        EditorController.getInstance().setOnComposeListener(this);
        EditorController.getInstance().compose();
    }

    @Override
    public void onComposeProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        progressText.setText(getString(R.string.video_encoading) + progress + "%");
    }

    @Override
    public void onComposeCompleted(String path) {
        composing = false;
        onComposeProgress(100);
        // The share panel and the publishing pages read the finished file as the output path.
        VideoSettingController.getInstance().setOutputFilePath(path);
        if (!isAdded()) {
            return;
        }
        // an export from the draft-to-template flow also saves the project as a template
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            editor_context.getInstance().saveDraftTemplate(TemplateFromDraftHelper.project_path, title, tags);
        }
        shareDialog = FragmentDialogSharePublish.newInstance();
        shareDialog.setComposeFragment(this);
        if (templateFileConverter != null) {
            shareDialog.setTemplateConverter(templateFileConverter);
        }
        shareDialog.show(getChildFragmentManager(), "FragmentDialogSharePublish");
    }

    /** The engine reported the error to the user already (ComposeErrorTask); the page closes. */
    @Override
    public void onComposeError(QhException excp) {
        composing = false;
        if (isAdded()) {
            removeFragment(this);
        }
    }

    /** Going back during an export cancels it. */
    @Override
    public boolean onBackPressed() {
        if (composing) {
            EditorController.getInstance().cancelCompose2();
            composing = false;
        }
        removeFragment(this);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EditorController.getInstance().setOnComposeListener(null);
        progressBar = null;
        progressText = null;
    }
}
