/*
 * Base fragment whose onCreateView always runs createView, then ButterKnife binding, then
 * initView, then initData; subclasses supply createView and may override the two hooks. Requests
 * sent through loadData are keyed by the fragment's hashCode and cancelled in onDestroyView.
 * onDestroyView also dismisses the loading view and unbinds the views.
 */
package com.welrivo.music.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.common.ui.LoadingView;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment
{
    protected View rootView;
    private Unbinder unbinder;
    private LoadingView loadingDialog;

    /**
     * Called from onCreateView; its result becomes rootView and the target of ButterKnife binding.
     */
    protected abstract View createView(LayoutInflater inflater);

    protected void initView()
    {
    }

    protected void initData()
    {
    }

    protected final void bindButterKnife(View view)
    {
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
    }

    public void hideLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.hide();
        }
    }

    public void showLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingView(getActivity());
        }
        loadingDialog.showDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = createView(inflater);
        // Binding happens before initView and initData so that bound fields are already set when
        // those hooks run.
        bindButterKnife(rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Cancels the requests that loadData keyed by the same hashCode, before the view goes
        // away.
        WupClient.cancel(hashCode());
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (unbinder != null)
        {
            unbinder.unbind();
            unbinder = null;
        }
        // The superclass runs last, after the fragment's own resources are released.
        super.onDestroyView();
    }

    /**
     * Unlike the activity versions, the callback is passed straight through with no destroyed
     * check, so cancellation in onDestroyView is what stops late responses.
     */
    protected void loadData(WupCallback callback, CachePolicy cachePolicy, WupRequest... request)
    {
        WupClient.request(hashCode(), request)
                .execute(cachePolicy, callback);
    }

    protected <T extends View> T findView(int viewId)
    {
        // Returns null when called before onCreateView has set rootView.
        if (rootView != null)
        {
            return rootView.findViewById(viewId);
        }
        return null;
    }
}
