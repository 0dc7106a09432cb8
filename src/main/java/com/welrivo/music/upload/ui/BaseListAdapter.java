/*
 * Generic BaseAdapter over a mutable item list that subclasses render in getView; addItems,
 * appendItems and clearItems change that list and notify bound views.
 */
package com.welrivo.music.upload.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The given list is stored, not copied, so later changes the caller makes to it show in the
     * adapter.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Null or empty input is ignored entirely, so clear=true with an empty list keeps the old
     * items and sends no change notification.
     */
    public void addItems(List<T> items, boolean clear) {
        if (items != null && items.size() > 0) {
            if(clear) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    /**
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when earlier items are removed.
        return position;
    }

    public void clearItems() {
        if(items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<T> items) {
        addItems(items, false);
    }
}
