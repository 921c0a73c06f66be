/*
 * Fetches ticket data for FragmentMyWoks and always shows the result on the main looper. A failure
 * builds a fallback ticket from string resources, and a response is parsed into a TicketModule. A
 * null or empty response shows nothing. Exceptions in either path are caught and printed, and then
 * no dialog is posted.
 */
package com.media.editor.homepage.my;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.R;
import com.media.editor.event.TicketModule;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;

class TicketCallback extends HttpCallback {

    final FragmentMyWoks fragment;

    TicketCallback(FragmentMyWoks fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        try {
            TicketModule ticket = new TicketModule(ResourceUtil.getStringResource(R.string.get_ticket_tv1)
                    , ResourceUtil.getStringResource(R.string.get_ticket_tv1)
                    , ResourceUtil.getStringResource(R.string.login_page)
                    , ResourceUtil.getStringResource(R.string.close_dialog)
                    , ResourceUtil.getStringResource(R.string.receive_fail)
                    , -1, ResourceUtil.getStringResource(R.string.sorry_this_receive_fail));
            // A Handler on the main looper lets this callback post safely from any thread.
            new Handler(Looper.getMainLooper()).post(new ShowFailTicketTask(this, ticket));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        if (response != null && !response.isEmpty()) {
            try {
                // A parse that returns null is still posted, so showTicketDialog receives null.
                TicketModule ticket = JsonUtil.parseObject(response, TicketModule.class);
                new Handler(Looper.getMainLooper()).post(new ShowTicketTask(this, ticket));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
