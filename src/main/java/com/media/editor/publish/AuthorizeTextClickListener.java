/*
 * On a click, opens a login page for the item's platform, built from its label, icon and key, and
 * shown through the container view's context.
 */
package com.media.editor.publish;

import android.view.View;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Login;

/** A platform's authorize link: opens the platform's sign-in page. */
class AuthorizeTextClickListener implements View.OnClickListener {
    final Fragment_Platform_List.PlatformItem item;
    final View container;

    AuthorizeTextClickListener(Fragment_Platform_List.PlatformItem item, View container) {
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Without data there is nothing to build the login page from, so the click does nothing.
        if (item.data == null) {
            return;
        }
        Fragment_Login login = new Fragment_Login();
        login.setPublishPlatform(new PublishPlatformData(item.data.label, item.data.iconRes, 1, item.data.key));
        BaseFragment.showFragmentWithContext(container.getContext(), login);
    }
}
