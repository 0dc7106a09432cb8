/*
 * Base activity that combines keyed WupClient requests, a lazily created LoadingView and
 * StatsReporter pause and resume reporting with an optional immersion status bar. Every
 * setContentView overload can wrap the content change with StatusBarUtil calls, but only when
 * isImmersionBarEnabled returns true, which it does not by default. onDestroy cancels the requests
 * sent under the activity's hashCode and dismisses the loading view.
 */
package com.welrivo.music.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.bdtracker.StatsReporter;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.common.ui.LoadingView;
import com.welrivo.music.common.util.StatusBarUtil;

public class BaseImmBarActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading call and released in onDestroy.
     */
    private LoadingView loadingDialog;

    /**
     * Forwards the response only when the callback is set and the activity is not destroyed, so a
     * late reply does not touch released views.
     */
    public void loadData(final WupCallback callback, CachePolicy cachePolicy, WupRequest... requests) {
        WupClient.request(hashCode(), requests)
                .execute(cachePolicy, new WupCallback() {
                    @Override
                    public void onResponse(WupResponse wupResponse) {
                        if (callback != null && !isDestroyed()) {
                            callback.onResponse(wupResponse);
                        }
                    }
                });
    }

    /**
     * The type is inferred at the call site; a mismatch throws ClassCastException there.
     */
    protected <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Reuses one LoadingView and always shows its default form, with no message parameter.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(this);
        }
        loadingDialog.showDefault();
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests loadData keyed by hashCode and releases the loading view.
        WupClient.cancel(hashCode());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reported after the superclass pause, pairing with the onResume report below.
        StatsReporter.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.onResume(this);
    }

    /**
     * With isImmersionBarEnabled true, the immersion bar is destroyed before the content changes and
     * obtained again after it. All three overloads keep this order.
     */
    @Override
    public void setContentView(View view) {
        if (isImmersionBarEnabled())
            StatusBarUtil.destroyImmersionBar(this);
        super.setContentView(view);
        if (isImmersionBarEnabled()) {
            StatusBarUtil.getImmersionBar(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isImmersionBarEnabled())
            StatusBarUtil.destroyImmersionBar(this);
        super.setContentView(layoutResID);
        if (isImmersionBarEnabled()) {
            StatusBarUtil.getImmersionBar(this);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isImmersionBarEnabled())
            StatusBarUtil.destroyImmersionBar(this);
        super.setContentView(view, params);
        if (isImmersionBarEnabled()) {
            StatusBarUtil.getImmersionBar(this);
        }
    }

    /**
     * Returns false, so the three setContentView overloads skip both StatusBarUtil calls unless a
     * subclass overrides this. Each overload calls it twice, so an override should return a stable
     * value; otherwise a destroy could run without the matching get, or the reverse.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
