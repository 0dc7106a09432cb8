/*
 * Hosts the login screen as a single LoginFragment inside R.id.content_layout. Through the start
 * overloads a caller chooses whether the app refreshes after login. That flag travels as an intent
 * extra, is copied into the fragment's arguments under a different key, and defaults to true when
 * absent. onCreate builds the content and the fragment before it sets the title, and activity
 * results are forwarded to the fragment.
 */
package com.welrivo.music.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welrivo.music.R;
import com.welrivo.music.base.BaseImmBarActivity;

public class LoginActivity extends BaseImmBarActivity {
    LoginFragment loginFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void start(Context context, boolean isRefreshAfterLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The key must match the one setupFragment reads, or the default of true applies.
        intent.putExtra("ext_is_refresh_after_login", isRefreshAfterLogin);
        context.startActivity(intent);
    }

    public void initTitle(Bundle savedInstanceState) {
        setTitle(getString(R.string.str_login));
    }

    public boolean setupFragment(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // A recreated activity keeps the LoginFragment that the fragment manager restored.
        if (savedInstanceState != null) {
            // Adding a new fragment here would stack a second one over the restored one. Only the
            // field is refreshed, so onActivityResult still reaches the fragment on screen.
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
            return true;
        }
        //  设置是否登录后自动刷新
        boolean isRefreshAfterLogin = true;
        if (getIntent() != null) {
            Intent intent = getIntent();
            isRefreshAfterLogin = intent.getBooleanExtra("ext_is_refresh_after_login", true);
        }
        //  创建登录Fragment
        loginFragment = new LoginFragment();
        //  传递参数
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_is_refresh_after_login", isRefreshAfterLogin);
        loginFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_layout, loginFragment);
        transaction.commit();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the fragment, which relies on setupFragment having set
        // loginFragment during onCreate.
        loginFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupFragment(bundle);
        initTitle(bundle);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}
