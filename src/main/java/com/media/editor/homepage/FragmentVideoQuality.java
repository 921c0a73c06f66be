/*
 * Lets the user pick the resolution and bitrate on two seekbars, stores each pick in
 * DialogManager, and shows the estimated file size. Parallel arrays connect each seekbar position
 * to a value, a label and, for resolution, a description. Lookups of stored values fall back to
 * index 1 when nothing matches exactly. Calling setRecorder before the view is created switches to
 * recorder mode: the size text is hidden, the button reads "use", and closing the screen notifies
 * the callback. Otherwise, returning dismisses DialogManager's dialog.
 */
package com.media.editor.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.dialog.DialogManager;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.mediarecorder.MediaFileStore;
import com.media.editor.mediarecorder.RecordStateCallback;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.CustomSeekbar;
import com.media.editor.view.SeekbarListener;

import java.util.Arrays;

public class FragmentVideoQuality extends BaseFragment implements BackPressHandler, SeekbarListener {

    private String TAG = FragmentVideoQuality.class.getSimpleName();

    private TextView rateDescText;

    private TextView fileSizeText;

    private CustomSeekbar rateSeekbar;
    private CustomSeekbar bitSeekbar;
    private ImageView vip_tag;
    RecordStateCallback recorderListener;

    /**
     * Indexes line up with resolutionLabels and rateDescriptions.
     */
    int[] resolutionValues = new int []{480,720,1080};

    /**
     * Each entry is its label times 1,048,576. For example, 2.5 × 1048576 = 2621440 for "2.5M".
     */
    long[] bitrateValues = new long[]{2621440,5242880, 10485760, 15728640, 20971520};

    /**
     * Finds the position of the value DialogManager returns for getResolutionSide(false). If it
     * matches none of the values, index 1 (720) is used.
     */
    private int resolutionIndexFromSettings(){
        int size = DialogManager.getInstance().getResolutionSide(false);
        for (int i = 0; i < resolutionValues.length; i++){
            if (size == resolutionValues[i]){
                return i;
            }
        }
        return 1;
    }

    /**
     * Same lookup for getBitSize(false), with index 1 (5M) as the fallback.
     */
    private int bitrateIndexFromSettings(){
        long value = DialogManager.getInstance().getBitSize(false);
        for (int i = 0; i < bitrateValues.length; i++){
            if (value == bitrateValues[i]){
                return i;
            }
        }
        return 1;
    }

    String[] resolutionLabels = new String[]{"480P", "720P", "1080P"};
    String[] bitrateLabels = new String[]{"2.5M", "5M","10M", "15M", "20M"};

    /**
     * In recorder mode the resolution comes from the display width: above 720 gives 1080, 481 to
     * 720 gives 720, and 480 or below stays 480. For example, 1440 gives 1080, 600 gives 720 and
     * 480 gives 480. Outside recorder mode it uses getResolutionSide(true).
     */
    private int defaultResolutionIndex(){
        int height = 480;
        if (fromRecorder) {
            int[] size = MediaFileStore.getDisplaySize(getContext());
            int width = size[0];
            height = 480;
            if (width > 720 && width <= 1080) {
                height = 1080;
            } else if (width <= 720 && width > 480) {
                height = 720;
            } else if (width > 480) {
                height = 1080;
            }
        }else{
            height = DialogManager.getInstance().getResolutionSide(true);
        }
        for (int i = 0; i < resolutionValues.length; i++){
            if (height == resolutionValues[i]){
                return i;
            }
        }
        return 1;
    }

    private int defaultBitrateIndex(){
        long value = DialogManager.getInstance().getBitSize(true);
        for (int i = 0; i < bitrateValues.length; i++){
            if (value == bitrateValues[i]){
                return i;
            }
        }
        return 1;
    }

    /**
     * Type 1 is the resolution bar and type 2 the bitrate bar, as registered in onViewCreated.
     * Positions outside the array are ignored. Each change stores the new value and then
     * recomputes the size estimate, so the estimate always reflects the latest pick.
     */
    @Override
    public void onSelectionChanged(int type, int position, int value) {
        if (type == 1){
            if (position >= 0 && position < resolutionValues.length) {
                resolutionPosition = position;
                DialogManager.getInstance().setCustomHeight(resolutionValues[position]);
                String size = DialogManager.getInstance().getEstimatedSize(false);
                fileSizeText.setText(size);
                rateDescText.setText(rateDescriptions[position]);
            }
        }else if (type == 2){
            if (position >= 0 && position < bitrateValues.length) {
                bitratePosition = position;
                DialogManager.getInstance().setCustomBitSize(bitrateValues[position]);
                String size = DialogManager.getInstance().getEstimatedSize(false);
                fileSizeText.setText(size);
            }
        }
    }

