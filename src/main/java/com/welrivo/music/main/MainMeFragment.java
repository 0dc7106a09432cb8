/*
 * 'Me' tab fragment showing the login state and rows for creations, collections, downloads and
 * settings. createView finds the views and pads the root by the status bar height. initView makes
 * this fragment the click listener for every row and the three user views, and registers on
 * EventBus. initData and the LoginEvent and LogoutEvent handlers all call refreshUserInfo, so the
 * header follows login changes. Collections and creations require a login and open the login
 * screen otherwise; downloads and settings open directly.
 */
package com.welrivo.music.main;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.StatsReporter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseFragment;
import com.welrivo.music.common.util.NavigationUtils;
import com.welrivo.music.common.util.ScreenUtils;
import com.welrivo.music.login.LoginActivity;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.login.entity.LogoutEvent;
import com.welrivo.music.me.CollectionActivity;
import com.welrivo.music.me.CreationActivity;
import com.welrivo.music.me.DownloadActivity;
import com.welrivo.music.me.SettingActivity;
import com.welrivo.music.proto.wup.MY.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout createRl;
    private RelativeLayout collectionRl;
    private RelativeLayout downloadRl;
    private RelativeLayout settingRl;
    private TextView userNameTv;
    private TextView loginTipsTv;
    private SimpleDraweeView userAvatarSdv;

    public static MainMeFragment newInstance() {
        return new MainMeFragment();
    }

    /**
     * 刷新用户登陆信息
     */
    private void refreshUserInfo() {
        // This login flag comes from LoginCache, while onClick asks LoginClient.
        boolean isLogin = LoginCache.isLoggedIn();
        if (isLogin) {
            UserProfile profile = LoginCache.getCurrentUserProfile();
            // When logged in but the profile or its base info is missing, the views are left as
            // they were.
            if (profile != null && profile.tBase != null) {
                loginTipsTv.setVisibility(View.GONE);
                userAvatarSdv.setImageURI(Uri.parse(profile.tBase.sIcon));
                userNameTv.setText(profile.tBase.sNickname);
            }
        } else {
            // Logged-out state: tips are shown and the name becomes the login prompt.
            loginTipsTv.setVisibility(View.VISIBLE);
            userAvatarSdv.setImageURI("");
            userNameTv.setText("点击登录");
        }
    }

    private void applyStatusBarPadding() {
        // Moves the content down by the status bar height; the other sides are set to zero.
        rootView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.mm_fragment_main_me, null);
        createRl = (RelativeLayout) findView(R.id.create_rl);
        collectionRl = (RelativeLayout) findView(R.id.collection_rl);
        downloadRl = (RelativeLayout) findView(R.id.download_rl);
        settingRl = (RelativeLayout) findView(R.id.setting_rl);
        userNameTv = (TextView) findView(R.id.user_name_login_tv);
        loginTipsTv = (TextView) findView(R.id.login_tips_tv);
        userAvatarSdv = (SimpleDraweeView) findView(R.id.user_avatar_sdv);

        applyStatusBarPadding();
        return rootView;
    }

    @Override
    protected void initData() {
        refreshUserInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        createRl.setOnClickListener(this);
        collectionRl.setOnClickListener(this);
        downloadRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        loginTipsTv.setOnClickListener(this);
        userAvatarSdv.setOnClickListener(this);
        // Registration relies on the @Subscribe methods onLogin and onLogout; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // All clicks come here; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.collection_rl:
                StatsReporter.report("me_favor_click");
                // 收藏
                if (!LoginClient.getInstance().isLoggedIn()) {
                    // 打开登陆
                    NavigationUtils.openLogin(getActivity());
                    // Returns before the list screen opens, so the user lands on login instead.
                    return;
                }

                // 打开收藏列表
                CollectionActivity.start(getActivity());
                break;
            case R.id.create_rl:
                StatsReporter.report("me_creation_click");
                // 创作
                if (!LoginClient.getInstance().isLoggedIn()) {
                    // 打开登陆
                    NavigationUtils.openLogin(getActivity());
                    return;
                }

                // 打开我的创作列表
                CreationActivity.start(getActivity());
                break;
            case R.id.download_rl:
                StatsReporter.report("me_download_click");
                // 下载
                DownloadActivity.start(getActivity());
                break;
            case R.id.user_name_login_tv:
            case R.id.login_tips_tv:
            case R.id.user_avatar_sdv:
                // When already logged in, these three views do nothing.
                if (!LoginClient.getInstance().isLoggedIn())
                    LoginActivity.start(getActivity());
                break;
            case R.id.setting_rl:
                // 设置
                SettingActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops login and logout events from reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Runs on the main thread, as required for updating views.
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        refreshUserInfo();
    }


}
