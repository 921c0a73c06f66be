/*
 * Builds the language page in code as a vertical column. The first line shows the current locale
 * text from LocaleHelper. The second line opens the system locale settings and closes this page.
 */
package com.media.editor.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.util.LocaleHelper;

/**
 * The settings page's language entry. The app follows the system language (LocaleHelper), so the
 * page shows the current one and leads to the system language settings.
 */
public class FragmentLanguageSetting extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A clickable root consumes taps on its empty parts, so they do not reach views lying
        // beneath this page.
        root.setClickable(true);
        TextView current = new TextView(inflater.getContext());
        current.setText(LocaleHelper.getLocaleString());
        root.addView(current);
        TextView change = new TextView(inflater.getContext());
        // The button's label reuses the platform's standard OK string.
        change.setText(android.R.string.ok);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
                // The page is removed right after the system screen starts, so coming back does
                // not show the locale text read before the change.
                BaseFragment.removeFragment(FragmentLanguageSetting.this);
            }
        });
        root.addView(change);
        return root;
    }
}
