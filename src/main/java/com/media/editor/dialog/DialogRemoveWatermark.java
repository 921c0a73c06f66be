/*
 * Shows a dialog that offers to remove the watermark through a VIP option or by watching an ad,
 * plus a close icon, each wired to a listener object built with this fragment. onViewCreated binds
 * the views and attaches the listeners. It then shows or hides the ad row according to a cloud
 * config switch, moves the VIP option to match, and finally adjusts text size and margins for
 * three specific languages. onStart fixes the window at 312 dp wide with content height and makes
 * outside touches cancel it. onDestroy calls the RemoveWatermarkListener's destroy whenever one is
 * set.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ScreenUtil;

public class DialogRemoveWatermark  extends DialogFragment {
    private final String TAG = "DialogRemoveWatermark";

    private ImageView bgTopView;
    private ImageView closeIcon;
    private RelativeLayout adLayout;

    private TextView vipView;
    private TextView adView;

    RemoveWatermarkListener listener;

    /**
     * One callback for each offer, plus destroy, which is called when the fragment is torn down.
     */
    public interface RemoveWatermarkListener {
        void onVipClicked();
        void onAdClicked();
        void destroy();
    }

    private void setClickListeners() {
        closeIcon.setOnClickListener(new RemoveWatermarkCloseListener(this));
        vipView.setOnClickListener(new RemoveWatermarkVipListener(this));
        adView.setOnClickListener(new RemoveWatermarkAdListener(this));
    }

    private void init() {

    }

    public static DialogRemoveWatermark newInstance() {
        Bundle args = new Bundle();
        DialogRemoveWatermark fragment = new DialogRemoveWatermark();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(RemoveWatermarkListener listener) {
        this.listener = listener;
    }

    public void close() {
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCredit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remove_watermark, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(listener != null) {
            listener.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        ScreenUtil.getScreenWidth(MediaApplication.getContext());
        // The width is a fixed 312 dp rather than a share of the screen, e.g. 936 px at a density
        // factor of 3; the height wraps the content.
        lp.width =  ScreenUtil.dipConvertPx(MediaApplication.getContext(),312);
        lp.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Applied after the window attributes, so a touch outside the 312 dp window cancels the
        // dialog.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
        }

        // Kept as a local because it is only adjusted in the language branches below.
        TextView   description_tv = (TextView)view.findViewById(R.id.description_tv);
        adView = (TextView) view.findViewById(R.id.tvShowAd);
        vipView = (TextView) view.findViewById(R.id.tvVip);
        closeIcon = (ImageView) view.findViewById(R.id.ivClose);
        bgTopView = (ImageView) view.findViewById(R.id.ivBgTop);
        adLayout = (RelativeLayout) view.findViewById(R.id.rlShowAd);

        setClickListeners();
        init();
    // Only a switch value of exactly 1 shows the ad row; any other value hides it with GONE, which
    // frees its space.
    if (CloudConfig.getWatermarkRewardSwitchAlt() == 1) {
        adLayout.setVisibility(View.VISIBLE);
        //修改vipview的margin
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)vipView.getLayoutParams();
        // With the ad row shown, the VIP option gets a 20 dp top margin.
        params.topMargin = ScreenUtil.dipToPx(20);
        vipView.invalidate();
    }else{
        adLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)vipView.getLayoutParams();
        // With the ad row gone, the VIP option gets a 67 dp top margin instead.
        params.topMargin = ScreenUtil.dipToPx(67);
        vipView.invalidate();
    }
        //判断是什么语言，不同语言显示不同样式
        if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.smallTextLocale.getLanguage())) {
            // Only the first matching language branch applies, compared by language code. Here the
            // description drops to 12 dp text with a 24 dp right margin, and the title moves to 12
            // dp from the top.
            description_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)description_tv.getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dipToPx(24);
            description_tv.setLayoutParams(layoutParams);
            TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
            titleParams.topMargin = ScreenUtil.dipToPx(12);
            tvTitle.setLayoutParams(titleParams);

        }else if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.narrowTextLocale.getLanguage())) {
            // This language keeps the default text size but takes the same 24 dp right margin,
            // with the title at 24 dp from the top.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)description_tv.getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dipToPx(24);
            description_tv.setLayoutParams(layoutParams);
            TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
            titleParams.topMargin = ScreenUtil.dipToPx(24);
            tvTitle.setLayoutParams(titleParams);
        }else if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.lowTitleLocale.getLanguage())) {
            // This language only moves the title, to 30 dp from the top; any other language keeps
            // the layout as inflated.
            TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
            titleParams.topMargin = ScreenUtil.dipToPx(30);
            tvTitle.setLayoutParams(titleParams);

        }

    }
}
