/*
 * Base activity that sends WupClient requests keyed by its own hashCode, shows a LoadingView that
 * is created on first use, and reports pause and resume to StatsReporter. loadData wraps the
 * caller's callback so that responses are passed on only while the activity is not destroyed.
 * onDestroy cancels every request under the same hashCode key and dismisses the loading view, so
 * both loadData overloads and both show methods rely on that cleanup.
 */
package com.welrivo.music.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bytedance.bdtracker.StatsReporter;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.common.ui.LoadingView;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Shared by showLoading and showDefaultLoading; set back to null in onDestroy.
     */
    private LoadingView loadingDialog;

    /**
     * Always uses CachePolicy.ONLY_NET. The wrapper drops the response if the callback is null or
     * the activity is already destroyed, so callers never update views of a dead activity.
     */
    public void loadData(final WupCallback callback, WupRequest... requests)
    {
        WupClient.request(hashCode(), requests)
            .execute(CachePolicy.ONLY_NET, new WupCallback()
            {
                @Override
                public void onResponse(WupResponse wupResponse)
                {
                    if (callback != null && !isDestroyed())
                    {
                        callback.onResponse(wupResponse);
                    }
                }
            });
    }

    /**
     * The return type is inferred at the call site, so asking for the wrong view type fails with a
     * ClassCastException in the caller.
     */
    protected <T extends View> T findView(int viewId)
    {
        return findViewById(viewId);
    }

    public void showLoading(String msg)
    {
        // Created lazily and reused, so repeated calls show the same LoadingView with a new
        // message.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingView(this);
        }
        loadingDialog.show(msg);
    }

    public void hideLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.hide();
        }
    }

    public void showDefaultLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingView(this);
        }
        loadingDialog.showDefault();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same hashCode key as loadData, so only this activity's requests are cancelled.
        WupClient.cancel(hashCode());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a later show call would build a fresh view instead of reusing a
            // dismissed one.
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsReporter.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.onResume(this);
    }

    /**
     * Same as the other overload, but the caller chooses the cache policy.
     */
    public void loadData(final WupCallback callback, CachePolicy cachePolicy, WupRequest... requests)
    {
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
}
