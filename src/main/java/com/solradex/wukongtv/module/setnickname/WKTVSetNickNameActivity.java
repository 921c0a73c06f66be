/*
 * Builds a vertical layout in code with a text field and an OK button. A tap trims the text,
 * writes a non-empty nickname onto the current user row through UserDataManager, and closes the
 * page.
 */
package com.solradex.wukongtv.module.setnickname;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solradex.wukongtv.data.UserData;
import com.solradex.wukongtv.data.UserDataManager;

/**
 * Asks a new user for a nickname and stores it on the current user row.
 */
public class WKTVSetNickNameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        layout.addView(input);
        layout.addView(save);
        setContentView(layout);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = input.getText().toString().trim();
                // A blank or all-space entry stores nothing and leaves the page open, so the user
                // can try again.
                if (TextUtils.isEmpty(nickname)) {
                    return;
                }
                // With no current user the nickname is dropped, but the page still finishes.
                UserData user = UserDataManager.getInstance().getCurrentUser();
                if (user != null) {
                    user.setNickname(nickname);
                    UserDataManager.getInstance().updateData(user);
                }
                finish();
            }
        });
    }
}
