/*
 * Acts as its own click listener for the back, upgrade-check and logout rows, telling them apart
 * by view id. Logout is asynchronous: the server answer comes back through a callback, which
 * clears the local login and closes the screen only on success.
 */
package com.welrivo.music.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.common.utils.UpgradeChecker;
import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.login.LoginClient;

/**
 * Settings: the manual upgrade check and, while logged in, log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View logoutRow;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findView(R.id.title_tv)).setText(R.string.screens_setting);
        findView(R.id.titlebar_back).setOnClickListener(this);
        findView(R.id.check_update_rl).setOnClickListener(this);
        logoutRow = findView(R.id.logout_rl);
        logoutRow.setOnClickListener(this);
        // Visibility is decided once, in onCreate, from the login state at that moment.
        logoutRow.setVisibility(LoginClient.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.check_update_rl:
                // The upgrade check gets this activity as its context and false as its flag.
                UpgradeChecker.checkUpgrade(this, false);
                break;
            case R.id.logout_rl:
                LoginClient.getInstance().logout(new MainHandler.PairCallback<String, Boolean>() {
                    @Override
                    public void onResult(String msg, Boolean success) {
                        // The message is shown whether the logout succeeded or failed.
                        ToastUtil.showShort(msg);
                        // The null check keeps a null Boolean from throwing on unboxing, and a
                        // failure leaves both the login and the screen as they were.
                        if (success != null && success) {
                            // The server has ended the session; the local one ends with it.
                            LoginClient.getInstance().clearLogin();
                            finish();
                        }
                    }
                });
                break;
        }
    }
}
