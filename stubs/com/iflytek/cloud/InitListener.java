// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls.
package com.iflytek.cloud;

/**
 * Told when the speech engine has started; code 0 means success.
 */
public interface InitListener {
    void onInit(int code);
}
