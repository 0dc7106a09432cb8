/*
 * Fragment base that defers initData until the fragment has a view and is also visible to the
 * user, as reported by setUserVisibleHint. The root view is built only when rootView is still null
 * and is reused on later onCreateView calls. pendingLoad is set only at that first build, so in
 * lazy mode initData runs once per instance; with lazy mode off it runs on every onCreateView.
 * onDetach also clears the support Fragment's child manager field by reflection.
 */
package com.welrivo.music.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public abstract class BaseLazyFragment extends BaseFragment
{
    /**
     * True from the first view build until lazyLoad has run initData.
     */
    private boolean pendingLoad = false;
    private boolean userVisible = false;
    protected boolean isLazyEnabled()
    {
        return true;
    }

    private void lazyLoad()
    {
        if (this.isUserVisible() && this.pendingLoad)
        {
            this.pendingLoad = false;
            initData();
        }
    }

    protected void onInvisible()
    {

    }
    private void onVisible()
    {
        this.lazyLoad();
    }

    private boolean isUserVisible()
    {
        return this.userVisible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is never set back to null in this hierarchy, so later calls skip the build and
        // reuse the earlier view.
        if (rootView == null) {
            pendingLoad = true;
            rootView = createView(inflater);
            bindButterKnife(rootView);
            initView();
        }

        // Example: if setUserVisibleHint(true) arrives before the view exists, lazyLoad finds
        // pendingLoad false and does nothing; onCreateView then sets pendingLoad and this call
        // runs initData. If the hint arrives later, onVisible runs it instead.
        if (isLazyEnabled())
        {
            this.lazyLoad();
        }
        else
        {
            initData();
        }

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // 通过反射清空子FragmentManager
        Field childManagerField;
        try
        {
            // Both reflection exceptions are caught and ignored, so the field is left alone if it
            // cannot be found or written.
            childManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childManagerField.setAccessible(true);

            childManagerField.set(this, null);
        }
        catch (NoSuchFieldException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored flag is read back from getUserVisibleHint rather than taken from the
        // argument.
        userVisible = this.getUserVisibleHint();
        if (userVisible){
            this.onVisible();
        }else {
            this.onInvisible();
        }
    }
}
