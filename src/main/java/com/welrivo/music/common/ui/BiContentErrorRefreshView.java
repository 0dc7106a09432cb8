/*
 * A vertical, centered placeholder for error and empty states that inflates its own layout. It
 * shows a message with an icon above it, plus a refresh button. showNetError and showEmpty preset
 * the text, icon and button visibility, while setError, setErrorText and setErrorIcon let callers
 * supply their own. The refresh listener is set on this whole view, not on the button itself.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.common.util.DisplayUtils;

public class BiContentErrorRefreshView extends LinearLayout {
    private TextView errorTv;
    private TextView refreshBtn;

    public BiContentErrorRefreshView(Context context) {
        super(context);
        initView(context);
    }

    public BiContentErrorRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BiContentErrorRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bi_error_refresh_layout, this, true);
        errorTv = findViewById(R.id.error_tv);
        refreshBtn = findViewById(R.id.btn_refresh);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void showNetError() {
        refreshBtn.setVisibility(VISIBLE);
        setError(getResources().getString(R.string.net_null_click_refresh), R.drawable.icon_load_empty);
    }

    public void setError(String msg, int resId) {
        setErrorText(msg);
        setErrorIcon(resId);
    }

    public void showEmpty() {
        refreshBtn.setVisibility(VISIBLE);
        LayoutParams layoutParams = (LayoutParams) errorTv.getLayoutParams();
        // showEmpty pushes the message 100 dp down. showNetError does not reset this margin, so it
        // keeps it after an empty state.
        layoutParams.topMargin = DisplayUtils.dpToPx(100);
        errorTv.setLayoutParams(layoutParams);
        // Passing 0 as resId removes the top icon, because setCompoundDrawablesWithIntrinsicBounds
        // treats 0 as no drawable.
        setError(getResources().getString(R.string.no_data_click_refresh), 0);
    }

    public void setErrorIcon(int resId) {
        errorTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setErrorText(String text) {
        // Null is shown as an empty string.
        errorTv.setText(text == null ? "" : text);
    }

    public void setRefreshVisible(boolean visible) {
        refreshBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnClickRefreshListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
