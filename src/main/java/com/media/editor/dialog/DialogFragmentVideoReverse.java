/*
 * Shows a loading page while the editor clip at a given index is reversed through a
 * ReversePlayHelper, and logs a tracking event for the toggle. setup must be called with the index
 * and callback before the view is created, because onViewCreated calls init, which starts the work
 * at once. The reverse result goes to a ReverseResultListener built with this fragment and the
 * clip's MediaData, and cancelling the loading page goes to another listener built with this
 * fragment. On destruction the callback receives zero time, zero scale and not-reversed.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.helper.ReversePlayHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;

import common.logger.Logger2;

import java.util.HashMap;
import java.util.Map;

/*
    视频倒放
*/
public class DialogFragmentVideoReverse extends DialogFragment {
    private final String TAG = "DialogFragmentNoviceGift";

    PageStateLayout pageStateLayout;

    /**
     * -1 means setup was never called; applyReverse then dismisses the dialog immediately.
     */
    private int clipIndex = -1;
    private VideoReverseCallback callback;


    Fragment_Edit editFragment;
    ReversePlayHelper reverseHelper;


    public interface VideoReverseCallback {
        void onReversed(long timeMs, double scale, boolean isReversed);
    }

    public static DialogFragmentVideoReverse newInstance() {
        Bundle args = new Bundle();
        DialogFragmentVideoReverse fragment = new DialogFragmentVideoReverse();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The reversed state is read before toggleReverse is called, so the tracked "isreverse" value
     * is the state before the toggle; e.g. a clip that is not yet reversed logs "false". If the
     * editor has no MediaData for the index, no toggle starts but the event is still logged.
     */
    private void applyReverse() {
        if(clipIndex == -1) {
            dismiss();
            return;
        }

        boolean isReverse = reverseHelper.isReversed(clipIndex);
        MediaData data = editor_context.getInstance().getMediaData(clipIndex);
        if(data != null) {
            reverseHelper.toggleReverse(null, clipIndex, -1, new ReverseResultListener(this,data));
        }

        // getContext is null once the fragment is detached, and then the event is skipped.
        if(getContext() != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("isreverse", isReverse + "");
            EventTracker.onEvent(getContext(), "qhme_video_edit_reverse_checkbox_check", params);
        }
    }

    private void init() {
        reverseHelper = new ReversePlayHelper();
        reverseHelper.setEnabled(false);

        pageStateLayout.setOnLoadingCancelListener(new ReverseLoadingCancelListener(this));
        // Loading is shown before applyReverse, so the page is visible while the reverse starts;
        // with clipIndex -1 the dialog is dismissed right after.
        pageStateLayout.showLoading();

        applyReverse();
    }

    /**
     * These are plain fields, not arguments, so they are lost if the system recreates the
     * fragment; clipIndex then returns to -1 and the dialog dismisses itself.
     */
    public void setup(Fragment_Edit fragment, int clipIndex, VideoReverseCallback callback) {
        this.clipIndex = clipIndex;
        this.callback = callback;
        this.editFragment = fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogVideoReverse);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_reverse, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.e("mtest", "reverse destroy");

        // Any exception from the callback is caught and printed so destruction still completes.
        if(callback != null) {
            try {
                callback.onReversed(0, 0, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);

        init();
    }
}
