/*
 * Lists the extra ways to verify an account. The model comes from the arguments in onCreate, and
 * onResume adds a login email way and a secure email way to the view, each only when that address
 * is non-empty. It does nothing when no model was passed.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.ui.base.model.SecWaysModel;
import com.qihoo360.accounts.ui.base.contract.SecWaysContract;

public class SecWaysPresenter extends BasePresenter<SecWaysContract> {
    Bundle savedState;

    SecWaysModel secWaysModel;

    public static Bundle newArguments(SecWaysModel secWaysModel, String
            vt) {
        Bundle args = new Bundle();
        args.putSerializable("qihoo_account_sec_ways", secWaysModel);
        args.putString("qihoo_account_sec_ways_vt", vt);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        // The cast fails if the stored value is not a SecWaysModel, and a missing value leaves the
        // model null.
        this.secWaysModel = (SecWaysModel) savedInstanceState.getSerializable("qihoo_account_sec_ways");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds the ways again, once for each non-empty address.
        if (secWaysModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(secWaysModel.mLoginEmail)) {
            view.addEmailWay(secWaysModel.mLoginEmail, new SecWaysEmailLoginAction(this));

        }
        if (!TextUtils.isEmpty(secWaysModel.mSecEmail)) {
            view.addSecEmailWay(secWaysModel.mSecEmail, new SecWaysSecEmailAction(this));
        }
    }
}
