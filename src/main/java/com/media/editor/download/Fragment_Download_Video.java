/*
 * Builds a link field and a download button in code, then runs two requests in order.
 * BaseHttp.getLinkInfo turns the trimmed link into a response whose url field is read. Only a
 * non-empty url starts HttpClientHelper.download into a new file. Every outcome of either step
 * ends in a toast, and all toasts go through MainThreadHandler.post.
 */
package com.media.editor.download;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import org.json.JSONObject;

import java.io.File;

import common.MainThreadHandler;

/**
 * The "download a video by link" page: the pasted share link is resolved by the server
 * (link/info, whose data carries the video's "url"), then the video is saved into the app's
 * Movies folder.
 */
public class Fragment_Download_Video extends BaseFragment {

    /**
     * Kept as a field so the click handler reads the text current at the moment of the tap.
     */
    private EditText linkInput;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        // A clickable root takes the touches itself, so taps on empty parts of the page do not
        // reach views beneath the fragment.
        root.setClickable(true);
        linkInput = new EditText(inflater.getContext());
        root.addView(linkInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button downloadButton = new Button(inflater.getContext());
        downloadButton.setText(R.string.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveLink(linkInput.getText().toString().trim());
            }
        });
        root.addView(downloadButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void resolveLink(String link) {
        // An empty or blank link does nothing at all: no request and no toast.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        BaseHttp.getLinkInfo(link, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                String url = null;
                try {
                    // A parse error leaves url null, and a missing key yields the null fallback;
                    // both end in the data_parse_error toast below.
                    url = new JSONObject(response).optString("url", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    toast(R.string.data_parse_error);
                    return;
                }
                download(url);
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(R.string.download_error_check_net);
            }
        });
    }

    private void download(String url) {
        // The link request is asynchronous, so the fragment may be detached by now; with no
        // context the download is dropped silently.
        if (getContext() == null) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        // The result of mkdirs is ignored; an existing directory is fine, and a failure shows up
        // later as a download failure.
        dir.mkdirs();
        // The name is link_ plus the current milliseconds and .mp4, so two downloads started a
        // millisecond apart get different files.
        File file = new File(dir, "link_" + System.currentTimeMillis() + ".mp4");
        toast(R.string.downloading);
        HttpClientHelper.download(url, file.getAbsolutePath(), dir.getAbsolutePath(), new HttpCallback() {
            @Override
            public void onResponse(String path) {
                // Tells where the video was saved.
                toast(path);
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(R.string.download_fail);
            }
        });
    }

    /**
     * Resolves the string first, then shares the posting path of the String overload.
     */
    private static void toast(int resId) {
        toast(ResourceUtil.getStringResource(resId));
    }

    private static void toast(final String message) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(message);
            }
        });
    }
}
