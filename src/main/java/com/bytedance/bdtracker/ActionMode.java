/*
 * Defines an abstract contextual action mode. Subclasses supply the title, subtitle, custom view,
 * menu, inflater, focusability and the invalidate and finish calls. The base class only stores a
 * caller-owned tag object and a title-optional flag through plain setters and getters. The nested
 * callback interface lets client code react to the mode's creation, preparation, item clicks and
 * destruction, and each call receives the mode itself.
 */
package com.bytedance.bdtracker;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {
    /**
     * Arbitrary caller data; this class never reads it itself.
     */
    private Object tag;
    private boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract MenuInflater getMenuInflater();

    public abstract boolean isUiFocusable();

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    public boolean isTitleOptional() {
        return this.titleOptional;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }


    public interface ActionModeCallback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
