package com.media.editor.pc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.util.PreferenceUtil;

import java.util.List;

/**
 * Loads the messages (videos) sent from a computer and shows the home's notice when one has
 * arrived that was not seen in the PC message list yet.
 */
public class PCMsgManager {
    private static final String KEY_LAST_SEEN = "pc_msg_last_seen_id";
    private static final String PAGE_SIZE = "20";
    private static final PCMsgManager INSTANCE = new PCMsgManager();

    private View noticeView;

    public interface PCMsgCallback {
        void onSuccess(List<PCMsgData> list);

        void onFailure(int code, String msg);
    }

    public static PCMsgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads one page of PC messages, starting after lastId (empty for the first page). Loading the
     * first page marks its newest message as seen.
     */
    public void loadMessages(final Context context, final String lastId, final PCMsgCallback callback) {
        request(lastId, new PCMsgListCallback(this, new PCMsgCallback() {
            @Override
            public void onSuccess(List<PCMsgData> list) {
                if (TextUtils.isEmpty(lastId) && list != null && !list.isEmpty() && context != null) {
                    PreferenceUtil.putPreference(context, KEY_LAST_SEEN, list.get(0).id);
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        }));
    }

    /**
     * Shows view when the newest PC message has not been seen yet; the callback, if any, gets
     * the first page as well.
     */
    public void show(final androidx.fragment.app.Fragment fragment, final View view, final PCMsgCallback callback) {
        if (view == null) {
            return;
        }
        noticeView = view;
        request("", new PCMsgListCallback(this, new PCMsgCallback() {
            @Override
            public void onSuccess(final List<PCMsgData> list) {
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Object seen = PreferenceUtil.getPreference(view.getContext(), KEY_LAST_SEEN, "");
                        boolean unseen = list != null && !list.isEmpty() && !TextUtils.equals(String.valueOf(seen), list.get(0).id);
                        if (view == noticeView) {
                            view.setAlpha(1f);
                            view.setVisibility(unseen ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        }));
    }

    /**
     * Fades the notice out and forgets it.
     */
    public void clear() {
        View view = noticeView;
        noticeView = null;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(200).setListener(new HideViewAnimatorListener(this, view)).start();
        }
    }

    private void request(String lastId, PCMsgListCallback callback) {
        String params = "&type=4&pagesize=" + PAGE_SIZE + "&last_id=" + (lastId == null ? "" : lastId) + BaseHttp.commonQueryParams();
        String url = ApiUrls.URL_MESSAGE + HttpClientHelper.encryptParams(params, BaseHttp.getKey());
        HttpClientHelper.getWithHeaders(url, callback);
    }
}
