/*
 * Screen for turning a title and body text into a narrated picture video. The start click checks
 * the daily quota and the text limits (title 1–30 and body 1–1600 characters after trimming). It
 * then splits the body into segments, synthesizes the first segment's audio through SpeechManager,
 * and starts an ImageDownloader on the same segments, while a loading dialog shows. startNext
 * gathers the per-segment audio paths, the image items and the segments. Once all three have the
 * same size it hands them to ImageTextToVideoHelper, only once per run. A failure in either part
 * goes to onGenerateFail instead.
 */
package com.media.editor.xunfei.speech;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MemoryFile;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SynthesizerListener;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.text2video.ImageTextToVideoHelper;
import com.media.editor.widget.LoadingDialog2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeechFragmentMain extends BaseFragment implements View.OnClickListener {

    /**
     * Created on the first audio chunk by saveAudioData and then filled at increasing offsets.
     */
    MemoryFile memoryFile;
    private static final String TAG = "SpeechFragmentMain";
    private TextView titleTooLongText;
    private EditText titleInput;
    EditText contentInput;
    /**
     * Segment being synthesized; each start click resets it to 0, and it selects both the text and
     * the output path.
     */
    int index;
    /**
     * Bound to the main looper, so its callback runs on the UI thread whatever thread sends the
     * messages.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new SpeechHandlerCallback(this));
    long startTime;
    private HashMap<String, String> paramsForEvent = new HashMap<>();

    private ImageView backButton;
    private TextView startButton;

    TextView editNumText;
    private ImageView voiceIcon;
    private ImageView picIcon;
    TextView voiceLabel;
    private TextView picLabel;
    LoadingDialog2 loadingDialog;

    List<ImageItem> imageItems;
    List<String> splitTexts;
    ImageDownloader imageDownloader = null;
    /**
     * Number of bytes written to memoryFile so far, which is also the offset of the next write.
     */
    public volatile long mTotalSize = 0;
    Vector<byte[]> audioChunks = new Vector<>();
    List<String> audioPaths = new ArrayList<>();

    /**
     * Makes startNext act once per run; each start click clears it.
     */
    private volatile AtomicBoolean nextStarted = new AtomicBoolean(false);

    /**
     * Returns false only when the audio, images and segments are missing or differ in size, so the
     * caller can try again later. It returns true once the run has moved on or already had.
     */
    final boolean startNext(String msg, boolean isError) {
        Log.d(TAG, msg);
        common.logger.Logger2.i("startDoNext:");

        // Later calls after success or failure do nothing.
        if (nextStarted.get()) {
            common.logger.Logger2.i("isDoNext  awalrady:");
            return true;
        }

        // An error ends the run at once, and the flag stops any later success call from starting
        // the video.
        if (isError) {
            common.logger.Logger2.i("error");
            nextStarted.set(true);
            onGenerateFail(msg);
            return true;
        }

        common.logger.Logger2.i("audioList:" + (null == audioPaths ? "null" : audioPaths.size()));
        common.logger.Logger2.i("imageTtems:" + (null == imageItems ? "null" : imageItems.size()));
        common.logger.Logger2.i("split:" + (null == splitTexts ? "null" : splitTexts.size()));

        // Each segment needs one audio path and one image item. For example, 5 segments with 4
        // audio paths must wait.
        if (audioPaths == null || imageItems == null || splitTexts == null
                || audioPaths.size() != splitTexts.size()
                || audioPaths.size() != imageItems.size()) {
            common.logger.Logger2.i("start do error");
            return false;
        }
        common.logger.Logger2.i("real do");
        // The counter is reset before recording the number of segments used in this run.
        SpeechQuota.usedCount = 0;
        SpeechQuota.record(getActivity(), audioPaths.size());
        common.logger.Logger2.i("isDoNext  success:", new Exception());
        nextStarted.set(true);
        // Image paths are taken in item order, which follows segment order, so the audio, text and
        // image at each position match.
        List<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            imagePaths.add(imageItems.get(i).getImagePath());
        }
        paramsForEvent.put("seg_time", (System.currentTimeMillis() - startTime) + "");
        EventTracker.onEvent(getContext(), "qhme_videoGenerator_produce_success", paramsForEvent);
        loadingDialog.dismiss();
        ImageTextToVideoHelper.start(getContext(), splitTexts, audioPaths, imagePaths);
        return true;
    }

    private void hideKeyboard() {
        try {
            KeyboardUtil.hideSoftInput(getActivity());
            KeyboardUtil.hideSoftInput(getActivity().getWindow().getCurrentFocus());
        } catch (Exception ignore) {
        }
    }

    /**
     * Treats the keyboard as shown when the visible frame is shorter than the root view but more
     * than a quarter of it. With a root of 2000px, a visible height of 1200 counts as shown and
     * 400 does not.
     */
    private boolean isKeyboardShown() {
        int mRootScrollY = rootView.getHeight();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.height() < mRootScrollY && r.height() > mRootScrollY / 4;
    }

    private View rootView;
    private List<Character> punctuationList = new ArrayList<>();
    /**
     * Characters where splitText may cut a segment; newline is handled separately and always cuts.
     */
    private Character[] punctuation = {',', '.', '?', '!', '，', '？', '！', '：', '；', '＂', '＇', '。', '｛', '｝', '［', '］', ':'};

    TextWatcher contentWatcher = new ContentTextWatcher(this);
    TextWatcher titleWatcher = new TitleTextWatcher(this);

    /**
     * Start stays disabled while the trimmed title is empty or over 30 characters, or the trimmed
     * body is empty or over 1600. The same limits drive the warning text and the counter colour.
     */
    final void refreshInputState() {
        int contentLen = contentInput.getText().toString().trim().length();
        int titleLen = titleInput.getText().toString().trim().length();

        if (titleLen == 0 || contentLen == 0 || titleLen > 30 || contentLen > 1600) {
            updateViewsAlpha(true);
        } else {
            updateViewsAlpha(false);
        }
        titleTooLongText.setVisibility(titleLen > 30 ? View.VISIBLE : View.GONE);
        editNumText.setTextColor(Color.parseColor(contentLen > 1600 ? "#FF2442" : "#33000000"));
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        startButton = view.findViewById(R.id.start_btn);
        startButton.setOnClickListener(this);
        titleInput = view.findViewById(R.id.etInput_title);
        titleTooLongText = view.findViewById(R.id.title_too_long_tv);
        titleInput.addTextChangedListener(titleWatcher);
        contentInput = view.findViewById(R.id.etInput_content);
        View contentClickCatcher = view.findViewById(R.id.etInput_content_click);
        contentClickCatcher.setOnClickListener(this);
        contentInput.addTextChangedListener(contentWatcher);
        backButton = view.findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        editNumText = view.findViewById(R.id.edit_num);

        RelativeLayout selectVoiceLayout = view.findViewById(R.id.change_voice_layout);
        selectVoiceLayout.setOnClickListener(this);
        RelativeLayout selectPicLayout = view.findViewById(R.id.change_pic_layout);
        selectPicLayout.setOnClickListener(this);
        voiceIcon = view.findViewById(R.id.icon_speech_voice);
        voiceLabel = view.findViewById(R.id.icon_speech_voice_tv);
        picIcon = view.findViewById(R.id.icon_speech_pic);
        picLabel = view.findViewById(R.id.icon_speech_pic_tv);

        if (voiceLabel != null) {
            List<SpeechVoiceItems.VoiceItem> items = SpeechManager.getInstance().getVoiceItems();
            // Shows the title of the voice currently selected in SpeechManager.
            voiceLabel.setText(items.get(SpeechManager.getInstance().getSelectIndex()).title);
        }
        refreshInputState();
    }

    /**
     * Icons and labels are always kept fully opaque; only the start button dims to 0.4 and is
     * disabled.
     */
    private void updateViewsAlpha(boolean disable) {
        if (voiceIcon != null) {
            voiceIcon.setAlpha(1f);
        }
        if (picIcon != null) {
            picIcon.setAlpha(1f);
        }
        if (voiceLabel != null) {
            voiceLabel.setAlpha(1f);
        }
        if (picLabel != null) {
            picLabel.setAlpha(1f);
        }
        if (startButton != null) {
            startButton.setAlpha(disable ? 0.4f : 1f);
            startButton.setEnabled(!disable);
        }
    }

    /**
     * Stops further image work, logs the failure with the elapsed time and closes the dialog. Any
     * Throwable from these UI calls is swallowed.
     */
    private void onGenerateFail(String msg) {
        if (imageDownloader != null) {
            imageDownloader.cancelDownload();
        }
        try {
            paramsForEvent.put("seg_time", (System.currentTimeMillis() - startTime) + "");
            EventTracker.onEvent(getContext(), "qhme_videoGenerator_produce_fail", paramsForEvent);
            loadingDialog.dismiss();
            // The message "read" means the voice step failed; any other message reports an image
            // failure.
            if ("read".equals(msg)) {
                UiMessages.showMessage(getActivity(), "语音生成失败");
            } else {
                UiMessages.showMessage(getActivity(), "图片生成失败");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Appends one audio chunk to a memory-backed file; null or empty chunks are ignored.
     */
    final void saveAudioData(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return;
        }
        if (memoryFile == null) {
            Log.e("MscSpeechLog_", "ffffffffff");
            String datafinalPath_filename = Environment.getExternalStorageDirectory() + "/" + "1.pcm";
            // Capacity is fixed at 1,920,000 bytes, and purging is turned off so the system keeps
            // the contents.
            memoryFile = new MemoryFile(datafinalPath_filename, 1920000);
            memoryFile.allowPurging(false);
        }
        // Chunks are written back to back: a first chunk of 3200 bytes goes at 0, and the next one
        // at 3200.
        memoryFile.writeBytes(data, 0, (int) mTotalSize, data.length);
        mTotalSize += data.length;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_btn) {

            // Building the click event is wrapped so that an exception there cannot block the
            // steps that follow.
            try {
                paramsForEvent.put("action", SpeechManager.getInstance().getVoiceItems().get(SpeechManager.getInstance().getSelectIndex()).actionCode);
                // Speed levels 0–4 map to "-4x", "-2x", "0", "2x" and "4x"; any other level leaves
                // the attr value from before.
                if (SpeechManager.getInstance().getSpeedLevel() == 0) {
                    paramsForEvent.put("attr", "-4x");
                } else if (SpeechManager.getInstance().getSpeedLevel() == 1) {
                    paramsForEvent.put("attr", "-2x");
                } else if (SpeechManager.getInstance().getSpeedLevel() == 2) {
                    paramsForEvent.put("attr", "0");
                } else if (SpeechManager.getInstance().getSpeedLevel() == 3) {
                    paramsForEvent.put("attr", "2x");
                } else if (SpeechManager.getInstance().getSpeedLevel() == 4) {
                    paramsForEvent.put("attr", "4x");
                }
                paramsForEvent.put("ext", "");
                paramsForEvent.put("ext2", titleInput.getText().toString() + "");
                paramsForEvent.put("ext3", contentInput.getText().toString().length() + "");
                paramsForEvent.put("ext4", splitTexts.size() + "");

                EventTracker.onEvent(this.getContext(), "qhme_videoGenerator_produce_click", paramsForEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The daily quota is checked before the inputs are validated.
            if (SpeechQuota.isExceeded(getActivity())) {
                ToastUtil.showShortToast("今天已使用到最大次数，明天再来吧~");
                return;
            }

            if (titleInput.getText().toString().trim().length() == 0) {
                ToastUtil.showShortToast("请输入标题");
                return;
            }
            if (titleInput.getText().toString().trim().length() > 30) {
                ToastUtil.showShortToast("标题不能超过30个字符");
                return;
            }
            if (contentInput.getText().toString().trim().length() == 0) {
                ToastUtil.showShortToast("请输入正文");
                return;
            }
            if (contentInput.getText().toString().trim().length() > 1600) {
                ToastUtil.showShortToast("正文不能超过1600个字符");
                return;
            }
            if (imageDownloader != null) {
                // Detaches the previous run's downloader so its late results no longer reach this
                // screen.
                imageDownloader.setCallback(null);
            }
            String input = contentInput.getText().toString().trim();

            if (splitTexts == null) {
                splitTexts = new ArrayList<>();
            }
            // The list is reused and refilled, so any earlier segments are dropped.
            splitTexts.clear();
            splitTexts.addAll(splitText(input));
            startTime = System.currentTimeMillis();
            index = 0;

            // The output path depends on the start time and segment index; an empty path ends the
            // click after the guard has been cleared.
            final String path = SpeechManager.getInstance().getOutputPath(startTime, index);
            nextStarted.set(false);
            if (path.isEmpty()) {
                return;
            }
            if (splitTexts == null || splitTexts.size() < 1) {
                return;
            }
            if (splitTexts.get(index) == null) {
                return;
            }
            // Only the first segment is synthesized here. A non-zero code stops the run before any
            // image work starts.
            int code = SpeechManager.getInstance().synthesizeToUri(splitTexts.get(index), path, synthListener);
            if (code != 0) {
                Log.d(TAG, "语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                UiMessages.showMessage(getActivity(), "语言合成失败");
                return;
            }

            // A new downloader is made on every run and given the same segments, so its items line
            // up by position with the audio paths.
            imageDownloader = new ImageDownloader();
            imageDownloader.setCallback(new ImageLoadCallback(this));
            imageDownloader.start2(titleInput.getText().toString().trim(), splitTexts);

            loadingDialog = new LoadingDialog2(getActivity()).setListener(new LoadingDialogListener(this));
            loadingDialog.show();

        } else if (view.getId() == R.id.title_back) {
            // When the keyboard is up, back only hides it; otherwise it also closes the screen.
            if (!isKeyboardShown()) {
                removeFragment(SpeechFragmentMain.this);
            }
            hideKeyboard();
        } else if (view.getId() == R.id.change_voice_layout) {
            SpeechDialog dialog = new SpeechDialog(getActivity());
            dialog.setListener(new VoiceSelectListener(this));
            dialog.showDialog();
        } else if (view.getId() == R.id.change_pic_layout) {
            new PicSelectDialog(getActivity()).showDialog();
        } else if (view.getId() == R.id.etInput_content_click) {
            contentInput.requestFocus();
            KeyboardUtil.showSoftInput(contentInput);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speech_main, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared SpeechManager, which onViewCreated initializes before the views are
        // set up.
        SpeechManager.getInstance().destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SpeechManager.getInstance().init(getContext(), initListener);
        initView(view);
        EventTracker.onEvent(getContext(), "qhme_videoGenerator_inputWindow_show");
    }

    InitListener initListener = new SpeechInitListener(this);

    /**
     * 合成回调监听。
     */
    SynthesizerListener synthListener = new SynthesizerCallback(this);

    /**
     * 按标点和换行把正文切分成段落
     */
    public List<String> splitText(String input) {
        // Cuts at a punctuation mark only when more than 10 characters have passed since the last
        // cut, and always at a newline. The cut mark itself is dropped. For example, "Hello world,
        // this is a test. Bye" gives "Hello world", " this is a test" and "Bye". Empty input gives
        // an empty list.
        punctuationList = Arrays.asList(punctuation);
        List<String> split = new ArrayList<>();
        // A single character is returned as is, without the punctuation rules.
        if (input.length() == 1) {
            split.add(input);
            return split;
        }
        int lastPosition = 0;
        for (int i = 0; i < input.length(); i++) {
            // && binds tighter than ||, so a newline cuts even within 10 characters of the last
            // cut.
            if ((i - lastPosition) > 10 && punctuationList.contains(input.charAt(i)) || input.charAt(i) == '\n') {
                // lastPosition points at the previous cut mark, so the next segment starts one
                // character after it. The first segment starts at 0.
                if (lastPosition != 0) {
                    lastPosition++;
                }
                String substring = input.substring(lastPosition, i).replaceAll("\n", "");
                if (!substring.isEmpty()) {
                    split.add(substring);
                }
                lastPosition = i;

            } else if (i == input.length() - 1 && lastPosition < i) {
                StringBuilder builder = new StringBuilder();
                boolean hasChar = false;
                for (int k = lastPosition; k <= i; k++) {
                    // Leading punctuation, including the previous cut mark, is skipped;
                    // punctuation after the first kept character stays.
                    if (punctuationList.contains(input.charAt(k))) {
                        if (!hasChar) {
                            continue;
                        }
                    }
                    hasChar = true;
                    builder.append(input.charAt(k));
                }
                String substring = builder.toString().replaceAll("\n", "");
                if (!substring.isEmpty()) {
                    // Only the tail is trimmed; earlier segments keep their surrounding spaces.
                    split.add(substring.trim());
                }
            }
        }
        return split;
    }
}
