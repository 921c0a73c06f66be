/*
 * Applies a platform status response to the publish platform fragment, or on failure offers the
 * network error dialog.
 */
package com.media.editor.login;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.HttpCallback;
import com.media.editor.upload.bo.TPLoginStatusResponse;
import com.media.editor.util.JsonUtil;

import java.util.HashMap;

class PublishStatusCallback extends HttpCallback{
    final Fragment_Publish_Platform fragment;

    PublishStatusCallback(Fragment_Publish_Platform fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        try {
            TPLoginStatusResponse[] responses = JsonUtil.parseObject(result, TPLoginStatusResponse[].class);
            // Each returned name found in platformStatusMap is set to 0, and names not in the map
            // are ignored. Example: map {A=1, B=1} and a reply listing A leaves {A=0, B=1}.
            for (TPLoginStatusResponse response : responses){
                if(fragment.platformStatusMap.containsKey(response.name)){
                    // The success event fires only for a change from non-zero to 0 while
                    // settingsChanged is set and tracking is allowed.
                    if(fragment.platformStatusMap.get(response.name) != 0
                            && fragment.settingsChanged
                            && !MediaApplication.isTrackingDisabled()){
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("platform", fragment.getPlatformShortName(response.name));
                        EventTracker.onEvent(fragment.getContext(), "QEdit_binding_success",hashMap);
                    }
                    fragment.platformStatusMap.put(response.name, 0);
                }
            }
            // Any exception, such as a body that is not an array, skips updateView and leaves
            // settingsChanged as it was.
            fragment.updateView();
            fragment.settingsChanged = false;
        }catch (Exception e){

        }
    }

    @Override
    public void onFailure(int errorcode, String info) {
        if(fragment.preProgressDialog != null){
            fragment.preProgressDialog.dismiss();
        }
        if(fragment.getActivity() != null){
            // The dialog is shown only while the fragment still has an activity.
            fragment.getActivity().runOnUiThread(new ShowAuthDialogTask(this));
        }
    }

}
