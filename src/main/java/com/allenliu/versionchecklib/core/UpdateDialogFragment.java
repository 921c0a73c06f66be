/*
 * Full-screen update prompt shown as a DialogFragment. Callers set the force flag, title, message
 * and click listener before the view is created, because onViewCreated reads them once to size the
 * card, decide whether the later button shows and fill in the text. Update and later clicks go to
 * the listener when one is set, and each click is also reported through EventTracker, as is the
 * dialog being shown. A cached debuggable check lets debug builds skip a forced update.
 */
package com.allenliu.versionchecklib.core;

import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allenliu.versionchecklib.R;
import com.media.editor.helper.EventTracker;

/**
 * 版本更新的Dialog
 */
public class UpdateDialogFragment extends DialogFragment {

    private boolean mForceUpdate;
    private String mTitle;
    private String mMsg;


    /**
     * -1 means the debuggable check has not finished; any other value means isDebugable holds the
     * answer.
     */
    private static int isDebugableMark = -1;

    private static boolean isDebugable;

    public static boolean isApkDebugable(Context context) {
        if (isDebugableMark == -1) {
            // Marked before the lookup, so a null package info is cached as not debuggable; only
            // an exception sets the mark back to -1, so the next call tries again.
            isDebugableMark = 1;
            try {
                PackageInfo pkginfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                if (pkginfo != null) {
                    ApplicationInfo info = pkginfo.applicationInfo;
                    isDebugable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
                    return isDebugable;
                }
            } catch (Exception e) {
                isDebugableMark = -1;
                e.printStackTrace();
            }
            return false;
        }
        return isDebugable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme without a title bar; onCreateView makes the window background
        // transparent.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        return inflater.inflate(R.layout.dialog_fragment_version, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout rootview = (LinearLayout) view.findViewById(R.id.root_view);
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) rootview.getLayoutParams();
        // Card width is screen width minus 72 dp: 1080 px at density 3 gives 1080 - 216 = 864 px.
        // The cast requires the root view to sit in a RelativeLayout.
        rootLayoutParams.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels - getActivity().getResources().getDisplayMetrics().density * 72);
        rootview.setLayoutParams(rootLayoutParams);
        EventTracker.onEvent(view.getContext(), "qhme_all_update_show");
        TextView btnUpdate = (TextView) view.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUpdate();
                }
                EventTracker.onEvent(view.getContext(), "qhme_all_update_click");
            }
        });
        TextView tvLater = (TextView) view.findViewById(R.id.tv_later);
        // A forced update hides the later button and its divider, except in a debuggable build;
        // otherwise both are shown.
        if (mForceUpdate) {
            if (isApkDebugable(view.getContext())) {
                tvLater.setVisibility(View.VISIBLE);
                (view.findViewById(R.id.vertical_line)).setVisibility(View.VISIBLE);
            } else {
                tvLater.setVisibility(View.GONE);
                (view.findViewById(R.id.vertical_line)).setVisibility(View.GONE);
            }
        } else {
            tvLater.setVisibility(View.VISIBLE);
            (view.findViewById(R.id.vertical_line)).setVisibility(View.VISIBLE);
        }
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLater();
                }
                EventTracker.onEvent(view.getContext(), "qhme_all_update_cancel");
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // An empty or null title or message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(mMsg)) {
            tvMsg.setText(mMsg);
        }

    }

    /**
     * Read only in onViewCreated, so setting it after the view exists has no effect until the view
     * is created again.
     */
    public void setForceUpdate(boolean forceupdate) {
        mForceUpdate = forceupdate;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public interface OnItemClickListener {
        void onUpdate();

        void onLater();
    }

    /**
     * Package-private and may be null; clicks then only report the event.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
