/*
 * Tab item view combining an icon, an optional label and a red dot, configured from XML
 * attributes. Selection is passed down to the icon and label. A click anywhere on the item is
 * reported, with the item itself, to a listener registered together with a tag string.
 */
package com.welrivo.music.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.music.AttrStyleable;
import com.welrivo.music.R;

public class MainTabLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView name;
    private String tabTag;
    private OnTabClickListener listener;
    private View redDot;

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view, so the layout's children become children of this
        // RelativeLayout.
        inflater.inflate(R.layout.main_tab_layout, this);
        this.icon = findViewById(R.id.tab_icon);
        this.name = findViewById(R.id.tab_name);
        this.redDot = findViewById(R.id.me_msg_unread_reddot);

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleable.MainTabLayoutStyleable);
        // These indexes must match the attribute order in AttrStyleable.MainTabLayoutStyleable;
        // recycle releases the TypedArray after the three reads.
        Drawable iconDrawable = ta.getDrawable(4);
        String nameText = ta.getString(2);
        // -1 means no color resource was given, and the label then falls back to white.
        int nameColor = ta.getResourceId(3, -1);
        ta.recycle();

        this.icon.setImageDrawable(iconDrawable);
        // A missing or empty label hides the name view entirely.
        if (TextUtils.isEmpty(nameText)) {
            this.name.setVisibility(View.GONE);
        } else {
            this.name.setText(nameText);
            if (nameColor != -1)
                this.name.setTextColor(getResources().getColorStateList(nameColor));
            else
                this.name.setTextColor(Color.WHITE);
            this.name.setVisibility(View.VISIBLE);
        }

        setOnClickListener(this);
    }

    public void setRedDotVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the dot's space in the layout.
        redDot.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public String getTabTag() {
        return tabTag;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onTabClick(this);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing the state down lets the icon's and label's state lists show the selected look.
        icon.setSelected(selected);
        name.setSelected(selected);
    }

    public void setTabClickListener(OnTabClickListener listener, String tabTag) {
        // tabTag stays null until this is called; the listener receives this view and can read the
        // tag through getTabTag.
        this.listener = listener;
        this.tabTag = tabTag;
    }

    public static interface OnTabClickListener {
        public void onTabClick(MainTabLayout tabLayout);
    }
}
