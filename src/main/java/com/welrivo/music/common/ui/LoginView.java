/*
 * Compound view that inflates a login layout into itself and offers setters for its error text and
 * for its single button's label, visibility and click handler.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.music.R;

public class LoginView extends RelativeLayout {

    private TextView errorText;
    private TextView loginButton;

    public LoginView(Context context) {
        // Every constructor ends in the three-argument one, which inflates the layout and looks up
        // both child views, so the setters can be used right after construction.
        this(context, null);
    }

    public void setBtnClickListener(View.OnClickListener onClickListener) {
        loginButton.setOnClickListener(onClickListener);
    }

    public void setBtnText(String s) {
        loginButton.setText(s);
    }

    /**
     * Takes a View visibility constant such as View.GONE and passes it straight to the button.
     */
    public void setBtnVisible(int visible) {
        loginButton.setVisibility(visible);
    }

    public void setErrorText(String s) {
        errorText.setText(s);
    }

    public LoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_login_view, this);
        errorText = (TextView) findViewById(R.id.error_tv);
        loginButton = (TextView) findViewById(R.id.login_tv);
    }
}
