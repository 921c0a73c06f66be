/*
 * Replaces the content of rootFrameLayout with a new FragmentCompose when clicked, and hands that
 * fragment the activity's base context.
 */
package com.media.editor.pc;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.R;
import com.media.editor.publish.FragmentCompose;

class ExportComposeClickListener implements View.OnClickListener {
    final FragmentActivity activity;
    ExportComposeClickListener(FragmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentCompose fragment = new FragmentCompose();
        fragment.setContext(activity.getBaseContext());
        transaction.replace(R.id.rootFrameLayout,fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state. The cost is that the transaction can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
