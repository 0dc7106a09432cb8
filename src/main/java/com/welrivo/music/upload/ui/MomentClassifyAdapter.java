/*
 * Shows MomentClassify entries as fixed-width name labels with a multi-selection keyed by list
 * position. toggleSelection and deselect update the map and refresh the list, and getView marks a
 * label selected when its position is in the map.
 */
package com.welrivo.music.upload.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.proto.wup.MY.MomentClassify;

import java.util.HashMap;
import java.util.Map;

public class MomentClassifyAdapter extends BaseListAdapter<MomentClassify> {

    private final int itemWidth;
    private Map<Integer, MomentClassify> selectedItems;

    public MomentClassifyAdapter(Context context) {
        super(context);

        selectedItems = new HashMap<>();
        // For example, with a 1080 px wide screen and dip2px returning 24 and 10 px, the width is
        // (1080 - 48 - 30) / 4 = 250 px, with integer division rounding down.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // four items per row with two outer margins and three gaps
        itemWidth = (dm.widthPixels - com.duowan.common.utils.DensityUtil.dip2px(context, 12.0F) * 2 - com.duowan.common.utils.DensityUtil.dip2px(context, 10.0F) * 3) / 4;
    }

    public void toggleSelection(int position) {
        if (selectedItems.containsKey(position)) {
            deselect(position);
        } else {
            // Out-of-range positions are never added, yet the list is still refreshed.
            if (position >= 0 && position < getCount()) {
                selectedItems.put(position, getItem(position));
            }
            notifyDataSetChanged();
        }
    }

    public void deselect(int position) {
        if (selectedItems.containsKey(position)) {
            if (position >= 0 && position < getCount()) {
                selectedItems.remove(position);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Width is set only on freshly inflated views, and recycled views keep it, so the
            // lookup below serves both paths.
            convertView = LayoutInflater.from(context).inflate(R.layout.moment_post_type_item, parent, false);

            TextView typeNameTv = convertView.findViewById(R.id.type_name);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typeNameTv.getLayoutParams();
            lp.width = itemWidth;
            typeNameTv.setLayoutParams(lp);
        }
        TextView typeNameTv = convertView.findViewById(R.id.type_name);
        MomentClassify item = getItem(position);
        typeNameTv.setText(item.sName);

        if (selectedItems.containsKey(position)) {
            typeNameTv.setSelected(true);
        } else {
            typeNameTv.setSelected(false);
        }
        return convertView;
    }

    /**
     * Returns the live map, not a copy; the cast holds because the constructor always creates a
     * HashMap.
     */
    public HashMap getSelectedItems() {
        return (HashMap) selectedItems;
    }
}
