/*
 * Drives a page's sign-in entry. attach supplies the fragment and layout, and setVisible may hide
 * the entry. init then shows it, sends its clicks to the credit task page and requests the credit
 * profile. The result returns through CreditSignProfileCallback into onProfileFailure or
 * showProfile, which post text updates to the main thread. Call them in that order, since init
 * reads the layout, context and visibility that the earlier calls set.
 */
package com.media.editor.homepage.credit;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.util.CloudConfig;
import common.MainThreadHandler;

public class CreditSignHelper {
    /**
     * The attached fragment's activity, null before attach or when the fragment has none.
     */
    Context context;

    private RelativeLayout layout;

    TextView signTextView;
    private Fragment fragment;
    private CreditProfileNetHelper creditProfileNetHelper;
    private boolean visible=true;

    /**
     * Does nothing before init, because signTextView is only looked up there. On failure the entry
     * falls back to the get_score text.
     */
    public void onProfileFailure(int error, String reason){
        if(context == null){
            return;
        }
        if(signTextView == null){
            return;
        }

        MainThreadHandler.post(new ShowScoreTextRunnable(this));
    }

    public void showProfile(CreditProfileBean response){
        if(context == null){
            return;
        }
        if(response == null){
            return;
        }

        if(signTextView == null){
            return;
        }
        MainThreadHandler.post(new SignProfileTextUpdater(this, response));
    }

    public  void attach(Fragment fragment, RelativeLayout layout){
        this.fragment = fragment;

        if(fragment!=null){
            this.context = fragment.getActivity();
        }
        this.layout=layout;

    }
    public TextView getSignTextView() {
        return signTextView;
    }

    /**
     * This only hides the layout. Passing true does not show it again, which is left to init.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if(layout!=null){
            if(!visible){
                layout.setVisibility(View.GONE);
            }
        }
    }

    public void init() {
        // A zero cloud setting turns the entry off and leaves the layout untouched.
        if(CloudConfig.getShowIntegralPrize()==0){
            return;
        }

        if(layout == null){
            return;
        }
        if(!visible){
            return;
        }
        signTextView = (TextView) layout.findViewById(R.id.tvTaskSign);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new SignClickListener(this));

        creditProfileNetHelper=new CreditProfileNetHelper();
        creditProfileNetHelper.setCreditProfileInf(new CreditSignProfileCallback(this));
        creditProfileNetHelper.requestCreditProfile(context,null);

    }

}
