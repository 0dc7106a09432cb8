/*
 * Turns navigation strings into screen changes. navigate() rejects an empty string with an error
 * toast, then handleSchemeAction parses its query parameters and dispatches on the "action" value,
 * or on "lolboxAction" when that is empty. Strings with no parameters or no action value open the
 * whole string in WebViewActivity instead. Dispatched cases open a web page, the main activity on
 * a tab, login, the system browser or an upgrade check, or finish the current activity. The
 * remaining helpers build the intents for app settings, external urls and the main activity's task
 * flags.
 */
package com.welrivo.music.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.duowan.common.utils.UpgradeChecker;
import com.welrivo.music.MMApp;
import com.welrivo.music.MainActivity;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.login.LoginActivity;
import com.welrivo.music.me.WebViewActivity;
import com.tencent.mars.xlog.DLog;

import java.util.Map;

public class NavigationUtils {




    /**
     * The "package:" URI points the application-details screen at this app's own package.
     */
    public static void openAppSettings(Context context){
        //使用ACTION_APPLICATION_DETAILS_SETTINGS打开App详情页
        Uri packageURI = Uri.parse("package:"+context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
        context.startActivity(intent);
    }


    /**
     * ACTION_VIEW lets the system choose a handler for the url. A failure such as no matching
     * activity is printed and ignored.
     */
    public static void openUrl(Activity activity, String url) {
        try{
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(Uri.parse(url));
            activity.startActivity(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigate(Activity activity, String action) {
        try {
            if(TextUtils.isEmpty(action)){
                ToastUtil.showError("跳转失败");
                return;
            }

            // A false result means the string carried no dispatchable action, so it is shown as a
            // plain web page titled "详情".
            if(!handleSchemeAction(activity, action)) {
                openWebView(activity, action, "详情");
            }


        } catch (Exception e) {
            DLog.e("NavigationUtils", "action error", e);
        }

    }



    /**
     * Returns true once an action value is found, whatever the case does, and false otherwise. For
     * example, if parsing yields action=pushOpenHome, openHome runs and true is returned.
     */
    private static boolean handleSchemeAction(Activity activity, String url){
        Map<String, String> params = UrlStringUtils.parseParams(url);
        if (null != params && params.size() > 0) {
            String mAction = UrlStringUtils.getParam(params, "action");
            // "lolboxAction" is consulted only when "action" is absent or empty.
            if (TextUtils.isEmpty(mAction)) {
                mAction = UrlStringUtils.getParam(params, "lolboxAction");
            }
            if (TextUtils.isEmpty(mAction)) {
                return false;
            }

            switch (mAction) {
                case "pushOpenWeb":
                case "push": {
                    // The page comes from the "url" parameter when present; otherwise the whole
                    // original string is loaded.
                    String webUrl = UrlStringUtils.getParam(params, "url");
                    if (!TextUtils.isEmpty(webUrl)) {
                        openWebView(activity, webUrl, "详情");
                    } else {
                        openWebView(activity, url, "详情");
                    }
                    break;
                }
                case "pushOpenHome":
                    openHome(activity);
                    break;

                case "pushOpenNoticeCenter":
                    NavigationUtils.onHomeEvent(activity);
                    break;

                case "pushOpenTopicDetail":
                case "openTopicDetail": {
                    int topicId = StringUtils.safeParseInt(UrlStringUtils.getParam(params, "topicId"));
                    navigateNoticeCenter(activity, topicId, "");
                    break;
                }

                case "pushOpenMomentTab": {
                    String _tabId = UrlStringUtils.getParam(params, "tabId");
                    int tabId = StringUtils.safeParseInt(_tabId);
                    // Only non-negative tab ids open the "tab_hot" tab of the main activity.
                    if (tabId >= 0) {
                        openMainTab(activity, "tab_hot", tabId);
                    }
                    break;
                }

                case "pushOpenMomentDetail": {
                    String _momentId = UrlStringUtils.getParam(params, "momentId");
                    long momentId = StringUtils.safeParseLong(_momentId);
                    String _showType = UrlStringUtils.getParam(params, "ds");
                    String _detailType = UrlStringUtils.getParam(params, "dt");
                    int ds = StringUtils.safeParseInt(_showType);
                    int dt = StringUtils.safeParseInt(_detailType);
                    break;
                }

                case "pushOpenUserProfile": {
                    String _tabId = UrlStringUtils.getParam(params, "tabId");
                    int tabId = StringUtils.safeParseInt(_tabId);
                    String _userId = UrlStringUtils.getParam(params, "uid");
                    int userId = StringUtils.safeParseInt(_userId);
                    // Only positive user ids are passed on.
                    if (userId > 0) {
                        onTimeEvent(activity, userId, tabId);
                    }
                    break;
                }

                case "login":
                    navigateLogin(activity, true);
                    break;
                case "finish":
                    //关闭页面
                    activity.finish();
                    break;
                case "checkUpgrade": {//检查更新
                    UpgradeChecker.checkUpgrade(activity, false);
                    break;
                }
                case "errReload":
                    break;

                case "interweb": {
                    String _actionBar = UrlStringUtils.getParam(params, "actionBar");
                    int actionBar = StringUtils.isEmpty(_actionBar) ? 0 : StringUtils.safeParseInt(_actionBar);
                    openWebView(activity, url, "详情");
                    break;
                }
                case "exweb":
                    openUrl(activity, url);
                    break;
                case "openSendVideo":
                    break;
                // Unknown action values still load the whole string in the web view and count as
                // handled.
                default:
                    openWebView(activity, url, "详情");
                    break;
            }
            // Because every matched case reaches here, navigate() never also opens the web view
            // for an action this switch accepted.
            return true;
        }
        return false;
    }

    public static void onHomeEvent(Context context){

    }
    public static void onTimeEvent(Context context,long userId,int tabId){

    }

    public static void onNoticeEvent(Context context,int topicId,String topicIds, long i3){

    }


    public static void openQQService(Context context) {

        Intent intent = new Intent();
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + "QQ_GROUP_KEY_PLACEHOLDER"));
        // If no installed app handles this custom scheme, startActivity throws and an error toast
        // is shown instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showError("未安装手Q或安装的版本不支持");
        }
    }

    public static void openHome(Activity context) {
        // A null tab adds no "tab" extra, so only "moments_tab" = 0 is sent.
        openMainTab(context, null, 0);
    }

    public static void openMainTab(Activity activity, String tabId, int subTabId) {
        Intent intent = new Intent(activity, MainActivity.class);
        // With activities alive, CLEAR_TOP reuses the MainActivity already in the stack and drops
        // those above it. Otherwise CLEAR_TASK starts a fresh task; NEW_TASK is required alongside
        // it.
        if (((MMApp) AppContext.getApplication()).hasAliveActivities()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // "tab" is added only for a non-empty id, while the sub-tab extra is always sent.
        if (!TextUtils.isEmpty(tabId)) {
            intent.putExtra("tab", tabId);
        }
        //子Tab
        intent.putExtra("moments_tab", subTabId);
        activity.startActivity(intent);
    }

    /**
     * Start failures are printed and swallowed, so callers get no signal.
     */
    public static void openWebView(Activity activity, String url, String title) {
        try {
            WebViewActivity.start(activity, url, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigateNoticeCenter(Context context, int topicId, String topicIds) {
        onNoticeEvent(context, topicId, topicIds, 0);
    }

    public static void navigateLogin(Activity activity, boolean fromPush) {
        LoginActivity.start(activity, fromPush);
    }
    public static void openLogin(Activity activity) {
        LoginActivity.start(activity);
    }

}
