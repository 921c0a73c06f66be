/*
 * Credit-loss callback that, when fired, replays a back action on the owner fragment with the
 * origin string and commit flag captured at construction.
 */
package com.media.editor.video.template.packaging;

import com.media.editor.homepage.credit.CreditWaterMarkHelper;

class CreditLossBackListener implements CreditWaterMarkHelper.CreditLossListener {
    final Fragment_Packaging_Template owner;
    final String from;
    final boolean commit;

    CreditLossBackListener(Fragment_Packaging_Template owner, String from, boolean commit) {
        this.owner = owner;
        this.from = from;
        this.commit = commit;
    }

    public void creditLoss() {
        owner.back(from, commit);
    }
}