    int bitratePosition = 0;
    int resolutionPosition = 0;
    /**
     * The strings are resolved when the instance is created, and their order matches
     * resolutionValues.
     */
    String [] rateDescriptions = new String[]{ResourceUtil.getString(R.string.quality_480_desc),
            ResourceUtil.getString(R.string.quality_720_desc),
            ResourceUtil.getString(R.string.quality_1080_desc)};
    boolean fromRecorder = false;
    /**
     * Has to be called before onViewCreated, because the recorder-only layout changes are applied
     * there.
     */
    public void setRecorder(RecordStateCallback recorderListener){
        this.recorderListener = recorderListener;
        fromRecorder = true;
    }

    /**
     * Always returns true, so the back press is consumed. In recorder mode it notifies the
     * callback once and clears the flag before removing the fragment; without recorder mode it
     * only dismisses DialogManager's dialog.
     */
    @Override
    public boolean onBackPressed() {
        if (fromRecorder){
            if (recorderListener != null){
                recorderListener.onStateChanged();
            }
            fromRecorder = false;
            removeFragment(FragmentVideoQuality.this);
        }else{
            DialogManager.getInstance().dismissDialog();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_quality,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rateDescText = view.findViewById(R.id.tvRateDesc);
        fileSizeText = view.findViewById(R.id.tvFileSize);
        TextView exportButton = view.findViewById(R.id.tvExport);
        // Removes the fragment in both modes, and notifies the recorder callback only when one was
        // set.
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromRecorder){
                    if (recorderListener != null){
                        recorderListener.onStateChanged();
                    }
                    fromRecorder = false;
                }
                removeFragment(FragmentVideoQuality.this);
            }
        });

        view.findViewById(R.id.tvReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismissDialog();
            }
        });

        rateSeekbar = view.findViewById(R.id.sbRate);
        bitSeekbar =  view.findViewById(R.id.sbBit);

        // setLabels receives the index derived from the stored settings, while setSelection and
        // the position fields use the default index. The two can differ.
        int defRateIndex= defaultResolutionIndex();
        int customRateIndex = resolutionIndexFromSettings();
        rateSeekbar.setLabels(Arrays.asList(resolutionLabels), customRateIndex, resolutionLabels.length - 1);
        rateSeekbar.setListener(1, this);
        rateSeekbar.setSelection(defRateIndex, 0);
        resolutionPosition = defRateIndex;

        int defBitIndex= defaultBitrateIndex();
        int customBitIndex = bitrateIndexFromSettings();
        bitSeekbar.setLabels(Arrays.asList(bitrateLabels), customBitIndex,-1);
        bitSeekbar.setListener(2, this);
        bitSeekbar.setSelection(defBitIndex, 0);
        bitratePosition = defBitIndex;

        // The description follows the settings-derived index, not the selected position.
        rateDescText.setText(rateDescriptions[customRateIndex]);

        String size = DialogManager.getInstance().getEstimatedSize(false);
        fileSizeText.setText(size);

        if (fromRecorder) {
            view.findViewById(R.id.tvFileDesc).setVisibility(View.GONE);
            fileSizeText.setVisibility(View.GONE);
            exportButton.setText(ResourceUtil.getString(R.string.use));
            RelativeLayout toolbar = view.findViewById(R.id.rlReturn);
            toolbar.setBackgroundColor(Color.parseColor("#141416"));
            LinearLayout root = view.findViewById(R.id.root_view);
            root.setAlpha(1.0f);
            root.setBackgroundColor(Color.parseColor("#1A1A1A"));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) exportButton.getLayoutParams();
            // Button width is the screen width minus 32 dp. For example, 1080 px at density 3
            // gives 1080 − 96 = 984 px.
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels - 32 * getContext().getResources().getDisplayMetrics().density);
            exportButton.setLayoutParams(layoutParams);
            LinearLayout returnLayout = view.findViewById(R.id.title_bar);
            returnLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            ImageView backButton = view.findViewById(R.id.back_btn);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        vip_tag = view.findViewById(R.id.vip_tag);
    }
}
