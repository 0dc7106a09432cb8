/*
 * Hosts three tab fragments (home, me, ring) above a bottom player bar, and binds to the music
 * service for its whole lifetime. onCreate binds the service, finds the views, sets up the red
 * dot, update check and player bar, registers tab and EventBus listeners, and restores the
 * selected tab. It then shows the privacy dialog, whose acceptance leads to
 * ensurePermissionsThenInit: the storage permission request, local music loading and the deferred
 * navigation held in pendingAction. Tab changes go through onTabClick and switchTab, which hide
 * and show fragments by tag and keep currentFragment and currentTabTag, both saved across
 * recreation.
 */
package com.welrivo.music;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.PrivacyPortalDialog;
import com.bytedance.bdtracker.PrivacyExitDialog;
import com.bytedance.bdtracker.ExitAppEvent;
import com.duowan.common.entity.ServerVersionInfo;
import com.duowan.common.utils.UpgradeChecker;
import com.funbox.lang.utils.MainHandler;
import com.lansosdk.videoeditor.LanSoEditor;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.base.BaseFragment;
import com.welrivo.music.common.ui.CommonAlertDialog;
import com.welrivo.music.common.ui.MusicPlayerBottomControlLayout;
import com.welrivo.music.common.ui.MusicStatusView;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.AppSettings;
import com.welrivo.music.common.util.AppUpdateUtil;
import com.welrivo.music.common.util.NavigationUtils;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.main.ActiveTimeUtil;
import com.welrivo.music.main.JoinQqGroupDialog;
import com.welrivo.music.main.MainHomeFragment;
import com.welrivo.music.main.MainMeFragment;
import com.welrivo.music.main.MainRingFragment;
import com.welrivo.music.main.MainTabLayout;
import com.welrivo.music.me.LocalMusicLoader;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.player.ServiceUnavailableEvent;
import com.tencent.mars.xlog.DLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainTabLayout.OnTabClickListener, ServiceConnection {

    /**
     * Milliseconds: a back press later than this after the previous prompt only shows the prompt
     * again, and one within it exits the app.
     */
    private static int BACK_PRESS_INTERVAL = 1500;

    /**
     * Bundle key under which onSaveInstanceState writes currentTabTag and restoreTabState reads it
     * back.
     */
    private String tabTagKey = "cur_tab_tag_key";
    /**
     * Navigation target from the "action" extra. handlePendingAction navigates to it, and
     * onSaveInstanceState keeps it across recreation.
     */
    private String pendingAction = null;
    private String currentTabTag;

    private MainTabLayout homeTab;
    private MainTabLayout meTab;
    private MainTabLayout ringTab;

    /**
     * Fragment currently shown in content_fl. switchTab hides it before showing the next one, and
     * back presses and activity results are passed to it.
     */
    private BaseFragment currentFragment;

    private MusicPlayerBottomControlLayout playerControlLayout;
    private CommonAlertDialog updateDialog;
    /**
     * Shared by the QQ-group, privacy portal and privacy exit dialogs; each new dialog replaces
     * the reference, so dismissDialogs reaches only the last one assigned.
     */
    private Dialog dialog;

    private MusicServiceClient.ServiceBinding playerConnection;

    /**
     * Starts at 0, so the first back press is always farther than BACK_PRESS_INTERVAL from it and
     * shows the prompt.
     */
    private long lastBackPressTime = 0;

    /**
     * Called from onCreate after bindTabViews and the player bar lookup, because it uses ringTab
     * and playerControlLayout. The ring red dot stays visible until switchTab first creates the
     * ring fragment.
     */
    protected void initData() {
        ringTab.setRedDotVisible(!AppSettings.isRingRedDotShown());

        checkForUpdate();

        // Initial visibility depends on whether music is playing. On a tab switch,
        // updatePlayerVisibility decides instead, from the playlist.
        playerControlLayout.setVisibility(MusicServiceClient.isPlaying() ? View.VISIBLE : View.GONE);

        LanSoEditor.initSDK(this, "");

        checkLoginValid();
        ActiveTimeUtil.recordActiveDay(System.currentTimeMillis());
        showJoinQqGroupDialog();
    }

    protected void bindTabListeners() {
        homeTab.setTabClickListener(this, "tab_home");
        meTab.setTabClickListener(this, "tab_me");
        ringTab.setTabClickListener(this, "tab_ring");

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept so onDestroy can unbind it; onServiceReBindEvent replaces it with a
        // new one.
        playerConnection = MusicServiceClient.bind(this, this);

        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_main);
        StatusBarUtil.getImmersionBarWithStatusView(this, R.id.top_view);

        playerControlLayout = (MusicPlayerBottomControlLayout) findView(R.id.music_player_controller_fl);
        bindTabViews();
        initData();
        bindTabListeners();
        // Runs after bindTabListeners, so the click performed on homeTab on a fresh start happens
        // once the tab listeners are set.
        restoreTabState(savedInstanceState);

        // A push that starts the app brings its action in the launching intent.
        pendingAction = savedInstanceState != null ? savedInstanceState.getString("action") : getIntent().getStringExtra("action");
        // Runs last, so pendingAction is already set when the privacy flow, or
        // ensurePermissionsThenInit directly, reaches handlePendingAction.
        showPrivacyDialog();
    }

    @Override
    public void onDestroy() {
        MusicStatusView.stopPlayback();

        LocalMusicLoader.getInstance(this).release();

        MusicServiceClient.unbind(playerConnection);

        releasePlayerView();

        EventBus.getDefault().unregister(this);

        // The dialogs are dismissed before super.onDestroy so their windows are not left attached
        // to a destroyed activity.
        dismissDialogs();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitAppEvent event) {
        exitApp();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The ring fragment gets the first chance to consume back. Otherwise, with the last prompt
        // at 10,000 ms, a press at 11,000 (1,000 apart) exits, while a press at 12,000 (2,000
        // apart) shows the prompt again and stores 12,000.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment instanceof MainRingFragment && ((MainRingFragment)currentFragment).handleBack()) {
                return true;
            }

            if ((System.currentTimeMillis() - lastBackPressTime) > BACK_PRESS_INTERVAL) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "双击返回退出应用", Toast.LENGTH_LONG).show();
                return true;
            }
            exitApp();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The intent reaches the running instance, so its action replaces any pending one and
     * navigation happens right away instead of waiting for the privacy and permission flow used by
     * onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        pendingAction = intent.getStringExtra("action");
        openTabFromIntent(intent);

        handlePendingAction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The player bar sees every permission result, whatever the request code, before the check
        // below filters on code 4.
        if (playerControlLayout != null) {
            playerControlLayout.handlePermissionResult(requestCode, permissions, grantResults);
        }

        // 4 is the request code used by ensurePermissionsThenInit.
        if (requestCode != 4) {
            return;
        }
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in that request; on a
        // grant, running ensurePermissionsThenInit again lets its check pass and go on to loading.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // granted.
            ensurePermissionsThenInit();
        } else {
            // not granted, point the user to the system settings
            if (!isFinishing()) {
                CommonAlertDialog alertDialog = new CommonAlertDialog(this);
                alertDialog.setMessage("您关闭了访问存储空间或读取手机状态的权限！去手机设置中修改吧~");
                alertDialog.setOkText("去设置");
                alertDialog.setCancelText("取消");
                alertDialog.setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 0 opens the app settings; other values do nothing here.
                        if (which == 0) {
                            NavigationUtils.openAppSettings(MainActivity.this);
                        }
                    }
                });
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("action", pendingAction);
        outState.putString(tabTagKey, currentTabTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceReBindEvent(ServiceUnavailableEvent event) {
        // Rebinds when the service is reported unavailable, replacing the stored binding so
        // onDestroy unbinds the current one.
        playerConnection = MusicServiceClient.bind(this, this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The bar is hidden on the ring tab, and on other tabs whenever the playlist is null or empty;
     * for example, the home tab with 3 queued tracks shows it, and the ring tab hides it even
     * while music plays.
     */
    private void updatePlayerVisibility(String tabTag) {
        playerControlLayout.setRingTabShow("tab_ring".equals(tabTag));
        playerControlLayout.setVisibility(!"tab_ring".equals(tabTag) && MusicServiceClient.getPlaylist() != null && MusicServiceClient.getPlaylist().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fragments are added once and afterwards only hidden or shown, never removed, so each tab
     * keeps its state. All three tabs are deselected here; onTabClick selects the clicked tab
     * after this returns.
     */
    private void switchTab(String tabTag) {
        currentTabTag = tabTag;

        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tabTag);

        homeTab.setSelected(false);
        meTab.setSelected(false);
        ringTab.setSelected(false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        updatePlayerVisibility(tabTag);

        // currentFragment is still the tab being left, so leaving the ring tab stops its playback.
        if (!"tab_ring".equals(tabTag) && currentFragment instanceof MainRingFragment) {
            ((MainRingFragment)currentFragment).stopPlay();
        }
        // The first visit creates the fragment under its tab tag, so findFragmentByTag finds it on
        // later visits and after recreation. The first ring visit also clears the red dot
        // permanently through AppSettings.
        if (fragment == null) {
            switch (tabTag) {
                case "tab_home":
                    fragment = new MainHomeFragment();
                    break;
                case "tab_me":
                    fragment = MainMeFragment.newInstance();
                    break;
                case "tab_ring":
                    AppSettings.setRingRedDotShown(true);
                    ringTab.setRedDotVisible(false);

                    fragment = MainRingFragment.newInstance();
                    break;
            }

            transaction.add(R.id.content_fl, fragment, tabTag);
        } else {
            transaction.show(fragment);
        }

        currentFragment = fragment;

        // Called after currentFragment is updated; it pauses music only when the target is the
        // ring tab.
        handleRingTabPlayback(tabTag);
        StatsReporter.report("main_bottom_tab_click", tabTag);

        // The transaction is committed last, after every hide, show or add above has been queued
        // on it.
        transaction.commit();
    }

    private void handleRingTabPlayback(String tabTag) {
        // Entering the ring tab pauses the music that is playing, so the ring page plays alone.
        if ("tab_ring".equals(tabTag) && MusicServiceClient.isPlaying()) {
            MusicServiceClient.togglePlayPause();
        }
    }

    private void checkLoginValid() {
        LoginClient.getInstance().checkLoginValid(null);
    }

    private void showJoinQqGroupDialog() {
        // The dialog is recorded as shown right after it appears, so ActiveTimeUtil can decide
        // against showing it again.
        if (ActiveTimeUtil.shouldShowVipDialog()) {
            dialog = new JoinQqGroupDialog(this);
            dialog.show();
            ActiveTimeUtil.markVipDialogShown();
        }
    }

    private void checkForUpdate() {
        // The callback builds a dialog only when a version is reported. It is kept in updateDialog
        // so dismissDialogs can close it, and its upgrade button (which == 0) opens
        // versionInfo.downLoadUrl in a browser.
        AppUpdateUtil.checkUpdate(this, true, new UpgradeChecker.UpgradeCallback() {
            @Override
            public void onVersionInfo(final ServerVersionInfo versionInfo) {
                CommonAlertDialog alertDialog = new CommonAlertDialog(MainActivity.this);
                alertDialog.setTitle("发现新版本");
                alertDialog.setMessage(versionInfo.info);
                alertDialog.setOkText("升级");
                alertDialog.setCancelText("取消");
                alertDialog.setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            AppUpdateUtil.openBrowser(MainActivity.this, versionInfo.downLoadUrl);
                        }
                    }
                });
                updateDialog = alertDialog;
                updateDialog.show();
            }
        });
    }

    private void dismissDialogs() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void bindTabViews() {
        homeTab = (MainTabLayout) findView(R.id.tab_home);
        meTab = (MainTabLayout) findView(R.id.tab_me);
        ringTab = (MainTabLayout) findView(R.id.tab_ring);
    }

    /**
     * A fresh start selects home by clicking it. On recreation, the saved tab is selected again
     * and currentFragment is taken from the fragment manager, which restores fragments itself, so
     * no new one is added. An empty saved tag leaves no tab selected and currentFragment null.
     */
    private void restoreTabState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            homeTab.performClick();
        } else {
            currentTabTag = savedInstanceState.getString(tabTagKey);
            if (!TextUtils.isEmpty(currentTabTag)) {
                if ("tab_home".equals(currentTabTag)) {
                    homeTab.setSelected(true);
                } else if ("tab_me".equals(currentTabTag)) {
                    meTab.setSelected(true);
                } else if ("tab_ring".endsWith(currentTabTag)) {
                    ringTab.setSelected(true);
                }
                currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(currentTabTag);
            }
        }
    }

    /**
     * Clicking an unselected tab switches to it; clicking the already selected home tab only calls
     * onPageVisible, and other selected tabs ignore the click.
     */
    @Override
    public void onTabClick(MainTabLayout tab) {
        if (!tab.isSelected()) {
            switchTab(tab.getTabTag());
            tab.setSelected(true);
        } else if (tab == homeTab){
            if (currentFragment instanceof MainHomeFragment) {
                ((MainHomeFragment)currentFragment).onPageVisible();
            }
        }
    }

    /**
     * NavigationUtils.openMainTab asks for the home tab through "tab" and for one of its moment
     * tabs through "moments_tab".
     */
    private void openTabFromIntent(Intent intent) {
        // Either extra forces the home tab; when "moments_tab" is missing, getIntExtra gives
        // sub-tab 0.
        if (intent.hasExtra("tab") || intent.hasExtra("moments_tab")) {
            if (!homeTab.isSelected()) {
                onTabClick(homeTab);
            }
            if (currentFragment instanceof MainHomeFragment) {
                ((MainHomeFragment) currentFragment).selectTab(intent.getIntExtra("moments_tab", 0));
            }
        }
    }

    /**
     * The runnable reads pendingAction when it runs 20 ms later, not when posted, so an assignment
     * in between changes the target.
     */
    private void handlePendingAction() {
        if (!TextUtils.isEmpty(pendingAction)) {
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NavigationUtils.navigate(MainActivity.this, pendingAction);
                }
            }, 20);
        }
    }

    /**
     * Closes the log appender and calls the application's onExit, then kills the process on the
     * main handler 500 ms later; any exception there is only printed.
     */
    private void exitApp() {
        DLog.appenderClose();
        ((MMApp)AppContext.getApplication()).onExit();
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    private void releasePlayerView() {
        if (playerControlLayout != null) {
            playerControlLayout.release();
        }
    }

    /**
     * Below Android M there are no runtime permissions, so loading goes ahead. On M and later the
     * request is made only when neither storage permission is granted, and the return waits for
     * onRequestPermissionsResult with code 4.
     */
    private void ensurePermissionsThenInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        4);
                return;
            }
        }

        // Reached with a storage permission granted, or below M; the pending action is handled
        // only after music loading and the notification check.
        LocalMusicLoader.getInstance(this).loadLocalMusic();
        PermissionUtil.checkNotificationPermission(this);
        handlePendingAction();
    }

    /**
     * The portal shows until it is accepted: which 2 runs the init flow and stores the shown flag,
     * and which 1 closes it and opens the exit dialog. Once the flag is stored, later launches go
     * straight to the init flow.
     */
    private void showPrivacyDialog() {
        if (!AppSettings.isPrivacyPortalShown()) {
            dialog = new PrivacyPortalDialog(this);
            ((PrivacyPortalDialog)dialog).setClickListener((dialog, which) -> {
                if (2 == which) {
                    ensurePermissionsThenInit();
                    AppSettings.setPrivacyPortalShown(true);

                } else if (1 == which) {
                    // The field is qualified with MainActivity.this because the lambda parameter
                    // named dialog hides it.
                    MainActivity.this.dialog.dismiss();
                    showExitDialog();
                }
            });

            dialog.show();
        } else {
            ensurePermissionsThenInit();
        }
    }

    /**
     * Gives a second chance: which 2 accepts exactly as the portal does, while which 1 dismisses
     * and finishes the activity without loading anything.
     */
    private void showExitDialog() {
        dialog = new PrivacyExitDialog(this);
        ((PrivacyExitDialog)dialog).setClickListener((dialogInterface, which) -> {
            if (2 == which) {
                ensurePermissionsThenInit();
                AppSettings.setPrivacyPortalShown(true);

            } else if (1 == which) {
                MainActivity.this.dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }
}
