/*
 * Security settings screen with two entries that each open another activity:
 * ModifyPasswordActivity, or ForgetPasswrodActivity for a reset.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.tv66.tv.R;

public class UserSafeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar title and back navigation are configured before the layout is set.
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("隐私与安全");
        setContentView(R.layout.ac_user_safe);
    }

    @OnClick(R.id.modify_pwd)
    public void modifyPwd() {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.reset_password)
    public void RestPwd() {
        // The reset entry reuses the forgotten-password flow rather than a separate screen.
        Intent intent = new Intent(this, ForgetPasswrodActivity.class);
        startActivity(intent);
    }
}
