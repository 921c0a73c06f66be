/*
 * A dialog that lets the user pick an in animation, an out animation and a duration for a sticker,
 * then writes the result into the sticker. setSticker accepts only stickers at least 1 s long.
 * onViewCreated builds the two fixed option lists, binds them to horizontal recyclers and, when a
 * sticker is set, sets up a seek bar whose range comes from half the sticker's length. Both the
 * label and confirm map the bar's progress to seconds as progress * 0.1 + 0.2. confirm reads the
 * selections and the bar, builds in and out animation sets, updates the sticker, the preview and,
 * for picture-in-picture, the engine, then dismisses.
 */
package com.media.editor.material.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.media.editor.Course.AlphaAnim;
import com.media.editor.Course.RotateAnim;
import com.media.editor.Course.SubtitleAnimaSet;
import com.media.editor.Course.TranslateAnim;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.MaterialAnimationAdapter;
import com.media.editor.material.bean.MaterialAnimationBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.AttractSeekBar;
import com.media.editor.view.SubtitleView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FragmentDialogAnimation extends BaseDialogFragment {
    private RecyclerView inRecycler;
    private RecyclerView outRecycler;
    MaterialAnimationAdapter inAdapter;
    MaterialAnimationAdapter outAdapter;
    ArrayList<MaterialAnimationBean> inList;
    ArrayList<MaterialAnimationBean> outList;
    /**
     * Stays null when setSticker rejects a short sticker; in that case the seek bar is left unset
     * and confirm only dismisses.
     */
    private BaseSticker sticker;
    TextView percentLabel;
    AttractSeekBar seekBar;
    View seekBarArea;
    private TextView minLabel;
    private TextView maxLabel;
    /**
     * Width of the label background image, used in updateLabelPosition as the label's minimum
     * width.
     */
    private int thumbWidth;
    private float minValue;
    private float step;//seekBar每一刻度代表的宽度，一般 0.1
    private float currentValue;//最大值
    private final String TAG = "FragmentDialogAnimation";

    public static FragmentDialogAnimation newInstance() {
        Bundle args = new Bundle();
        FragmentDialogAnimation fragment = new FragmentDialogAnimation();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSticker(BaseSticker sticker) {
        // isStickerLongEnough shows a toast and returns false for stickers under 1 s, and throws
        // on null, so a rejected call leaves any earlier sticker in place.
        if (!isStickerLongEnough(sticker)) {
            return;
        }
        this.sticker = sticker;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the dismissal from onDestroy, passing the fragment's dialog, whenever a dismiss
        // listener is set.
        if (getOnDismissListener() != null)
            getOnDismissListener().onDismiss(getDialog());
    }

    private int progressStart = 0;
    private int progressMax = 100;
    /**
     * Extra horizontal pixels added to the thumb centre when the label is placed before it has
     * been measured.
     */
    int labelOffset = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Unless keepEditState is set, editing in the main edit fragment is switched off while the
        // dialog is open.
        if (!keepEditState) {
            Fragment_Edit.setEditEnabled(false);
        }
        PlayerLayoutControler.getInstance()
                .setPlayerProgressBarsState(false);
        // Filled before the activity check, so both option lists exist even when the view setup
        // below is skipped.
        initAnimationData();
        if (getActivity() == null)
            return;
        inRecycler = (RecyclerView) view.findViewById(R.id.rvIn);
        outRecycler = (RecyclerView) view.findViewById(R.id.rvOut);
        percentLabel = (TextView) view.findViewById(R.id.tvPer);
        seekBar = (AttractSeekBar) view.findViewById(R.id.seekBar);
        seekBarArea = view.findViewById(R.id.seekBarArea);
        minLabel = (TextView) view.findViewById(R.id.tvMinValue);
        maxLabel = (TextView) view.findViewById(R.id.tvMaxValue);
        // Needs inList and outList from initAnimationData and the views found above.
        initLists();
        setDimEnabled(true);
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvConfirm).setOnClickListener(v -> confirm());
    }

    /** The editor's preview, which works out where a sliding, popping or turning layer moves from and to. */
    private SubtitleView subtitleView;

    public void setSubtitleView(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    /**
     * Gives the sticker the picked in and out animation over the duration on the bar (the in
     * list's order is the time types 1..4: fade, slide, pop, rotate; the engine fades a layer's
     * both ends, and moves or turns it between the preview's start and end places for the others),
     * hands a picture-in-picture layer to the engine, then closes.
     */
    final void confirm() {
        if (sticker != null) {
            int in = selectedIndex(inList);
            int out = selectedIndex(outList);
            // For example, progress 14 gives 14 * 0.1 + 0.2 = 1.6 s.
            float seconds = seekBar.getProgress() * step + minValue;
            // the in end takes the in pick (slide in and out...); the out end the out pick's kind:
            // a fade, the pop's rise for 浮出, a fade for 劈裂 and 擦除 (no animation of their own)
            int outType = out == 0 ? in : out == 2 ? 3 : 1;
            // With no in pick, the time type follows the out end, so a fade-out-only pick still
            // records type 1.
            sticker.clip_anmia_time_type = in > 0 ? in : outType;
            sticker.setSubtitleAnima(animaSet(true, in, seconds * 1000), animaSet(false, outType, seconds * 1000));
            sticker.clip_anmia_time = seconds;
            sticker.clip_anmia_time_str = formatProgress(seekBar.getProgress()) + "s";
            // Frames at 25 per second: 1.6 s gives 40 frames, and the count is 0 when the type is
            // 0.
            sticker.clip_anmia_frame = sticker.clip_anmia_time_type > 0 ? (int) (seconds * 25) : 0;
            sticker.clip_anmia_alpha_frame = sticker.clip_anmia_frame;
            sticker.clip_anmia_rotate_frame = in == 4 ? 90 : 0;
            // True only for slide, pop and rotate.
            sticker.clip_move_scale_have = in > 1;
            if (subtitleView != null) {
                subtitleView.applyClipAnimation(sticker);
            }
            if (sticker instanceof PIPVideoSticker) {
                editor_context.getInstance().updatePIPSticker((PIPVideoSticker) sticker, true, true);
            }
        }
        dismiss();
    }

    /** The position of the selected item of the list, 0 (none) when nothing is selected. */
    private static int selectedIndex(ArrayList<MaterialAnimationBean> list) {
        // Returns the first selected entry, so if several are selected the lowest index wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The in (or out) set of a time type: a fade, with the slide's (2) or pop's (3) move from (or
     * to) half the layer's size away, or the rotation's (4) quarter turn.
     */
    private SubtitleAnimaSet animaSet(boolean entry, int type, float millis) {
        SubtitleAnimaSet set = new SubtitleAnimaSet();
        set.setDuration(millis);
        // Type 0 yields a set that has a duration but no animations.
        if (type > 0) {
            AlphaAnim alpha = new AlphaAnim(entry);
            alpha.setValues(entry ? 0 : 1, entry ? 1 : 0);
            set.addAnima(alpha);
        }
        float deg = sticker.getRotateDeg();
        if (type == 4) {
            RotateAnim rotate = new RotateAnim(entry);
            // For example, a layer at 30 degrees turns from -60 to 30 on entry and from 30 to 120
            // on exit.
            rotate.setValues(entry ? deg - 90 : deg, entry ? deg : deg + 90);
            set.addAnima(rotate);
        } else if (type == 2 || type == 3) {
            // a slide comes from the left and leaves to the right, a pop comes from below and leaves upwards
            int sign = entry ? -1 : 1;
            Point rest = new Point((int) sticker.getTranslateX(), (int) sticker.getTranslateY());
            // Example: translateX 100 and width 200 give away.x = 0 on entry (moving 0 to 100) and
            // 200 on exit (100 to 200); a pop with translateY 300 and height 80 enters from y 340
            // and leaves to y 260.
            Point away = type == 2 ? new Point(rest.x + sign * sticker.getWidth() / 2, rest.y)
                    : new Point(rest.x, rest.y - sign * sticker.getHeight() / 2);
            TranslateAnim move = new TranslateAnim(entry, type == 2);
            move.setPoints(entry ? away : rest, entry ? rest : away);
            set.addAnima(move);
        }
        return set;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_animation_layout;
    }

    private void initAnimationData() {
        // The order of inList is the time type that confirm reads (index 0 is no animation), and
        // the order of outList is the out index mapped there, so reordering either list changes
        // what confirm applies.
        inList = new ArrayList<>();
        MaterialAnimationBean noneIn = new MaterialAnimationBean();
        noneIn.setName("无");
        noneIn.setResId(R.drawable.anim_no);
        inList.add(noneIn);
        MaterialAnimationBean fadeInOut = new MaterialAnimationBean();
        fadeInOut.setName("淡入淡出");
        fadeInOut.setResId(R.drawable.anim_fade_in_fade_out);
        inList.add(fadeInOut);

        MaterialAnimationBean slideInOut = new MaterialAnimationBean();
        slideInOut.setName("滑入滑出");
        slideInOut.setResId(R.drawable.anim_flip_in_flip_out);
        inList.add(slideInOut);

        MaterialAnimationBean popInOut = new MaterialAnimationBean();
        popInOut.setName("弹入弹出");
        popInOut.setResId(R.drawable.anim_pop_in_pop_out);
        inList.add(popInOut);

        MaterialAnimationBean rotateInOut = new MaterialAnimationBean();
        rotateInOut.setName("旋入旋出");
        rotateInOut.setResId(R.drawable.anim_rotate_in_rotate_out);
        inList.add(rotateInOut);

        outList = new ArrayList<>();
        MaterialAnimationBean normalOut = new MaterialAnimationBean();
        normalOut.setName("正常");
        normalOut.setResId(R.drawable.beauty_icon0);
        outList.add(normalOut);

        MaterialAnimationBean fadeOut = new MaterialAnimationBean();
        fadeOut.setName("淡出");
        fadeOut.setResId(R.drawable.beauty_icon0);
        outList.add(fadeOut);

        MaterialAnimationBean floatOut = new MaterialAnimationBean();
        floatOut.setName("浮出");
        floatOut.setResId(R.drawable.beauty_icon0);
        outList.add(floatOut);

        MaterialAnimationBean splitOut = new MaterialAnimationBean();
        splitOut.setName("劈裂");
        splitOut.setResId(R.drawable.beauty_icon0);
        outList.add(splitOut);

        MaterialAnimationBean wipeOut = new MaterialAnimationBean();
        wipeOut.setName("擦除");
        wipeOut.setResId(R.drawable.beauty_icon0);
        outList.add(wipeOut);
    }

    private void initLists() {
        initRecyclers();
        initSeekBar();
    }

    private void initRecyclers() {
        RecyclerViewNoBugLinearLayoutManager inLayoutManager =
                new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        inLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        inRecycler.setLayoutManager(inLayoutManager);
        inAdapter = new MaterialAnimationAdapter(inList);
        inRecycler.setAdapter(inAdapter);
        inAdapter.setOnItemClickListener(new InAnimationSelectListener(this));

        RecyclerViewNoBugLinearLayoutManager outLayoutManager =
                new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        outLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        outRecycler.setLayoutManager(outLayoutManager);
        outAdapter = new MaterialAnimationAdapter(outList);
        outRecycler.setAdapter(outAdapter);
        outAdapter.setOnItemClickListener(new OutAnimationSelectListener(this));
    }

    private void clearSelection(ArrayList<MaterialAnimationBean> list) {
        if (list != null) {
            for (MaterialAnimationBean bean : list) {
                bean.setSelected(false);
            }
        }
    }

    /**
     * Unselects every entry, then redraws the adapter if one is given; with a null list only the
     * redraw happens.
     */
    public void resetSelection(ArrayList<MaterialAnimationBean> list, MaterialAnimationAdapter adapter) {
        clearSelection(list);
        if (adapter != null) { // 刷新
            adapter.notifyDataSetChanged();
        }
    }

    private void initSeekBar() {
        // Without a sticker the bar keeps its layout defaults, and step and minValue stay 0.
        if (sticker == null) {
            return;
        }
        seekBar.setAttractStepLength(1);
        // Only the decoded image's width is kept, in thumbWidth.
        Bitmap labelBg = BitmapFactory.decodeResource(getResources(),
                R.drawable.seekbar_text_bg);
        thumbWidth = labelBg.getWidth();

        addLayoutListener();
        addSeekBarListener();
        minLabel.setText("0.2");
        minValue = 0.2f;
        long startTime = sticker.getStartTime();
        // The longest choice is half the sticker's length, capped at 3000 ms: a 4 s sticker gives
        // 2000 ms and a 10 s sticker gives 3000 ms.
        long duration = (sticker.getEndTime() - startTime) / 2;
        duration = duration <= 3000 ? duration : 3000;
        // Locale.US keeps a dot as the decimal separator, so Float.valueOf can parse the string.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String formatDuration = decimalFormat.format(duration * 1.0 / 1000);
        float value = Float.valueOf(formatDuration);
        step = 0.1f;
        // Counts ticks of 0.1 above the 0.2 minimum: 2.0 s spans about 18.
        float progress = (value - minValue) / step;
        if (progress % 2 != 0) {//seekBar上值的约束，必须是双数
            // An odd count is cut by one tick, which lowers the maximum label by 0.1.
            value = value - step;
            progress = (value - minValue) / step;
        }
        formatDuration = decimalFormat.format(value);
        maxLabel.setText(formatDuration);
        currentValue = value;

        // The truncated count is raised to even if it is odd, so max / 2 below is the exact
        // middle.
        int max = (int) progress;
        if (progress % 2 != 0) {
            max = max + 1;
        }

        seekBar.setMax(max);
        // The bar starts at the middle: with max 18 the centre is 9, labelled 9 * 0.1 + 0.2 = 1.1;
        // with an even max the attract ratio below is 0.5.
        int center = seekBar.getMax() / 2;
        seekBar.setProgress(center);
        percentLabel.setText(formatProgress(center));
        // Snaps the thumb toward the centre when it comes near it.
        seekBar.setAttractPer((center * 1.0f) / seekBar.getMax());
    }


    private void addLayoutListener() {
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationLayoutListener(this));
    }

    private void addSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new AnimationSeekBarListener(this));
    }


    String formatProgress(int progress) {
        // Uses the same mapping as confirm: progress 9 shows "1.1".
        float showValue = progress * step + minValue;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String formatDuration = decimalFormat.format(showValue);
        return formatDuration;
    }

    final void updateLabelPosition() {
        // The label is placed 5 dp, plus its thumb-relative position, from its parent's left edge.
        int margin = DensityUtil.dipToPx(getContext(), 5.0F);
        String labelText = percentLabel.getText().toString();
        int left = 0;
        int leftMargin = 0;
        // Before the label has been laid out its width is 0, so the text width and labelOffset are
        // used instead; the new margin is written into the existing params object without calling
        // setLayoutParams.
        if (percentLabel.getWidth() <= 0) {
            float measureWidth = percentLabel.getPaint().measureText(labelText);
            Rect thumbRect = seekBar.getThumb().getBounds();
            int thumbLeft = thumbRect.left;
            int thumbWidth = thumbRect.width();
            int center = thumbWidth / 2 + thumbLeft;
            // 加上文字相对thumb中心的偏移量
            center = center + labelOffset;
            left = (int) (center - measureWidth / 2f);
            leftMargin = margin + left;
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) percentLabel.getLayoutParams();
            lp.leftMargin = leftMargin;
        } else {
            float labelWidth = percentLabel.getWidth();
            Rect thumbRect = seekBar.getThumb().getBounds();
            float measureWidth2 = percentLabel.getPaint().measureText(percentLabel.getText().toString());
            float labelWidth2 = measureWidth2 + percentLabel.getPaddingLeft() + percentLabel.getPaddingRight();
            //compute label real width
            if (Math.abs(labelWidth - labelWidth2) > 19) {
                labelWidth = labelWidth2;
            }
            // This thumbWidth is still the field, the label background's width, because the local
            // of the same name is declared after this line; so the label is never narrower than
            // that image.
            labelWidth = labelWidth < thumbWidth ? thumbWidth : labelWidth;
            int thumbLeft = thumbRect.left;
            int thumbWidth = thumbRect.width();
            int center = thumbWidth / 2 + thumbLeft;

            int[] location1 = new int[2];
            seekBar.getLocationOnScreen(location1);
            // Uses the thumb centre as is, because the margin positions the label relative to its
            // parent, as in the branch above.
            int labelLeft = (int) (center - (labelWidth / 2f));
            // For example, a thumb at left 200 and 40 px wide centres at 220; a 60 px label then
            // gets a margin of 5 dp + 190.
            leftMargin = margin + labelLeft;
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) percentLabel.getLayoutParams();
            lp.leftMargin = leftMargin;
            percentLabel.setLayoutParams(lp);
        }
    }

    public static boolean isStickerLongEnough(BaseSticker sticker) {
        if (sticker == null) {
            throw new NullPointerException("添加动效的sticker is null");
        }
        long startTime = sticker.getStartTime();
        long duration = sticker.getEndTime() - startTime;
        // A length of exactly 1000 ms passes.
        boolean longEnough = duration >= 1 * 1000;
        if (!longEnough) {
            // Stickers of other types get the toast without a type name.
            String message = "";
            if (sticker instanceof SubtitleSticker) {
                message = "字幕";
            } else if (sticker instanceof ChartletSticker) {
                message = "贴纸";
            } else if (sticker instanceof PIPVideoSticker) {
                message = "画中画";
            }
            ToastUtil.show(MediaApplication.getContext(),
                    message + "时长小于1秒，不可添加动画",
                    Toast.LENGTH_SHORT);
        }
        return longEnough;
    }

}
