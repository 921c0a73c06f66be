/*
 * Inflates the login guide layout and wires up two controls. The title bar's buttons go to a
 * GuideLoginListener bound to this fragment, and the login button starts LoginManager's login.
 */
package com.media.editor.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;

/**
 * The page a signed-out user reaches from the home page's avatar: its button opens the login page.
 */
public class Fragment_Login_Guide extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_guide, container, false);
        new LoginTitleBar(view).setOnBarClickListener(new GuideLoginListener(this));
        view.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read when the click happens, so the login starts from the
                // activity hosting the fragment at that moment.
                LoginManager.getInstance().startLogin(getActivity());
            }
        });
        return view;
    }
}
