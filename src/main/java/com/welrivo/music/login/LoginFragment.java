/*
 * Shows the login screen with QQ and WeChat buttons, each of which works only once the agreement
 * check box is ticked, and hands the login itself to a ThirdLoginHelper created in createView. The
 * helper also receives this fragment's activity results and is destroyed with it, so
 * onActivityResult and onDestroy rely on createView having run first. The argument
 * "arg_is_refresh_after_login", true when absent, is passed to whichever login is started.
 */
package com.welrivo.music.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.bdtracker.StatsReporter;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseFragment;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.me.WebViewActivity;

public class LoginFragment extends BaseFragment implements View.OnClickListener{

    private ThirdLoginHelper presenter;
    private View qqLoginView;
    private View wxLoginView;
    private View backView;
    private CheckBox agreementCheckBox;
    private TextView agreementTextView;
    private boolean refreshAfterLogin = true;

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_login, null);
        presenter = new ThirdLoginHelper(getActivity());
        qqLoginView = findView(R.id.qq_login_rl);
        wxLoginView = findView(R.id.wx_login_rl);
        backView = findView(R.id.titlebar_back);
        agreementCheckBox = findView(R.id.user_agreement_cb);
        agreementTextView = findView(R.id.user_agreement_tv);
        setupAgreementText();
        return rootView;
    }

    @Override
    public void initData() {
        // Without arguments, or without that key, refreshAfterLogin keeps its default of true.
        if (getArguments() != null) {
            this.refreshAfterLogin = getArguments().getBoolean("arg_is_refresh_after_login", true);
        }
    }

    @Override
    public void initView() {
        qqLoginView.setOnClickListener(this);
        wxLoginView.setOnClickListener(this);
        backView.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_login_rl:
                // The click is reported to stats only after the agreement check passes and the
                // login has been started.
                if (isAgreementChecked()) {
                    presenter.loginWithQq(refreshAfterLogin);
                    StatsReporter.report("login_event_click","QQ");
                }
                break;
            case R.id.wx_login_rl:
                if (isAgreementChecked()) {
                    presenter.loginWithWeixin(refreshAfterLogin);
                    StatsReporter.report("login_event_click","WX");
                }
                break;
            case R.id.titlebar_back:
                getActivity().finish();
                break;
            case R.id.user_agreement_cb:
                agreementCheckBox.setChecked(agreementCheckBox.isChecked());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Shows a toast when the box is unticked, so a blocked login click still gives the user
     * feedback.
     */
    private boolean isAgreementChecked() {
        if (!agreementCheckBox.isChecked()) {
            ToastUtil.showShort(getString(R.string.str_select_user_agreement));
            return false;
        } else {
            return true;
        }
    }

    private void setupAgreementText() {
        String text = "用户隐私协议和注册协议";
        SpannableString spannableString = new SpannableString(text);
        // One clickable span covers the whole text, from 0 to its length, so a tap anywhere on it
        // opens the agreement page in WebViewActivity with that same text as the title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getActivity(), "http://policy.example/app/index.php?r=desktop/my","用户隐私协议和注册协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in mostly opaque white with an underline instead of the theme's
                // default link colour.
                ds.setColor(Color.parseColor("#E6FFFFFF"));
                ds.setUnderlineText(true);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the tap background, and LinkMovementMethod is what lets
        // the span's onClick receive taps at all.
        agreementTextView.setHighlightColor(Color.TRANSPARENT);
        agreementTextView.setText(spannableString);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
